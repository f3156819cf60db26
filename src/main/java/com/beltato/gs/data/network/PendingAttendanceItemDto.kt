/*
 * Holds one attendance record awaiting approval as parsed by Gson, joining the user, the location
 * and the GPS check; @SerializedName maps each snake_case JSON key onto its camelCase property.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * Only eventTime, formattedEventTime and notes are nullable; the other fields are non-null, and
 * assignedLocations comes as a single string.
 */
data class PendingAttendanceItemDto(
    val id: String,

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("user_name")
    val userName: String,

    @SerializedName("user_email")
    val userEmail: String,

    @SerializedName("user_role")
    val userRole: String,

    @SerializedName("location_id")
    val locationId: String,

    @SerializedName("location_name")
    val locationName: String,

    @SerializedName("location_code")
    val locationCode: String,

    @SerializedName("assigned_locations")
    val assignedLocations: String,

    @SerializedName("gps_accuracy")
    val gpsAccuracy: Double = 5.0,

    @SerializedName("distance_meters")
    val distanceMeters: Double = 0.0,

    val status: String = "PENDING_APPROVAL",

    @SerializedName("event_time")
    val eventTime: String? = null,

    @SerializedName("formatted_event_time")
    val formattedEventTime: String? = null,

    val notes: String? = null
)
