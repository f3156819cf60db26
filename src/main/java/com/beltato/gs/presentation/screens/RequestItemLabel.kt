/*
 * Holds a reusable no-argument composable lambda that renders the fixed prompt "Apa yang
 * dibutuhkan?" as 13 sp text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestItemLabel {
    val content: @Composable (() -> Unit) = {
        Text(
            "Apa yang dibutuhkan?",
            fontSize = 13.sp
        )
    }
}
