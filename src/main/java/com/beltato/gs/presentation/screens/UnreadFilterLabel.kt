/*
 * Composable filter label that pairs a fixed caption with how many notifications are unread, in 12
 * sp text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class UnreadFilterLabel(private val notifications: List<NotificationItem>) : (@Composable () -> Unit) {
    @Composable
public  override operator fun invoke() {
        // The whole list is scanned on each recomposition; for example, three items with two
        // marked isUnread show (2).
        Text("Belum Dibaca (" + notifications.count { it.isUnread } + ")", fontSize = 12.sp)
    }
}
