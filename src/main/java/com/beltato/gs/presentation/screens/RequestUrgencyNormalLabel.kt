/*
 * Stores the normal-urgency option text as a composable lambda, which
 * RequestScreenSingletons.urgencyNormalLabel hands to the request form.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Uses 12 sp, matching RequestUrgencyHighLabel and RequestUrgencyCriticalLabel label sizes.
 */
internal object RequestUrgencyNormalLabel {
    val content: @Composable (() -> Unit) = {
        Text(
            "Normal",
            fontSize = 12.sp
        )
    }
}
