/*
 * Body for approveAttendance: Gson writes checkInId under the JSON key checkin_id, and notes may
 * stay at its default.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class ApproveAttendanceRequestDto(
    @SerializedName("checkin_id")
    val checkInId: String,
    val action: String,
    val notes: String = ""
)
