/*
 * Holds a reusable no-argument composable lambda that renders the fixed caption "Jumlah / Satuan"
 * as 13 sp text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestQuantityLabel {
    val content: @Composable (() -> Unit) = {
        Text(
            "Jumlah / Satuan",
            fontSize = 13.sp
        )
    }
}
