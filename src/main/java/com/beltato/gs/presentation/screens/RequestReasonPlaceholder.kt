/*
 * Holds a reusable no-argument composable lambda that renders the example hint "Stok di bar
 * menipis, sisa 1 botol..." as 13 sp text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestReasonPlaceholder {
    val content: @Composable (() -> Unit) = {
        Text(
            "Stok di bar menipis, sisa 1 botol...",
            fontSize = 13.sp
        )
    }
}
