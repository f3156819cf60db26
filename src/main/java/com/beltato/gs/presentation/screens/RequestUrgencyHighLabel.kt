/*
 * Stores the high-urgency option text as a composable lambda, which
 * RequestScreenSingletons.urgencyHighLabel hands to the request form.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Uses 12 sp, matching RequestUrgencyNormalLabel and RequestUrgencyCriticalLabel label sizes.
 */
internal object RequestUrgencyHighLabel {
    val content: @Composable (() -> Unit) = {
        Text(
            "Tinggi",
            fontSize = 12.sp
        )
    }
}
