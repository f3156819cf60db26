/*
 * Renders a row of three equal-width count pills at the top of the home list, reading the current
 * today feed from shared state. Each count is the size of one list in MobileTodayData (now,
 * scheduled, pending). Reading todayFeedState.value inside the composable makes the row recompose
 * whenever that state is replaced.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.beltato.gs.data.network.MobileTodayData
import com.beltato.gs.presentation.theme.TaskIncidentBorder
import com.beltato.gs.presentation.theme.TaskIncidentContainer
import com.beltato.gs.presentation.theme.TaskIncidentRed
import com.beltato.gs.presentation.theme.TaskPendingAmber
import com.beltato.gs.presentation.theme.TaskPendingContainer
import com.beltato.gs.presentation.theme.TaskScheduledBlue
import com.beltato.gs.presentation.theme.TaskScheduledContainer
import com.beltato.gs.presentation.theme.TaskPendingBorder

@Composable
internal fun LazyItemScope.KpiRow(todayFeedState: MutableState<MobileTodayData?>) {
    // Each count falls back to 0 while the feed is null or its list is null; for example, a feed
    // with three now entries and no pending list gives "3 Urgent" and "0 Pending".
    val nowSize = todayFeedState.value?.now?.size ?: 0
    val scheduledSize = todayFeedState.value?.scheduled?.size ?: 0
    val pendingSize = todayFeedState.value?.pending?.size ?: 0
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Every pill gets weight 1f, so the three split equally the width left after the two 8.dp
        // gaps.
        KpiPillItem("$nowSize Urgent", Icons.Default.Warning, TaskIncidentContainer, TaskIncidentRed, TaskIncidentBorder, Modifier.weight(1f))
        // This pill passes its border colour as a literal, while the other two take theirs from
        // theme constants.
        KpiPillItem("$scheduledSize Hari Ini", Icons.Default.Checklist, TaskScheduledContainer, TaskScheduledBlue, Color(0xFFBAE6FD), Modifier.weight(1f))
        KpiPillItem("$pendingSize Pending", Icons.Default.Schedule, TaskPendingContainer, TaskPendingAmber, TaskPendingBorder, Modifier.weight(1f))
    }
}
