/*
 * Composable filter label that pairs a fixed caption with the total notification count, in 12 sp
 * text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class AllFilterLabel(private val notifications: List<NotificationItem>) : (@Composable () -> Unit) {
    @Composable
public  override operator fun invoke() {
        // Every item is counted whether read or not, so an empty list shows (0).
        Text("Semua (" + notifications.size + ")", fontSize = 12.sp)
    }
}
