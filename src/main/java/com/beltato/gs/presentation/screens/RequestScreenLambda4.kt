package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Uses 12 sp, matching RequestScreenLambda3 and RequestScreenLambda5 label sizes.
 */
internal object RequestScreenLambda4 {
    val lambda4: @Composable (() -> Unit) = {
        Text(
            "Tinggi",
            fontSize = 12.sp
        )
    }
}
