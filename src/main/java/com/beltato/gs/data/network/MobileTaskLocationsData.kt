/*
 * Pairs a reported total with a nullable list of per-location task summaries.
 */
package com.beltato.gs.data.network

data class MobileTaskLocationsData(
    val total: Int,
    val locations: List<LocationTaskSummaryDto>?
)
