/*
 * Loads the task list from the network into Compose state holders supplied by the caller, raising
 * the loading flag for the whole request. The selected filter and location are sent as arguments.
 * Any exception, unsuccessful response or missing payload leaves the task list empty.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.LocationTaskSummaryDto
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.data.network.NetworkClient

internal suspend fun fetchTasks(
    isLoading: MutableState<Boolean>,
    selectedFilter: MutableState<String>,
    selectedLocationId: MutableState<String?>,
    tasks: MutableState<List<MobileTaskDto>>,
    locationsSummary: MutableState<List<LocationTaskSummaryDto>>,
) {
    isLoading.value = true
    try {
        val token = NetworkClient.authToken ?: ""
        val authHeader = "Bearer $token"
        // The value ALL becomes null, so no type filter is sent for it.
        val filter = if (selectedFilter.value == "ALL") {
            null
        } else {
            selectedFilter.value
        }
        val response = NetworkClient.api.getMobileTasks(
            authHeader,
            filter,
            selectedLocationId.value,
        )
        if (response.isSuccessful && (response.body()?.data != null)) {
            val payload = response.body()!!.data!!
            tasks.value = payload.tasks ?: emptyList()
            val summary = payload.locationsSummary
            // A missing or empty summary keeps the previous summary rather than clearing it.
            if ((summary != null) && !summary.isEmpty()) {
                locationsSummary.value = summary
            }
        } else {
            tasks.value = emptyList()
        }
    } catch (e: Exception) {
        tasks.value = emptyList()
    } finally {
        isLoading.value = false
    }
    return
}
