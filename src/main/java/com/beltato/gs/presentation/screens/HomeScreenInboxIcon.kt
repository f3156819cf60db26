/*
 * Places the notification bell in the top bar with a badge from HomeScreenTodayBadge; both read
 * the same today-feed state, so the badge follows each feed reload.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.beltato.gs.data.network.MobileTodayData

/**
 * Notification icon with a badge built from the today feed passed down from the caller.
 */
@Composable
fun HomeScreenInboxIcon(
    todayFeed: MutableState<MobileTodayData?>
) {
    // The badge slot gets the state object rather than a value, so the badge reads it itself.
    BadgedBox(
        badge = {
            HomeScreenTodayBadge(todayFeed)
        }
    ) {
        // "Agenda" is the content description that accessibility services announce for this icon.
        Icon(Icons.Default.Notifications, "Agenda", tint = Color.White)
    }
}
