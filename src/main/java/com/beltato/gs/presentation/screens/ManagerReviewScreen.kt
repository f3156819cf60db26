/*
 * Builds the screen where a manager reviews pending attendance check-ins and submitted audits.
 * Every list, refresh, approval and message value is created here as a MutableState holder and
 * handed to top-level helpers, which fill or change it from coroutines started in the screen's own
 * scope. On first composition both lists load through refreshAll. After that, the refresh action
 * repeats the load, and approve or reject taps go through approveAttendance. The tab row and the
 * lazy list read the same holders, so a change written by any helper recomposes both.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.PendingAttendanceItemDto
import com.beltato.gs.presentation.theme.PrimaryGreen
import kotlinx.coroutines.launch

// Manager review: pending attendance approvals and submitted audits, in two tabs
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManagerReviewScreen(
    onNavigateBack: () -> Unit
) {
    // The holders stay as MutableState objects, not only delegated vars, because the helpers
    // receive the holder itself and write to it. remember keeps them across recompositions but not
    // across configuration changes, so a rotation starts again with tab 0 and empty lists.
    val selectedTabState = remember { mutableIntStateOf(0) }
    var selectedTab by selectedTabState
    val auditsListState = remember { mutableStateOf<List<AuditItemDto>>(emptyList()) }
    val auditsList by auditsListState
    val pendingAttendanceListState = remember { mutableStateOf<List<PendingAttendanceItemDto>>(emptyList()) }
    val pendingAttendanceList by pendingAttendanceListState
    val isRefreshingState = remember { mutableStateOf(false) }
    val isRefreshing by isRefreshingState
    // These two have no delegate here. They are only passed on as holders to the helpers that read
    // and write them.
    val isApprovingIdState = remember { mutableStateOf<String?>(null) }
    val actionMessageState = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // Inside this local function the one-argument call cannot resolve to itself, since it takes no
    // arguments, so it reaches the top-level fetchAudits overload. The same holds for the other
    // wrappers below.
    fun fetchAudits() {
        coroutineScope.launch {
            fetchAudits(auditsListState)
        }
    }

    fun fetchPendingAttendance() {
        coroutineScope.launch {
            fetchPendingAttendance(pendingAttendanceListState, actionMessageState)
        }
    }

    // Passes the two loads as lambdas, plus the refreshing flag, to the top-level refreshAll,
    // which handles order and flag changes. Each call starts its own coroutine in the screen
    // scope, and that scope is cancelled when the screen leaves composition.
    fun refreshAll() {
        coroutineScope.launch {
            refreshAll(
                fetchPendingAttendance = { fetchPendingAttendance(pendingAttendanceListState, actionMessageState) },
                fetchAudits = { fetchAudits(auditsListState) },
                isRefreshing = isRefreshingState
            )
        }
    }

    // The check-in id, staff name and action string pass through unchanged. approveAttendance also
    // gets the holders for the in-progress id, the pending list and the message, so any change it
    // writes shows up in the tabs and the list.
    fun doApproveAttendance(checkinId: String, staffName: String, action: String) {
        coroutineScope.launch {
            approveAttendance(
                checkinId = checkinId,
                action = action,
                staffName = staffName,
                isApprovingId = isApprovingIdState,
                pendingAttendanceList = pendingAttendanceListState,
                actionMessage = actionMessageState
            )
        }
    }

    // With Unit as key, this runs once when the screen enters composition. Recompositions do not
    // rerun it, so data reloads only through the refresh action or a new entry.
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
                contentColor = PrimaryGreen
            ) {
                // The counts are the current list sizes, so they follow every list a helper
                // writes. The selected tab goes in as a lambda, so the read happens inside
                // ManagerReviewTabs.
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
                // ManagerReviewListContent returns a function that is applied to this LazyColumn's
                // scope. The items it adds therefore depend on the holders it receives, the
                // selected tab included. The approve lambda routes taps through
                // doApproveAttendance.
                ManagerReviewListContent(
                    actionMessage = actionMessageState,
                    selectedTab = selectedTabState,
                    pendingAttendanceList = pendingAttendanceListState,
                    isRefreshing = isRefreshingState,
                    doApproveAttendance = { id, name, action -> doApproveAttendance(id, name, action) },
                    isApprovingId = isApprovingIdState,
                    auditsList = auditsListState,
                    scope = coroutineScope
                ).invoke(this)
            }
        }
    }
}
