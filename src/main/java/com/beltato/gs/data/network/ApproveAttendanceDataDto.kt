/*
 * Nested approval result: Gson maps the JSON key checkin_id to checkInId, and every field may be
 * null.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class ApproveAttendanceDataDto(
    @SerializedName("checkin_id")
    val checkInId: String? = null,
    val status: String? = null,
    val message: String? = null
)
