/*
 * Holds the request screen's title as a stored composable lambda, so the same instance can be
 * handed to any title slot.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object RequestScreenTitle {
    /**
     * No receiver, so this can go in any composable slot; SemiBold sets it apart.
     */
    val content: @Composable (() -> Unit) = {
        Text(
            "Buat Permintaan",
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
