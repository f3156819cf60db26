/*
 * Refreshes the home screen's state for today by writing results straight into the Compose state
 * holders it is given. It runs three network calls in order: locations, then the today feed for
 * the chosen location, then the task list. After that it derives tasks and per-location summaries
 * locally when the server gave none. It also mirrors the chosen location into NetworkClient and
 * the check-in state into PrefManager. isLoadingFeed is true for the whole run.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import com.beltato.gs.data.network.NetworkClient

/**
 * Must run in a coroutine. Failed or unsuccessful responses leave the matching states with their
 * previous values instead of clearing them.
 */
suspend fun fetchTodayData(
    context: Context,
    isLoadingFeed: androidx.compose.runtime.MutableState<Boolean>,
    locations: androidx.compose.runtime.MutableState<List<com.beltato.gs.data.network.LocationDto>>,
    selectedLocation: androidx.compose.runtime.MutableState<com.beltato.gs.data.network.LocationDto?>,
    todayFeed: androidx.compose.runtime.MutableState<com.beltato.gs.data.network.MobileTodayData?>,
    isCheckedIn: androidx.compose.runtime.MutableState<Boolean>,
    isPendingApproval: androidx.compose.runtime.MutableState<Boolean>,
    checkInMsg: androidx.compose.runtime.MutableState<String>,
    tasksList: androidx.compose.runtime.MutableState<List<com.beltato.gs.data.network.MobileTaskDto>>,
    locationsSummary: androidx.compose.runtime.MutableState<List<com.beltato.gs.data.network.LocationTaskSummaryDto>>
) {
    isLoadingFeed.value = true
    val auth = "Bearer ${NetworkClient.authToken ?: ""}"
    try {
        val locRes = NetworkClient.api.getLocations(auth)
        if (locRes.isSuccessful) {
            val fetchedLocs = locRes.body()?.data?.locations
            if (fetchedLocs != null) {
                locations.value = fetchedLocs
                if (locations.value.isNotEmpty()) {
                    // Keeps the user's current choice while it still exists in the fresh list. It
                    // switches to the first location only when nothing is selected or the selected
                    // id has vanished.
                    if (selectedLocation.value == null || locations.value.none { it.id == selectedLocation.value!!.id }) {
                        selectedLocation.value = locations.value[0]
                        NetworkClient.currentLocationId = locations.value[0].id
                        NetworkClient.currentLocationName = locations.value[0].name
                        NetworkClient.currentLocationImageUrl = locations.value[0].imageUrl
                        NetworkClient.currentLocationIconPreset = locations.value[0].iconPreset
                    }
                } else {
                    selectedLocation.value = null
                    NetworkClient.currentLocationId = ""
                    NetworkClient.currentLocationName = ""
                }
            }
        }

        // Uses the selected id first, then the id stored in NetworkClient if it is not blank, else
        // null.
        val targetLoc = selectedLocation.value?.id ?: NetworkClient.currentLocationId.takeIf { it.isNotBlank() }
        val feedRes = NetworkClient.api.getMobileToday(auth, targetLoc)
        if (feedRes.isSuccessful && feedRes.body()?.data != null) {
            todayFeed.value = feedRes.body()!!.data!!
            // A missing attendance record counts as NOT_PRESENT, which lands in the final else
            // branch. PENDING_APPROVAL is tested before isCheckedIn, so a pending record shows as
            // not checked in even if its isCheckedIn flag is true.
            val shiftStatus = todayFeed.value?.attendance?.status ?: "NOT_PRESENT"
            if (shiftStatus == "PENDING_APPROVAL") {
                isCheckedIn.value = false
                isPendingApproval.value = true
                checkInMsg.value = "⏳ Menunggu Approval Atasan • ${todayFeed.value?.attendance?.eventTime ?: "Hari ini"}"
                com.beltato.gs.util.PrefManager.setCheckedIn(context, false, message = checkInMsg.value, status = "PENDING_APPROVAL")
            } else if (todayFeed.value?.attendance?.isCheckedIn == true) {
                isCheckedIn.value = true
                isPendingApproval.value = false
                checkInMsg.value = "Presensi Aktif • ${todayFeed.value?.attendance?.eventTime ?: "Hari ini"}"
                com.beltato.gs.util.PrefManager.setCheckedIn(context, true, message = checkInMsg.value, status = "VALID")
            } else {
                isCheckedIn.value = false
                isPendingApproval.value = false
                checkInMsg.value = if (shiftStatus == "CHECKED_OUT") "Shift Selesai • Sudah check-out hari ini" else "Menunggu Presensi GPS"
                com.beltato.gs.util.PrefManager.setCheckedIn(context, false, message = checkInMsg.value, status = shiftStatus)
            }
        }

        // Has its own try so that a task-call failure still lets the fallback and summary steps
        // below run.
        try {
            val tasksRes = NetworkClient.api.getMobileTasks(auth, null, null)
            if (tasksRes.isSuccessful && tasksRes.body()?.data != null) {
                val tasksData = tasksRes.body()!!.data!!
                tasksList.value = tasksData.tasks ?: emptyList()
                // An empty or null summary from the server leaves the previous summary in place;
                // the block at the end then rebuilds it only if that is empty.
                if (!tasksData.locationsSummary.isNullOrEmpty()) {
                    locationsSummary.value = tasksData.locationsSummary!!
                }
            }
        } catch (e: Exception) { }

        // Fall back to the tasks contained in the today feed
        if (tasksList.value.isEmpty() && todayFeed.value != null) {
            val aggregated = mutableListOf<com.beltato.gs.data.network.MobileTaskDto>()
            todayFeed.value?.now?.let { aggregated.addAll(it) }
            todayFeed.value?.scheduled?.let { aggregated.addAll(it) }
            todayFeed.value?.special?.let { aggregated.addAll(it) }
            todayFeed.value?.pending?.let { aggregated.addAll(it) }
            tasksList.value = aggregated
        }

        // With no locations, the summary is cleared even if the server sent one.
        if (locations.value.isEmpty()) {
            locationsSummary.value = emptyList()
        } else if (locationsSummary.value.isEmpty()) {
            // A task counts for a location if its id or its name matches. For example, 5 matching
            // tasks with 2 COMPLETED and 1 APPROVED give completedCount 3, pendingCount 2 and
            // totalCount 5.
            locationsSummary.value = locations.value.map { loc ->
                val locTasks = tasksList.value.filter { task ->
                    (task.locationId == loc.id) || (task.locationName == loc.name)
                }
                val completed = locTasks.count { task ->
                    val s = task.status
                    s == "COMPLETED" || s == "APPROVED" || s == "RESOLVED" || s == "CLOSED"
                }
                com.beltato.gs.data.network.LocationTaskSummaryDto(
                    locationId = loc.id,
                    locationName = loc.name,
                    locationCode = loc.code,
                    address = loc.address ?: "Gerai Aktif",
                    pendingCount = locTasks.size - completed,
                    completedCount = completed,
                    totalCount = locTasks.size
                )
            }
        }
    } catch (e: Exception) {
        // Catching Exception would also swallow coroutine cancellation, so cancellation is
        // rethrown. Every other error is silently dropped.
        if (e is kotlinx.coroutines.CancellationException) throw e
    } finally {
        // Runs on success, error and cancellation alike, so the loading flag never stays stuck on.
        isLoadingFeed.value = false
    }
}
