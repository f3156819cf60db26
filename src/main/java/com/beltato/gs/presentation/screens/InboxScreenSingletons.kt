/*
 * Holds one composable lambda, created once inside an object, that draws the inbox top bar's back
 * arrow with its accessibility label.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object InboxScreenSingletons {
    // Back arrow of the inbox top bar
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Kembali")
    }
}
