/*
 * Request body for a check-in at a location with GPS coordinates; Gson writes the snake_case keys.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * gpsAccuracy is sent as 5.0 unless the caller passes another value.
 */
data class CheckInRequest(
    @SerializedName("location_id")
    val locationId: String,
    @SerializedName("gps_lat")
    val gpsLat: Double,
    @SerializedName("gps_lng")
    val gpsLng: Double,
    @SerializedName("gps_accuracy")
    val gpsAccuracy: Double = 5.0
)
