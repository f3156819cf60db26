/*
 * Adds the sync center's rows to a lazy list: a status card, a Sync Now button, a count header and
 * one card per queued item. It only renders what the caller passes in; isOnline, lastSyncTime,
 * queueItems and isSyncing come from outside. The button just calls doSyncNow, so the caller owns
 * the sync work and must set isSyncing while it runs.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.CriticalRed
import com.beltato.gs.presentation.theme.SuccessContainerGreen
import com.beltato.gs.presentation.theme.SuccessGreen
import com.beltato.gs.presentation.theme.TaskPendingAmber
import com.beltato.gs.presentation.theme.TaskPendingContainer
import com.beltato.gs.util.SyncQueueItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Sync center list: connection status, the Sync Now button and one row per queue item
internal fun LazyListScope.syncCenterItems(
    isOnline: Boolean,
    lastSyncTime: String,
    queueItems: List<SyncQueueItem>,
    isSyncing: Boolean,
    doSyncNow: () -> Unit
) {
    // isOnline switches the icon, its tint, the status word and the word's colour together, so
    // online always shows the green cloud-done pair and offline the red cloud-off pair.
    item {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = if (isOnline) Icons.Default.CloudDone else Icons.Default.CloudOff,
                    contentDescription = null,
                    tint = if (isOnline) SuccessGreen else CriticalRed
                )
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(
                        text = if (isOnline) "Online" else "Offline",
                        fontWeight = FontWeight.Bold,
                        fontSize = 15.sp,
                        color = if (isOnline) SuccessGreen else CriticalRed
                    )
                    // lastSyncTime is shown exactly as passed, with no formatting here.
                    Text("Sinkronisasi terakhir: $lastSyncTime", fontSize = 12.sp, color = Color(0xFF64748B))
                }
            }
        }
    }

    item {
        // While isSyncing is true the button is disabled and taps are ignored until the caller
        // clears the flag; SyncNowIcon receives the same flag.
        OutlinedButton(
            onClick = doSyncNow,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !isSyncing,
            shape = RoundedCornerShape(12.dp)
        ) {
            SyncNowIcon(isSyncing)
            Spacer(Modifier.width(8.dp))
            Text("Sync Now", fontWeight = FontWeight.Bold, color = BrandGreen)
        }
    }

    item {
        // The count is the full list size, synced items included; an empty list shows 0 and adds
        // no rows below.
        Text("Antrean Data (${queueItems.size})", fontWeight = FontWeight.Bold, fontSize = 14.sp, color = Color(0xFF0F172A))
    }

    // Only the exact status "SYNCED" gets the green badge; any other value, including lowercase or
    // unknown ones, uses the amber pending style.
    items(queueItems) { queued ->
        val isSynced = queued.status == "SYNCED"
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title column the space the status badge leaves, so a long
                // title wraps instead of pushing the badge out of the row.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(queued.title, fontWeight = FontWeight.SemiBold, fontSize = 13.sp, color = Color(0xFF0F172A))
                    // Date takes the timestamp as milliseconds since the epoch; the pattern shows
                    // day/month and 24-hour time in the device's default zone and locale, with no
                    // year.
                    Text(
                        "${queued.actionType} • " + SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(queued.timestamp)),
                        fontSize = 11.sp,
                        color = Color(0xFF64748B)
                    )
                }
                Text(
                    text = queued.status,
                    modifier = Modifier
                        .background(if (isSynced) SuccessContainerGreen else TaskPendingContainer, RoundedCornerShape(6.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (isSynced) SuccessGreen else TaskPendingAmber
                )
            }
        }
    }
}
