package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Uses 12 sp, matching RequestScreenLambda3 and RequestScreenLambda4 label sizes.
 */
internal object RequestScreenLambda5 {
    val lambda5: @Composable (() -> Unit) = {
        Text(
            "Mendesak",
            fontSize = 12.sp
        )
    }
}
