/*
 * Holds the display data for one notification entry: its texts, time label, icon with tint and
 * background colours, unread flag and a target route string.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class NotificationItem(
    val id: String,
    val title: String,
    val description: String,
    val timeLabel: String,
    val icon: ImageVector,
    val iconTint: Color,
    val iconBg: Color,
    val isUnread: Boolean,
    val targetRoute: String,
)
