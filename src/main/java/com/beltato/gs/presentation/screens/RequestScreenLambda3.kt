package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Uses 12 sp, matching RequestScreenLambda4 and RequestScreenLambda5 label sizes.
 */
internal object RequestScreenLambda3 {
    val lambda3: @Composable (() -> Unit) = {
        Text(
            "Normal",
            fontSize = 12.sp
        )
    }
}
