/*
 * Reloads pending check-ins into shared state. On an HTTP error or an exception it keeps the old
 * list and only writes a message to actionMessage.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.PendingAttendanceItemDto

internal suspend fun fetchPendingAttendance(
    pendingAttendanceList: MutableState<List<PendingAttendanceItemDto>>,
    actionMessage: MutableState<String?>
) {
    try {
        val token = NetworkClient.authToken ?: ""
        val response = NetworkClient.api.getPendingAttendanceApprovals("Bearer $token")
        if (response.isSuccessful) {
            // Unlike a failure, a success with no body or no effectiveItems clears the list to
            // empty.
            pendingAttendanceList.value = response.body()?.effectiveItems ?: emptyList()
        } else {
            actionMessage.value = "Gagal memuat presensi: HTTP ${response.code()}"
        }
    } catch (e: Exception) {
        actionMessage.value = "Error memuat presensi: ${e.localizedMessage}"
    }
}
