package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$InboxScreenKt` {
    // Back arrow of the inbox top bar
    val `lambda-2`: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Kembali")
    }
}
