/*
 * Loads audits into shared state, but keeps the previous list without any message on a non-success
 * response, a missing body, data or audits field, or any exception.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.NetworkClient

internal suspend fun fetchAudits(
    auditsList: MutableState<List<AuditItemDto>>
) {
    try {
        val token = NetworkClient.authToken ?: ""
        val response = NetworkClient.api.getAudits("Bearer $token")
        if (response.isSuccessful) {
            response.body()?.data?.audits?.let { list ->
                auditsList.value = list
            }
        }
    } catch (_: Exception) {
    }
}
