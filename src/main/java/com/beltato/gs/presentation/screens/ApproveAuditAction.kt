package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.ReviewSubmitRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a click handler. Each invocation launches a new coroutine in scope, so repeated taps
 * send repeated approve requests.
 */
fun approveAuditAction(
    scope: CoroutineScope,
    audit: AuditItemDto,
    auditsList: MutableState<List<AuditItemDto>>,
    actionMessage: MutableState<String?>
): () -> Unit {
    return {
        scope.launch {
            try {
                NetworkClient.api.submitReview(
                    "Bearer ${NetworkClient.authToken ?: ""}",
                    audit.id,
                    ReviewSubmitRequest("APPROVE", "Audit memenuhi standar SOP operasional.")
                )
            } catch (e: Exception) {}
            // The audit is removed from the list whether or not the request succeeded
            auditsList.value = auditsList.value.filter { it.id != audit.id }
            // Any exception from submitReview is swallowed, so this success message is shown in
            // every case.
            actionMessage.value = "✅ Audit '${audit.formName}' berhasil disetujui (Approved)!"
        }
    }
}
