/*
 * Holds a reusable composable lambda that draws the filled back-arrow icon, labelled "Kembali" for
 * accessibility services.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object RequestBackIcon {
    val content: @Composable (() -> Unit) = {
        Icon(Icons.Default.ArrowBack, "Kembali")
    }
}
