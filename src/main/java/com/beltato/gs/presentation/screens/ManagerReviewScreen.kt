package com.beltato.gs.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.PendingAttendanceItemDto
import com.beltato.gs.presentation.theme.PrimaryBlue
import kotlinx.coroutines.launch

// Manager review: pending attendance approvals and submitted audits, in two tabs
@Composable
fun ManagerReviewScreen(
    onNavigateBack: () -> Unit
) {
    var selectedTab by remember { mutableIntStateOf(0) }
    var auditsList by remember { mutableStateOf<List<AuditItemDto>>(emptyList()) }
    var pendingAttendanceList by remember { mutableStateOf<List<PendingAttendanceItemDto>>(emptyList()) }
    var isRefreshing by remember { mutableStateOf(false) }
    // Holds the checkin id whose approval is in progress, or null when none is. One slot means one
    // row at a time can show as updating.
    var isApprovingId by remember { mutableStateOf<String?>(null) }
    // Fetch errors, approval results and export results all write here, so the latest message
    // replaces any earlier one.
    var actionMessage by remember { mutableStateOf<String?>(null) }
    // Work launched here is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    fun fetchAudits() {
        coroutineScope.launch {
            loadAudits(
                onResult = { auditsList = it }
            )
        }
    }

    fun fetchPendingAttendance() {
        coroutineScope.launch {
            loadPendingAttendance(
                onResult = { pendingAttendanceList = it },
                onError = { actionMessage = it }
            )
        }
    }

    fun refreshAll() {
        coroutineScope.launch {
            refreshAllData(
                onPendingAttendance = { fetchPendingAttendance() },
                onAudits = { fetchAudits() },
                onRefreshingChange = { isRefreshing = it }
            )
        }
    }

    // The list goes in as a getter, not a value, so approveAttendance reads the current pending
    // list when it runs rather than the one captured at launch.
    fun doApproveAttendance(checkinId: String, staffName: String, action: String) {
        coroutineScope.launch {
            approveAttendance(
                checkinId = checkinId,
                action = action,
                staffName = staffName,
                onUpdating = { isApprovingId = it },
                pendingAttendanceList = { pendingAttendanceList },
                onPendingAttendanceChange = { pendingAttendanceList = it },
                onActionMessage = { actionMessage = it }
            )
        }
    }

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        refreshAll()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { ManagerReviewTitle() },
                navigationIcon = { ManagerReviewNavigationIcon(onNavigateBack) },
                actions = {
                    ManagerReviewActions(
                        isRefreshing = { isRefreshing },
                        onRefresh = { refreshAll() }
                    )
                }
            )
        }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            TabRow(
                selectedTabIndex = selectedTab,
                containerColor = Color.White,
                contentColor = PrimaryBlue
            ) {
                // The counts come straight from the lists, so tab labels follow every list update.
                ManagerReviewTabs(
                    selectedTab = { selectedTab },
                    onTabSelect = { selectedTab = it },
                    pendingAttendanceCount = pendingAttendanceList.size,
                    auditsCount = auditsList.size
                )
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize().background(Color(0xFFF8FAFC)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // State goes in as getters so the list reads the current values each time it calls
                // them, and edits from approvals, refreshes or exports show up without new
                // arguments.
                ManagerReviewList(
                    actionMessage = { actionMessage },
                    selectedTab = { selectedTab },
                    pendingAttendanceList = { pendingAttendanceList },
                    isRefreshing = { isRefreshing },
                    onApproveAttendance = { id, name, action -> doApproveAttendance(id, name, action) },
                    isApprovingId = { isApprovingId },
                    auditsList = { auditsList },
                    onExportAudit = { audit, tz, format ->
                        coroutineScope.launchAuditExport(
                            audit = audit,
                            tz = tz,
                            format = format,
                            onActionMessage = { message -> actionMessage = message }
                        )
                    }
                )
            }
        }
    }
}
