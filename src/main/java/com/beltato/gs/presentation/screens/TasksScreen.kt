/*
 * Shows tasks in a lazy column. A row of type filter chips comes first, then a row with the
 * list/per-location switch and a location dropdown, an optional progress bar, then either the flat
 * task list or one expandable item per location, and finally a bottom spacer. All state lives in
 * remembered holders declared here. Changing the type filter or the selected location restarts a
 * LaunchedEffect that calls fetchTasks with those holders, while view mode and expansion only
 * change what is drawn. Every task click passes one gate that ignores it while the stored check-in
 * status is PENDING_APPROVAL.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beltato.gs.data.network.LocationTaskSummaryDto
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.TaskPendingAmber
import com.beltato.gs.util.PrefManager

/**
 * Task list with type filters, a location selector and a list / per-location view switch.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TasksScreen(
    onOpenTask: (String, String) -> Unit,
    onOpenRequests: () -> Unit
) {
    // Used to read the stored check-in status from PrefManager.
    val context = LocalContext.current
    // Loading flag handed to fetchTasks; while it is true a progress bar is shown above the
    // content.
    val isLoading = remember { mutableStateOf(false) }
    // Task-type key. "ALL" and the four chip values are the only values set here, and each change
    // triggers a refetch.
    val selectedFilter = remember { mutableStateOf("ALL") }
    // Null means every location. A non-null id is one of the LaunchedEffect keys, so changing it
    // starts a new fetch.
    val selectedLocationId = remember { mutableStateOf<String?>(null) }
    // Kept beside the id only for the dropdown button's label; null shows AllLocationsLabel
    // instead.
    val selectedLocationName = remember { mutableStateOf<String?>(null) }
    val tasks = remember { mutableStateOf<List<MobileTaskDto>>(emptyList()) }
    val locationsSummary = remember { mutableStateOf<List<LocationTaskSummaryDto>>(emptyList()) }
    // "LIST" shows the flat list. The per-location branch is taken for any other value, not only
    // "LOCATION".
    val viewMode = remember { mutableStateOf("LIST") }
    // Ids of the location items that are open. The whole set is replaced on every toggle, so the
    // change is seen as a new state value.
    val expandedLocationIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    // Every menu item click and every dismissal set this back to false.
    val showLocationMenu = remember { mutableStateOf(false) }
    // Tasks stay locked while the check-in awaits approval.
    val isPendingApproval = PrefManager.getCheckInStatus(context) == "PENDING_APPROVAL"

    // Keyed on filter and location id: changing either cancels the running fetch and starts a new
    // one. The first composition fetches with "ALL" and null. View mode and expansion are not
    // keys, so switching views does not refetch.
    LaunchedEffect(selectedFilter.value, selectedLocationId.value) {
        fetchTasks(isLoading, selectedFilter, selectedLocationId, tasks, locationsSummary)
    }

    // Both views use this gate, so while approval is pending a tap on any task does nothing.
    val handleTaskClick: (String, String) -> Unit = { taskId, taskType ->
        if (!isPendingApproval) onOpenTask(taskId, taskType)
    }
    // Flips one location's membership in the set. Example: {A} toggling A gives {}, and {A}
    // toggling B gives {A, B}.
    val toggleLocationExpand: (LocationTaskSummaryDto) -> Unit = { loc ->
        expandedLocationIds.value = if (expandedLocationIds.value.contains(loc.locationId)) {
            expandedLocationIds.value - loc.locationId
        } else {
            expandedLocationIds.value + loc.locationId
        }
    }

    // The top bar has a single action, which opens the requests screen through onOpenRequests.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Daftar Tugas", fontWeight = FontWeight.Bold) },
                actions = {
                    TextButton(onClick = onOpenRequests, content = OpenRequestsButtonContent)
                }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF8FAFC))
                .padding(paddingValues)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                // Filter by task type; the chosen value is sent as-is, "ALL" as no filter.
                Row(
                    modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Tapping the chip that is already selected writes an equal value.
                    // mutableStateOf's default equality then reports no change, so no refetch
                    // happens.
                    FilterChip(
                        selected = selectedFilter.value == "ALL",
                        onClick = { selectedFilter.value = "ALL" },
                        label = { Text("Semua", fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                    )
                    FilterChip(
                        selected = selectedFilter.value == "INCIDENT",
                        onClick = { selectedFilter.value = "INCIDENT" },
                        label = IncidentFilterLabel
                    )
                    FilterChip(
                        selected = selectedFilter.value == "SCHEDULED",
                        onClick = { selectedFilter.value = "SCHEDULED" },
                        label = ScheduledFilterLabel
                    )
                    FilterChip(
                        selected = selectedFilter.value == "SPECIAL",
                        onClick = { selectedFilter.value = "SPECIAL" },
                        label = SpecialFilterLabel
                    )
                    FilterChip(
                        selected = selectedFilter.value == "PENDING",
                        onClick = { selectedFilter.value = "PENDING" },
                        label = { Text("Pending", color = TaskPendingAmber, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
                    )
                }
            }
            // Second row: the two view chips, then the location selector.
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FilterChip(
                        selected = viewMode.value == "LIST",
                        onClick = { viewMode.value = "LIST" },
                        label = { Text("Daftar", fontSize = 12.sp) }
                    )
                    // Shown as selected for any mode other than "LIST", which matches the
                    // else-branches further down.
                    FilterChip(
                        selected = viewMode.value != "LIST",
                        onClick = { viewMode.value = "LOCATION" },
                        label = { Text("Per ${NetworkClient.locationTerm}", fontSize = 12.sp) }
                    )
                    // The Box is the anchor the DropdownMenu positions itself against.
                    Box {
                        // Location selector: "Semua Gerai" clears the location filter.
                        OutlinedButton(onClick = { showLocationMenu.value = true }) {
                            val name = selectedLocationName.value
                            if (name == null) AllLocationsLabel(this) else Text(name, color = BrandGreen, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                        }
                        DropdownMenu(
                            expanded = showLocationMenu.value,
                            onDismissRequest = { showLocationMenu.value = false }
                        ) {
                            // Clearing the id sets the effect key back to null, which refetches
                            // across all locations.
                            DropdownMenuItem(
                                text = { Text("Semua Gerai") },
                                onClick = {
                                    selectedLocationId.value = null
                                    selectedLocationName.value = null
                                    showLocationMenu.value = false
                                }
                            )
                            // Options are read from locationsSummary as it is now, so only
                            // locations in that list can be chosen.
                            locationsSummary.value.forEach { loc ->
                                DropdownMenuItem(
                                    text = { Text(loc.locationName) },
                                    onClick = {
                                        SelectLocationAction(loc, selectedLocationId, selectedLocationName, viewMode)()
                                        showLocationMenu.value = false
                                    }
                                )
                            }
                        }
                    }
                }
            }
            // Added as its own item above the content, so the current tasks stay visible while a
            // fetch runs.
            if (isLoading.value) {
                item {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = BrandGreen)
                }
            }
            // Three outcomes: the flat list, the empty-state card when the summary is empty, or
            // one item per location.
            if (viewMode.value == "LIST") {
                tasksListContent(tasks, handleTaskClick)
            } else if (locationsSummary.value.isEmpty()) {
                item(content = TasksNoLocationsCard)
            } else {
                // Read once, so the item count and the list handed to every item come from the
                // same list.
                val locations = locationsSummary.value
                items(count = locations.size) { index ->
                    LocationTaskItem(
                        items = locations,
                        index = index,
                        expandedLocationIds = expandedLocationIds,
                        tasks = tasks,
                        toggleLocationExpand = toggleLocationExpand,
                        selectedLocationId = selectedLocationId,
                        selectedLocationName = selectedLocationName,
                        viewMode = viewMode,
                        handleTaskClick = handleTaskClick,
                        isPendingApproval = isPendingApproval
                    )
                }
            }
            // Always the last item, whichever branch ran above.
            item(content = TasksBottomSpacer)
        }
    }
}
