/*
 * Renders a fixed Indonesian label for the optional shift handover note at 13 sp.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val HandoverNoteLabel: @Composable () -> Unit = {
    androidx.compose.material3.Text("Catatan Serah Terima Shift (opsional)", fontSize = 13.sp)
}
