/*
 * Adds three items to the calling top-bar Row: an online-status badge, an inbox button and a
 * logout button. The badge background is SuccessContainerGreen when isOnline is true and a fixed
 * colour otherwise. HomeScreenOnlineStatus and HomeScreenInboxIcon draw the contents.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.beltato.gs.data.network.MobileTodayData
import com.beltato.gs.presentation.theme.SuccessContainerGreen

/**
 * The RowScope receiver means this can only be called inside a Row, such as a top bar's actions
 * slot.
 */
@Composable
fun RowScope.HomeScreenTopBarActions(
    isOnline: State<Boolean>,
    onNavigateToInbox: () -> Unit,
    onLogout: () -> Unit,
    todayFeed: MutableState<MobileTodayData?>
) {
    // Online Status Indicator
    Surface(
        modifier = Modifier.padding(end = 4.dp),
        shape = RoundedCornerShape(12.dp),
        color = if (isOnline.value) SuccessContainerGreen else Color(0xFFFEF3C7)
    ) {
        HomeScreenOnlineStatus(isOnline)
    }

    IconButton(onClick = onNavigateToInbox) {
        // todayFeed is passed through so the icon can reflect the current feed.
        HomeScreenInboxIcon(todayFeed)
    }
    
    // Logout runs immediately on tap; nothing here asks for confirmation.
    IconButton(onClick = onLogout) {
        Icon(Icons.AutoMirrored.Filled.ExitToApp, "Logout", tint = Color.White)
    }
}
