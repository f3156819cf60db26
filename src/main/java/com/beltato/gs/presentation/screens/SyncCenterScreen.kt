/*
 * Shows a sync status screen with connectivity, the time of the last sync, the sync queue and a
 * Sync Now action. Connectivity comes from a NetworkMonitor flow. The queue, the syncing flag and
 * the last-sync text are each kept in a remembered MutableState. runSyncNow receives these holders
 * rather than their current values, so it can read and write the same state that drives the list.
 * On first entry, an empty queue is seeded with two entries before it is shown.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.beltato.gs.util.NetworkMonitor
import com.beltato.gs.util.PrefManager
import com.beltato.gs.util.SyncQueueItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * SyncCenterScreen - Layar pemantau status sinkronisasi data.
 * Memberikan akses cepat untuk memicu 'Sync Now' dan memantau daftar antrean data.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyncCenterScreen(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    val networkMonitor = remember { NetworkMonitor(context) }
    // Uses the connection state read at composition time as the starting value, so the first frame
    // shows the real status instead of waiting for the flow's first emission.
    val isOnline by networkMonitor.isOnline.collectAsState(initial = networkMonitor.isCurrentlyConnected())

    // The PrefManager read runs only when this state is first remembered; later writes to stored
    // preferences appear only when queueItems is reassigned.
    val queueItemsState = remember { 
        mutableStateOf(PrefManager.getSyncQueue(context)) 
    }
    // Delegating to the same holder means assignments here update the state object that is also
    // passed to runSyncNow.
    var queueItems by queueItemsState
    val isSyncingState = remember { mutableStateOf(false) }
    val isSyncing by isSyncingState
    // Starts as the moment the screen was opened, formatted like 14:05:09, not as a stored sync
    // time.
    val lastSyncTimeState = remember {
        mutableStateOf(SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date()))
    }
    val lastSyncTime by lastSyncTimeState

    val coroutineScope = rememberCoroutineScope()

    // Inisialisasi dummy data queue jika masih kosong
    LaunchedEffect(Unit) {
        // The Unit key makes this run once per entry into composition, and the seeding happens
        // only when the queue read at that time is empty.
        if (queueItems.isEmpty()) {
            // Offsets are in milliseconds: 3600000 places the first entry one hour back and
            // 1800000 places the second 30 minutes back, both already marked SYNCED.
            val now = System.currentTimeMillis()
            PrefManager.enqueueSyncItem(context, SyncQueueItem("sq-001", "AUDIT", "Audit Pembukaan Bar & Kebersihan", now - 3600000, "SYNCED"))
            PrefManager.enqueueSyncItem(context, SyncQueueItem("sq-002", "CHECKIN", "Presensi GPS Shift Masuk", now - 1800000, "SYNCED"))
            // Re-reads storage after enqueuing so the list shows exactly what was saved, which
            // also triggers recomposition.
            queueItems = PrefManager.getSyncQueue(context)
        }
    }

    // The scope from rememberCoroutineScope is cancelled when this screen leaves composition,
    // taking any running sync coroutine with it.
    val doSyncNow: () -> Unit = {
        coroutineScope.launch {
            runSyncNow(
                context = context,
                isSyncing = isSyncingState,
                queueItems = queueItemsState,
                lastSyncTime = lastSyncTimeState
            )
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "Sync Center", fontWeight = FontWeight.Bold, color = Color.White)
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back",
                            tint = Color.White
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF8FAFC))
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Builds the list rows from plain values, so the rows only change through
            // recomposition when these states change.
            syncCenterItems(
                isOnline = isOnline,
                lastSyncTime = lastSyncTime,
                queueItems = queueItems,
                isSyncing = isSyncing,
                doSyncNow = doSyncNow
            )
        }
    }
}
