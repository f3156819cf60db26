/*
 * Body for creating an issue; locationId and the GPS coordinates use snake_case JSON keys, and
 * both coordinates default to 0.0 when omitted.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class IssueCreateRequest(
    @SerializedName("location_id") val locationId: String,
    val category: String,
    val priority: String,
    val description: String,
    @SerializedName("gps_lat") val gpsLat: Double = 0.0,
    @SerializedName("gps_lng") val gpsLng: Double = 0.0
)
