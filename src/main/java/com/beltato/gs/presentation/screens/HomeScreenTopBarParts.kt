/*
 * Two small top-bar pieces for the home screen: a count badge summed from today's feed and an
 * online/offline indicator. Both only read the state passed in, so they recompose when the
 * caller's feed or connectivity state changes.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.MobileTodayData
import com.beltato.gs.presentation.theme.SuccessGreen

/**
 * Badge with the number of today's tasks across all feed buckets; nothing while it is 0.
 */
@Composable
fun HomeScreenTodayBadge(todayFeed: MutableState<MobileTodayData?>) {
    val feed = todayFeed.value
    // A missing feed or missing bucket counts as 0; for example, 2 now, 1 scheduled, no special
    // list and 3 pending give a badge of 6.
    val count = (feed?.now?.size ?: 0) + (feed?.scheduled?.size ?: 0) + (feed?.special?.size ?: 0) + (feed?.pending?.size ?: 0)
    if (count > 0) {
        Badge { Text("$count") }
    }
}

/**
 * Dot and label of the online chip: "Online" in green, "Offline" in amber.
 */
@Composable
fun HomeScreenOnlineStatus(isOnline: State<Boolean>) {
    // One colour drives both the dot and the text, so they always match.
    val color = if (isOnline.value) SuccessGreen else Color(0xFFB45309)
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 6dp circle drawn by background with CircleShape; it has no content of its own.
        Box(modifier = Modifier.size(6.dp).background(color, CircleShape))
        Text(
            text = if (isOnline.value) "Online" else "Offline",
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
