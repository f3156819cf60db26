/*
 * Holds one assignment record read from JSON, with the SerializedName annotations mapping
 * snake_case keys to camelCase properties.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * Only id is non-null; dates and times stay unparsed strings, and priority and status default to
 * NORMAL and PENDING.
 */
data class AssignmentDto(
    val id: String,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("user_name") val userName: String? = null,
    @SerializedName("location_id") val locationId: String? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("scheduled_date") val scheduledDate: String? = null,
    @SerializedName("scheduled_time") val scheduledTime: String? = null,
    @SerializedName("due_time") val dueTime: String? = null,
    @SerializedName("grace_time") val graceTime: String? = null,
    val priority: String? = "NORMAL",
    val status: String? = "PENDING"
)
