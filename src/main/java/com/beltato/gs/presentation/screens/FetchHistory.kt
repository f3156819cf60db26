/*
 * Loads request history from the mobile API and stores it in the Compose state that
 * HistoryListContent renders.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.OperationalRequestItemDto

internal suspend fun fetchHistory(historyRequests: MutableState<List<OperationalRequestItemDto>>) {
    try {
        val authToken = NetworkClient.authToken ?: ""
        val response = NetworkClient.api.getMobileRequests("Bearer $authToken")
        if (response.isSuccessful) {
            // Only a successful, non-null list replaces the state; failures keep the old list.
            response.body()?.data?.requests?.let { historyRequests.value = it }
        }
    } catch (e: Exception) {
        // Handle gracefully
    }
}
