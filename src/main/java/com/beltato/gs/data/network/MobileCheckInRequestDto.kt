/*
 * Builds the check-in request body with location and position IDs, GPS coordinates, accuracy,
 * notes and an optional selfie.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class MobileCheckInRequestDto(
    @SerializedName("location_id") val locationId: String?,
    @SerializedName("position_id") val positionId: String?,
    @SerializedName("gps_lat") val gpsLat: Double,
    @SerializedName("gps_lng") val gpsLng: Double,
    @SerializedName("gps_accuracy") val gpsAccuracy: Double = 5.0,
    val notes: String? = "",
    @SerializedName("selfie_photo") val selfiePhoto: String? = null
)
