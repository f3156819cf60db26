package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.ReviewSubmitRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a click handler. Each invocation launches a new coroutine in scope, so repeated taps
 * send repeated correction requests.
 */
fun requestCorrectionAction(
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
                    ReviewSubmitRequest("REQUEST_CORRECTION", "Harap upload ulang foto bukti kondisi terkini.")
                )
            } catch (e: Exception) {}
            // The audit is removed from the list whether or not the request succeeded
            auditsList.value = auditsList.value.filter { it.id != audit.id }
            // Any exception from submitReview is swallowed, so this confirmation is shown in every
            // case.
            actionMessage.value = "🔄 Permintaan koreksi audit '${audit.formName}' telah dikirim ke staff."
        }
    }
}
