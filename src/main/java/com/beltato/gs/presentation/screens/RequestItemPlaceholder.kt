/*
 * Holds a reusable no-argument composable lambda that renders the example hint "Contoh: Sirup
 * Vanilla, Kertas Struk POS" as 13 sp text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestItemPlaceholder {
    val content: @Composable (() -> Unit) = {
        Text(
            "Contoh: Sirup Vanilla, Kertas Struk POS",
            fontSize = 13.sp
        )
    }
}
