/*
 * Renders small 11 sp Indonesian retake text; the RowScope receiver lets it fill a button's
 * row-based content slot.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val RetakeSelfieLabel: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text("Ambil Ulang", fontSize = 11.sp)
}
