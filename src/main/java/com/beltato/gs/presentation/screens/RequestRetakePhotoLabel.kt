/*
 * Holds a RowScope composable lambda that renders "Ambil Ulang" at 11 sp, smaller than the 13 sp
 * of the sibling labels, for Row-based slots.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestRetakePhotoLabel {
    val content: @Composable (RowScope.() -> Unit) = {
        Text(
            "Ambil Ulang",
            fontSize = 11.sp
        )
    }
}
