/*
 * Stores the critical-urgency option text as a composable lambda, which
 * RequestScreenSingletons.urgencyCriticalLabel hands to the request form.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Uses 12 sp, matching RequestUrgencyNormalLabel and RequestUrgencyHighLabel label sizes.
 */
internal object RequestUrgencyCriticalLabel {
    val content: @Composable (() -> Unit) = {
        Text(
            "Mendesak",
            fontSize = 12.sp
        )
    }
}
