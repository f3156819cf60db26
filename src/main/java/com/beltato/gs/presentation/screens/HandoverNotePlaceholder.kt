/*
 * Renders fixed Indonesian placeholder text for the handover note at 13 sp, the same size as its
 * label.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val HandoverNotePlaceholder: @Composable () -> Unit = {
    androidx.compose.material3.Text("Kondisi mesin normal, stok susu dingin aman...", fontSize = 13.sp)
}
