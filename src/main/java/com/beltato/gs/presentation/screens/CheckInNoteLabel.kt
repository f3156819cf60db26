/*
 * Renders a fixed Indonesian label for the optional check-in note at 13 sp.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val CheckInNoteLabel: @Composable () -> Unit = {
    androidx.compose.material3.Text("Catatan Masuk Shift (opsional)", fontSize = 13.sp)
}
