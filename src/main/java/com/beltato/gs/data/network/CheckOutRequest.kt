/*
 * Request body for a check-out with GPS coordinates; checkInId is sent as "chk-current" unless the
 * caller supplies one.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class CheckOutRequest(
    @SerializedName("checkin_id")
    val checkInId: String = "chk-current",
    @SerializedName("gps_lat")
    val gpsLat: Double,
    @SerializedName("gps_lng")
    val gpsLng: Double
)
