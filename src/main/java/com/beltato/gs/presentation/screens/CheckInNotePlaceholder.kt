/*
 * Renders fixed Indonesian placeholder text for the check-in note at 13 sp, the same size as its
 * label.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal val CheckInNotePlaceholder: @Composable () -> Unit = {
    androidx.compose.material3.Text("Kondisi seragam lengkap, siap buka bar...", fontSize = 13.sp)
}
