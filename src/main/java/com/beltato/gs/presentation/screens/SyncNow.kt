/*
 * Drives a manual sync through Compose state: it raises the syncing flag, pauses, marks queued
 * items synced via PrefManager, reloads the queue and records the finish time.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.beltato.gs.util.PrefManager
import com.beltato.gs.util.SyncQueueItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

suspend fun runSyncNow(
    context: Context,
    isSyncing: MutableState<Boolean>,
    queueItems: MutableState<List<SyncQueueItem>>,
    lastSyncTime: MutableState<String>
) {
    isSyncing.value = true
    delay(1_200L)
    PrefManager.markAllSynced(context)
    // Reads the queue back after marking, so the screen shows what is stored rather than a local
    // edit.
    queueItems.value = PrefManager.getSyncQueue(context)
    lastSyncTime.value =
        SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
    isSyncing.value = false
}
