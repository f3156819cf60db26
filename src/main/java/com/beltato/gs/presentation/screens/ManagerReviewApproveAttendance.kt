/*
 * Sends a manager's approve or reject decision for one check-in and mirrors the outcome into
 * shared Compose state. isApprovingId holds the check-in being processed and is cleared in finally
 * on every path, including exceptions. On success the row is removed locally without a refetch,
 * and every failure is only reported through actionMessage.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.ApproveAttendanceRequestDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.PendingAttendanceItemDto

internal suspend fun approveAttendance(
    checkinId: String,
    action: String,
    staffName: String,
    isApprovingId: MutableState<String?>,
    pendingAttendanceList: MutableState<List<PendingAttendanceItemDto>>,
    actionMessage: MutableState<String?>
) {
    isApprovingId.value = checkinId
    try {
        val token = NetworkClient.authToken ?: ""
        // Any action other than exactly "APPROVE" gets the rejection note and, further down, the
        // rejection message.
        val request = ApproveAttendanceRequestDto(
            checkinId,
            action,
            if (action == "APPROVE") "Disetujui oleh atasan" else "Ditolak oleh atasan"
        )
        val response = NetworkClient.api.approveAttendance("Bearer $token", request)
        if (response.isSuccessful) {
            // Drops every entry with this id. If none match, the list stays the same apart from
            // being copied.
            pendingAttendanceList.value = pendingAttendanceList.value.filter { it.id != checkinId }
            actionMessage.value = if (action == "APPROVE") {
                "✅ Presensi staf '$staffName' berhasil disetujui (Approved). Modul operasional staf telah aktif."
            } else {
                "❌ Presensi staf '$staffName' telah ditolak (Rejected)."
            }
        } else {
            actionMessage.value = "Gagal memproses approval: respons tidak berhasil"
        }
    } catch (e: Exception) {
        actionMessage.value = "Gagal memproses approval: ${e.message}"
    } finally {
        isApprovingId.value = null
    }
}
