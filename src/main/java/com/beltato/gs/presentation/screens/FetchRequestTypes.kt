/*
 * Loads the request types and keeps the chosen type code among them, writing both to Compose
 * states that submitRequest later reads.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.RequestTypeDto

import kotlinx.coroutines.CancellationException

internal suspend fun fetchRequestTypes(
    requestTypes: MutableState<List<RequestTypeDto>>,
    selectedType: MutableState<String>,
) {
    try {
        val authToken = NetworkClient.authToken ?: ""
        val response = NetworkClient.api.getMobileRequestTypes("Bearer $authToken")
        if (response.isSuccessful) {
            // Empty lists are skipped like missing ones, so first() below cannot throw.
            response.body()?.data?.types
                ?.takeIf { it.isNotEmpty() }
                ?.let { types ->
                    requestTypes.value = types
                    // A code not in the new list, e.g. X against [A, B], becomes A.
                    if (types.none { it.code == selectedType.value }) {
                        selectedType.value = types.first().code
                    }
                }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Handle gracefully
    }
}
