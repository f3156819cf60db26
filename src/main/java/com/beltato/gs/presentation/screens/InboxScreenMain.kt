/*
 * Builds the inbox from three sources gathered in one pass. The first is today's task feed:
 * urgent, special and pending tasks, plus an unacknowledged briefing and a manager review count.
 * The others are open issues and the queued entries of the local sync queue. fetchNotifications
 * runs once when the screen enters composition, collects everything into a local list and writes
 * it to the screen's state in a single assignment. Each network source has its own try block, so
 * one failing call leaves the other sources' items in place. The screen filters that list by an
 * ALL/UNREAD choice, and each card opens the route stored on its item.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.RateReview
import androidx.compose.material.icons.filled.ReportProblem
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.BrandGreenContainer
import com.beltato.gs.presentation.theme.BrandOrange
import com.beltato.gs.presentation.theme.BrandOrangeContainer
import com.beltato.gs.presentation.theme.CriticalRed
import com.beltato.gs.presentation.theme.ErrorContainerRed
import com.beltato.gs.presentation.theme.TaskIncidentContainer
import com.beltato.gs.presentation.theme.TaskIncidentRed
import com.beltato.gs.presentation.theme.TaskPendingAmber
import com.beltato.gs.presentation.theme.TaskPendingContainer
import com.beltato.gs.presentation.theme.TaskRequestContainer
import com.beltato.gs.presentation.theme.TaskRequestCyan
import com.beltato.gs.presentation.theme.TaskScheduledBlue
import com.beltato.gs.presentation.theme.TaskScheduledContainer
import com.beltato.gs.presentation.theme.TaskSpecialContainer
import com.beltato.gs.presentation.theme.TaskSpecialPurple
import com.beltato.gs.util.PrefManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Inbox: notifications built from the today feed, open issues and the local sync queue
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InboxScreen(
    onBackClick: () -> Unit,
    onNavigateToRoute: (String) -> Unit
) {
    val context = LocalContext.current
    // Starts empty, so the first frames show the empty message until the fetch writes its result.
    val notifications = remember { mutableStateOf<List<NotificationItem>>(emptyList()) }
    // The filter holds "ALL" or "UNREAD"; any value other than "UNREAD" shows every item.
    val selectedFilter = remember { mutableStateOf("ALL") }

    // The Unit key runs the fetch once per entry into composition. It is cancelled if the screen
    // leaves before it finishes, and it is not repeated on recomposition.
    LaunchedEffect(Unit) {
        fetchNotifications(context, notifications)
    }

    // Derived on every recomposition from the current list and filter, so changing either updates
    // the cards without extra state.
    val displayed = if (selectedFilter.value == "UNREAD") {
        notifications.value.filter { it.isUnread }
    } else {
        notifications.value
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Notifikasi", fontWeight = FontWeight.Bold) },
                navigationIcon = { InboxScreenBackButton(onBackClick)() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color(0xFFF8FAFC))
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                FilterChip(
                    selected = selectedFilter.value == "ALL",
                    onClick = SelectAllFilterClick(selectedFilter),
                    label = { AllFilterLabel(notifications.value)() }
                )
                FilterChip(
                    selected = selectedFilter.value == "UNREAD",
                    onClick = UnreadFilterClick(selectedFilter),
                    label = { UnreadFilterLabel(notifications.value)() }
                )
            }

            // The empty message sits above the list rather than replacing it; the list then simply
            // has no rows.
            if (displayed.isEmpty()) {
                Text(
                    text = "Tidak ada notifikasi",
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    color = Color(0xFF94A3B8),
                    fontSize = 13.sp
                )
            }

            // Rows come from InboxItemsBlock built over the filtered list, so they follow the
            // selected chip.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                content = InboxItemsBlock(displayed, onNavigateToRoute)
            )
        }
    }
}

// One notification row; a tap opens the item's route
@Composable
internal fun InboxItemCard(item: NotificationItem, onNavigateToRoute: (String) -> Unit) {
    // Unread items get a white card, a bold title and an orange dot; items with isUnread false get
    // a grey card and normal weight.
    Card(
        onClick = NotificationClick(onNavigateToRoute, item),
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = if (item.isUnread) Color.White else Color(0xFFF1F5F9)),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Box(
                modifier = Modifier.size(40.dp).background(item.iconBg, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(item.icon, contentDescription = null, tint = item.iconTint, modifier = Modifier.size(20.dp))
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.title,
                    fontWeight = if (item.isUnread) FontWeight.Bold else FontWeight.Normal,
                    fontSize = 14.sp,
                    color = Color(0xFF0F172A)
                )
                Text(item.description, fontSize = 12.sp, color = Color(0xFF64748B))
                // The time line is skipped when its label is empty, as for feed tasks with neither
                // a time window nor an SLA.
                if (item.timeLabel.isNotEmpty()) {
                    Text(item.timeLabel, fontSize = 11.sp, color = Color(0xFF94A3B8))
                }
            }
            if (item.isUnread) {
                Box(modifier = Modifier.size(8.dp).background(BrandOrange, CircleShape))
            }
        }
    }
}

/**
 * A status in this list marks a task or issue as finished: feed tasks with it are shown as read,
 * and issues with it are left out.
 */
private val doneStatuses = listOf("COMPLETED", "APPROVED", "RESOLVED", "CLOSED")

