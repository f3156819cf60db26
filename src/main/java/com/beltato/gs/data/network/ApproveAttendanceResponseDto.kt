/*
 * Reply to approveAttendance, with the check-in id and status both at top level and inside data.
 * Because every parameter has a default, Gson can build it even when keys are missing.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class ApproveAttendanceResponseDto(
    val success: Boolean? = true,
    val message: String? = null,
    @SerializedName("checkin_id")
    val checkInId: String? = null,
    val status: String? = null,
    val data: ApproveAttendanceDataDto? = null
)
