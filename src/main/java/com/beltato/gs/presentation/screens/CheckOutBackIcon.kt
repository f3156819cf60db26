package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * Unlike the decorative icons, this back icon has a description that screen readers announce.
 */
internal val CheckOutBackIcon: @Composable () -> Unit = {
    androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.ArrowBack, "Kembali")
}
