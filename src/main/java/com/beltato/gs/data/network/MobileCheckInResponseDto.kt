/*
 * Holds the check-in result: its status, message, distance in meters, accuracy label, time and
 * whether approval is needed.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor.
 */
data class MobileCheckInResponseDto(
    val status: String? = "VALID",
    val message: String? = null,
    @SerializedName("distance_meters") val distanceMeters: Double? = 0.0,
    @SerializedName("accuracy_label") val accuracyLabel: String? = null,
    @SerializedName("check_in_time") val checkInTime: String? = null,
    @SerializedName("requires_approval") val requiresApproval: Boolean? = false
)
