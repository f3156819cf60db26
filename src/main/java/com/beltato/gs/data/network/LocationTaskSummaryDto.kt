/*
 * Summarizes task progress for one location from JSON, pairing its identity and address fields
 * with pending, completed and total counts.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class LocationTaskSummaryDto(
    @SerializedName("location_id") val locationId: String,
    @SerializedName("location_name") val locationName: String,
    @SerializedName("location_code") val locationCode: String? = null,
    val city: String? = null,
    val address: String? = null,
    @SerializedName("pending_count") val pendingCount: Int = 0,
    @SerializedName("completed_count") val completedCount: Int = 0,
    @SerializedName("total_count") val totalCount: Int = 0,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("icon_preset") val iconPreset: String? = "storefront"
)
