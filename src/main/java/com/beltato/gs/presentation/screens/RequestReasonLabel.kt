/*
 * Holds a reusable no-argument composable lambda that renders the fixed caption "Alasan Kebutuhan"
 * as 13 sp text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestReasonLabel {
    val content: @Composable (() -> Unit) = {
        Text(
            "Alasan Kebutuhan",
            fontSize = 13.sp
        )
    }
}
