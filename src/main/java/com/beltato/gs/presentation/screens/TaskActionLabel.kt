/*
 * Composable row content that renders one small bold label for a task button, choosing its text
 * from two flags.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class TaskActionLabel(private val isPendingApproval: Boolean, private val isDone: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Pending approval wins over done: with both true, "Terkunci" is shown; "Kerjakan" appears
        // only when both flags are false.
        Text(text = if (isPendingApproval) {
                "Terkunci"
            } else {
                if (isDone) {
                    "Selesai"
                } else {
                    "Kerjakan"
                }
            }, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