internal suspend fun fetchNotifications(context: Context, notifications: MutableState<List<NotificationItem>>) {
    // The header is built once and shared by both requests below.
    val auth = "Bearer ${NetworkClient.authToken ?: ""}"
    // Items are gathered here and written to state only at the end, so a partial result is never
    // shown.
    val result = mutableListOf<NotificationItem>()
    try {
        // A blank current location id is sent as null. An unsuccessful response or a missing body
        // gives null, which skips the whole feed block.
        val today = NetworkClient.api.getMobileToday(auth, NetworkClient.currentLocationId.ifBlank { null }).body()?.data
        // Only the now, special and pending buckets become notifications; scheduled tasks are not
        // listed, and missing buckets count as empty.
        if (today != null) {
            (today.now.orEmpty() + today.special.orEmpty() + today.pending.orEmpty()).forEach { task ->
                val icon = when (task.taskType) {
                    "INCIDENT" -> Triple(Icons.Default.Warning, TaskIncidentRed, TaskIncidentContainer)
                    "SPECIAL" -> Triple(Icons.Default.Star, TaskSpecialPurple, TaskSpecialContainer)
                    "PENDING" -> Triple(Icons.Default.Schedule, TaskPendingAmber, TaskPendingContainer)
                    else -> Triple(Icons.Default.Assignment, TaskScheduledBlue, TaskScheduledContainer)
                }
                // The route uses the same type switch as the icon. For example, an INCIDENT task
                // with id 42 opens "incident/42", and an unknown type falls back to "audit/<id>".
                val route = when (task.taskType) {
                    "INCIDENT" -> "incident/${task.taskId}"
                    "SPECIAL" -> "special_task/${task.taskId}"
                    "PENDING" -> "pending_job/${task.taskId}"
                    else -> "audit/${task.taskId}"
                }
                // The description prefers the location, then the description, then the task type.
                // The time label prefers the time window, then the SLA, then an empty string. A
                // task is unread unless its status is in doneStatuses.
                result.add(
                    NotificationItem(
                        id = task.taskId,
                        title = task.title,
                        description = task.locationName ?: task.description ?: task.taskType,
                        timeLabel = task.timeWindow ?: task.slaTimeLeft ?: "",
                        icon = icon.first,
                        iconTint = icon.second,
                        iconBg = icon.third,
                        isUnread = task.status !in doneStatuses,
                        targetRoute = route
                    )
                )
            }
            val briefing = today.briefing
            // Only an unacknowledged briefing is listed, with its id prefixed "briefing-" to keep
            // it apart from task ids.
            if (briefing != null && !briefing.isAcknowledged) {
                result.add(
                    NotificationItem(
                        id = "briefing-${briefing.id}",
                        title = briefing.title,
                        description = "Briefing harian dari ${briefing.author ?: "Manager"}",
                        timeLabel = "Hari ini",
                        icon = Icons.Default.Campaign,
                        iconTint = BrandOrange,
                        iconBg = BrandOrangeContainer,
                        isUnread = true,
                        targetRoute = "briefing"
                    )
                )
            }
            // A missing team-attention block counts as 0, and a zero or negative count adds no
            // item.
            val waitingReview = today.teamAttention?.waitingReviewCount ?: 0
            if (waitingReview > 0) {
                // A fixed id and a single add give at most one review item, whose text carries the
                // count; for example, 5 gives "5 item menunggu review Anda".
                result.add(
                    NotificationItem(
                        id = "manager-review",
                        title = "Menunggu Review",
                        description = "$waitingReview item menunggu review Anda",
                        timeLabel = "Hari ini",
                        icon = Icons.Default.RateReview,
                        iconTint = BrandGreen,
                        iconBg = BrandGreenContainer,
                        isUnread = true,
                        targetRoute = "manager_review"
                    )
                )
            }
        }
    } catch (e: Exception) {
        // Feed unavailable; show the other sources
    }
    // Runs even when the feed request failed, because that request's exceptions were caught above.
    try {
        val issues = NetworkClient.api.getIssues(auth).body()?.data?.issues.orEmpty()
        // Finished issues are dropped. Of the rest, only status OPEN is unread, so an issue in any
        // other unfinished state appears as read.
        issues.filter { it.status !in doneStatuses }.forEach { issue ->
            result.add(
                NotificationItem(
                    id = issue.id,
                    title = "Laporan Kendala: ${issue.category}",
                    description = issue.description,
                    timeLabel = issue.priority,
                    icon = Icons.Default.ReportProblem,
                    iconTint = CriticalRed,
                    iconBg = ErrorContainerRed,
                    isUnread = issue.status == "OPEN",
                    targetRoute = "report"
                )
            )
        }
    } catch (e: Exception) {
        // Issues unavailable; show the other sources
    }
    // Formats queue timestamps as hour and minute in the device locale; Date reads the timestamp
    // as epoch milliseconds, so a moment at 14:05 local time reads "14:05".
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    // The local queue is read outside any try block, so an exception here ends the call before
    // state is written. Only QUEUED entries appear, all marked unread and opening the sync center.
    PrefManager.getSyncQueue(context).filter { it.status == "QUEUED" }.forEach { queued ->
        result.add(
            NotificationItem(
                id = queued.id,
                title = queued.title,
                description = "Menunggu sinkronisasi (${queued.actionType})",
                timeLabel = timeFormat.format(Date(queued.timestamp)),
                icon = Icons.Default.CloudUpload,
                iconTint = TaskRequestCyan,
                iconBg = TaskRequestContainer,
                isUnread = true,
                targetRoute = "sync_center"
            )
        )
    }
    // Feed tasks come first, then the briefing, the review item, issues and queued entries, in
    // that order; this single write replaces the whole list.
    notifications.value = result
}
