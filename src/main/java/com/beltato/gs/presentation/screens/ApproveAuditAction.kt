/*
 * Builds a click handler that, when invoked, launches a coroutine on the given scope to send an
 * APPROVE review for one audit. It then reports the outcome through the shared message state, and
 * on success it drops the audit from the shared list.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.ReviewSubmitRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun approveAuditAction(
    scope: CoroutineScope,
    audit: AuditItemDto,
    auditsList: MutableState<List<AuditItemDto>>,
    actionMessage: MutableState<String?>
): () -> Unit {
    return {
        scope.launch {
            try {
                // The request carries a fixed APPROVE decision and a fixed note. Any exception
                // thrown by the call is caught below and turned into a failure message.
                val response = NetworkClient.api.submitReview(
                    "Bearer ${NetworkClient.authToken ?: ""}",
                    audit.id,
                    ReviewSubmitRequest("APPROVE", "Audit memenuhi standar SOP operasional.")
                )
                if (response.isSuccessful) {
                    // Only an accepted review removes the audit from the list
                    auditsList.value = auditsList.value.filter { it.id != audit.id }
                    actionMessage.value = "✅ Audit '${audit.formName}' berhasil disetujui (Approved)!"
                } else {
                    actionMessage.value = "Gagal menyetujui audit: HTTP ${response.code()}"
                }
            } catch (e: Exception) {
                actionMessage.value = "Gagal menyetujui audit: ${e.message}"
            }
        }
    }
}
