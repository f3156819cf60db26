/*
 * Describes a user's current attendance state as read from JSON, keyed by snake_case names.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without them, status, shift and distance default to NOT_PRESENT, 08:00 -
 * 17:00 and 0.0.
 */
data class AttendanceStatusDto(
    @SerializedName("is_checked_in") val isCheckedIn: Boolean = false,
    val status: String? = "NOT_PRESENT",
    @SerializedName("shift_time") val shiftTime: String? = "08:00 - 17:00",
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("distance_meters") val distanceMeters: Double? = 0.0,
    @SerializedName("event_time") val eventTime: String? = null,
    @SerializedName("accuracy_label") val accuracyLabel: String? = null
)
