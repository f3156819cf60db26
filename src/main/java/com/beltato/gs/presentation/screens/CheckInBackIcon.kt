package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * Back icon of the top bar, announced by screen readers.
 */
internal val CheckInBackIcon: @Composable () -> Unit = {
    androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.ArrowBack, "Kembali")
}
