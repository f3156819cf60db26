/*
 * Builds a click handler that launches a coroutine to send a REQUEST_CORRECTION review for one
 * audit. On success it filters the audit out of the shared list and sets a confirmation message.
 * An HTTP error or a thrown exception only sets a failure message.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.ReviewSubmitRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun requestCorrectionAction(
    scope: CoroutineScope,
    audit: AuditItemDto,
    auditsList: MutableState<List<AuditItemDto>>,
    actionMessage: MutableState<String?>
): () -> Unit {
    return {
        scope.launch {
            try {
                val response = NetworkClient.api.submitReview(
                    "Bearer ${NetworkClient.authToken ?: ""}",
                    audit.id,
                    ReviewSubmitRequest("REQUEST_CORRECTION", "Harap upload ulang foto bukti kondisi terkini.")
                )
                if (response.isSuccessful) {
                    // Only an accepted review removes the audit from the list
                    auditsList.value = auditsList.value.filter { it.id != audit.id }
                    actionMessage.value = "🔄 Permintaan koreksi audit '${audit.formName}' telah dikirim ke staff."
                } else {
                    // The list is left unchanged here, so the audit stays visible and the action
                    // can be tried again.
                    actionMessage.value = "Gagal mengirim permintaan koreksi: HTTP ${response.code()}"
                }
            } catch (e: Exception) {
                actionMessage.value = "Gagal mengirim permintaan koreksi: ${e.message}"
            }
        }
    }
}
