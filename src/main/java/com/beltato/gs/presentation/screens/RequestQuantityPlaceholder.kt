/*
 * Holds a reusable no-argument composable lambda that renders the example hint "Contoh: 3 botol /
 * 5 roll" as 13 sp text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestQuantityPlaceholder {
    val content: @Composable (() -> Unit) = {
        Text(
            "Contoh: 3 botol / 5 roll",
            fontSize = 13.sp
        )
    }
}
