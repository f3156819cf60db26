/*
 * Pairs a reported total with a nullable task list and an optional per-location summary.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class MobileTaskListData(
    val total: Int,
    val tasks: List<MobileTaskDto>?,
    @SerializedName("locations_summary") val locationsSummary: List<LocationTaskSummaryDto>? = null
)
