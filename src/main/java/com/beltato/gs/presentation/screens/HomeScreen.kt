/*
 * Builds the home screen and owns all of its state, each value held with remember and passed down
 * as mutable state: attendance flags seeded from PrefManager, the today feed and task lists, GPS
 * fix values, and the tab and expansion choices. The feed is fetched once on first composition,
 * and loadToday is handed to the check-in and check-out helpers as their refresh callback. The
 * geofence result and the checked-out flag are recomputed on every recomposition from the current
 * states. Rendering is split between the top bar actions, a selfie check-in button and the list
 * content built by HomeScreenLazyListContent.
 */
package com.beltato.gs.presentation.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.beltato.gs.data.network.LocationDto
import com.beltato.gs.data.network.LocationTaskSummaryDto
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.data.network.MobileTodayData
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.util.GeoEngine
import com.beltato.gs.util.NetworkMonitor
import com.beltato.gs.util.PrefManager
import kotlinx.coroutines.launch

// Home: attendance card and today's feed; managers and owners also get the team tab
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    userRole: String,
    userName: String,
    onNavigateToCheckIn: () -> Unit,
    onNavigateToCheckOut: () -> Unit,
    onNavigateToBriefing: () -> Unit,
    onNavigateToAudit: (String) -> Unit,
    onNavigateToIncident: (String) -> Unit,
    onNavigateToSpecialTask: (String) -> Unit,
    onNavigateToPendingJob: (String) -> Unit,
    onNavigateToTasks: () -> Unit,
    onNavigateToInbox: () -> Unit,
    onNavigateToManagerReview: () -> Unit,
    onLogout: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val monitor = remember { NetworkMonitor(context) }
    // Starts from the connection state at composition time, so the online indicator is correct
    // before the monitor's flow emits.
    val isOnline = monitor.isOnline.collectAsState(initial = monitor.isCurrentlyConnected())
    // Exact, case-sensitive match: any other role string, such as "manager", is treated as staff.
    val isManagerOrOwner = userRole == "MANAGER" || userRole == "OWNER"

    val isLoadingFeed = remember { mutableStateOf(false) }
    val locations = remember { mutableStateOf<List<LocationDto>>(emptyList()) }
    val selectedLocation = remember { mutableStateOf<LocationDto?>(null) }
    val todayFeed = remember { mutableStateOf<MobileTodayData?>(null) }
    val tasksList = remember { mutableStateOf<List<MobileTaskDto>>(emptyList()) }
    val locationsSummary = remember { mutableStateOf<List<LocationTaskSummaryDto>>(emptyList()) }
    // Attendance flags and the message are seeded from PrefManager, so the card shows the last
    // saved state before the feed arrives; fetchTodayData receives these same states.
    val isCheckedIn = remember { mutableStateOf(PrefManager.isCheckedIn(context)) }
    val isPendingApproval = remember { mutableStateOf(PrefManager.getCheckInStatus(context) == "PENDING_APPROVAL") }
    val checkInMsg = remember { mutableStateOf(PrefManager.getCheckedInMessage(context) ?: "Menunggu Presensi GPS") }
    val isCheckingInOut = remember { mutableStateOf(false) }

    // deviceLat and deviceLng stay 0.0 until a fix is written into them, and hasGpsLocation tells
    // the UI whether they hold a real reading.
    val hasLocationPermission = remember { mutableStateOf(false) }
    val isGpsLoading = remember { mutableStateOf(false) }
    val gpsError = remember { mutableStateOf("") }
    val deviceLat = remember { mutableDoubleStateOf(0.0) }
    val deviceLng = remember { mutableDoubleStateOf(0.0) }
    val gpsAccuracy = remember { mutableFloatStateOf(0f) }
    val hasGpsLocation = remember { mutableStateOf(false) }

    // Tab index, task view mode and the set of expanded location cards use remember rather than
    // rememberSaveable, so they reset on a configuration change.
    val selectedTab = remember { mutableIntStateOf(0) }
    val taskViewMode = remember { mutableStateOf("LIST") }
    val expandedLocationIds = remember { mutableStateOf(setOf<String>()) }

    // Only the fine-location grant is recorded, so a coarse-only grant leaves
    // hasLocationPermission false; the callback does not read a fix itself.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        hasLocationPermission.value = result[android.Manifest.permission.ACCESS_FINE_LOCATION] == true
    }

    // Launches the fetch in the screen's coroutine scope so non-suspending callbacks can trigger
    // it; two calls in a row run concurrently and are not merged.
    fun loadToday() {
        scope.launch {
            fetchTodayData(context, isLoadingFeed, locations, selectedLocation, todayFeed, isCheckedIn, isPendingApproval, checkInMsg, tasksList, locationsSummary)
        }
    }

    // Keyed on Unit, so this runs once when HomeScreen enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        fetchTodayData(context, isLoadingFeed, locations, selectedLocation, todayFeed, isCheckedIn, isPendingApproval, checkInMsg, tasksList, locationsSummary)
    }

    // Only the task id is used: the task is looked up and opened by its type.
    val handleTaskNavigation: (String, String?) -> Unit = { taskId, _ ->
        val feed = todayFeed.value
        val allTasks = listOfNotNull(feed?.now, feed?.scheduled, feed?.special, feed?.pending).flatten() + tasksList.value
        when (allTasks.find { it.taskId == taskId }?.taskType) {
            "INCIDENT" -> onNavigateToIncident(taskId)
            "SPECIAL" -> onNavigateToSpecialTask(taskId)
            "PENDING" -> onNavigateToPendingJob(taskId)
            else -> onNavigateToAudit(taskId)
        }
    }

    // isCheckingInOut is set before the coroutine starts, so the card's button shows its spinner
    // and is disabled from the moment of the tap.
    val onAttendanceButtonClick: () -> Unit = {
        isCheckingInOut.value = true
        scope.launch {
            // Not checked in goes to the GPS check-in flow, which also gets the permission
            // launcher and every GPS state; checked in goes to check-out.
            if (!isCheckedIn.value) {
                homeScreenCheckIn(
                    context, { loadToday() }, permissionLauncher, scope, hasLocationPermission,
                    isGpsLoading, gpsError, deviceLat, deviceLng, gpsAccuracy, hasGpsLocation,
                    selectedLocation, isCheckedIn, isPendingApproval, checkInMsg, isCheckingInOut
                )
            } else {
                // Check-out gets no GPS states here, only the selected location, the attendance
                // states and the refresh callback.
                homeScreenCheckout(context, { loadToday() }, selectedLocation, isCheckedIn, checkInMsg, isCheckingInOut)
            }
        }
    }

    // Read once into a local so the null checks and the call below use the same location.
    val loc = selectedLocation.value
    // A location with both coordinates is checked against its own radius, or 100 m when
    // radiusMeters is null; otherwise the two-argument overload is used. The device values are
    // passed even before a fix exists, while they are still 0.0.
    val geofenceResult = if (loc?.latitude != null && loc.longitude != null) {
        GeoEngine.validateGeofence(deviceLat.doubleValue, deviceLng.doubleValue, loc.latitude, loc.longitude, loc.radiusMeters?.toInt() ?: 100)
    } else {
        GeoEngine.validateGeofence(deviceLat.doubleValue, deviceLng.doubleValue)
    }
    // True only when the feed's attendance status is exactly "CHECKED_OUT"; with no feed yet it is
    // false.
    val isCheckedOutToday = todayFeed.value?.attendance?.status == "CHECKED_OUT"

    // The list applies the scaffold padding after its background, so the light background also
    // fills the area behind the top bar while the items start below it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("LOOGS", fontWeight = FontWeight.Bold, color = Color.White) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BrandGreen),
                navigationIcon = {
                    IconButton(onClick = onNavigateToBriefing) {
                        // The navigation icon opens the daily briefing rather than going back.
                        Icon(Icons.Default.Campaign, "Briefing Harian", tint = Color.White)
                    }
                },
                actions = { HomeScreenTopBarActions(isOnline, onNavigateToInbox, onLogout, todayFeed) }
            )
        },
        floatingActionButton = {
            // The full check-in screen (position, note and selfie) next to the quick GPS check-in.
            if (!isCheckedIn.value && !isPendingApproval.value && !isCheckedOutToday) {
                // Shown in exactly the state where the card's button reads "Check-in Sekarang":
                // not checked in, not pending and not checked out today.
                ExtendedFloatingActionButton(
                    onClick = onNavigateToCheckIn,
                    icon = { Icon(Icons.Default.CameraAlt, null) },
                    text = { Text("Presensi Selfie") }
                )
            }
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(Color(0xFFF8FAFC)).padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = HomeScreenLazyListContent(
                isManagerOrOwner, isOnline, userName, userRole, isPendingApproval, isCheckedIn,
                geofenceResult, isCheckedOutToday, onAttendanceButtonClick, onNavigateToCheckOut,
                isGpsLoading, hasGpsLocation, deviceLat, deviceLng, gpsAccuracy, checkInMsg,
                isCheckingInOut, todayFeed, onNavigateToManagerReview, selectedTab, taskViewMode,
                locationsSummary, handleTaskNavigation, onNavigateToTasks, tasksList,
                selectedLocation, expandedLocationIds
            )
        )
    }
}
