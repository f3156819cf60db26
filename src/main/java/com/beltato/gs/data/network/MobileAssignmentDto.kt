/*
 * Holds one assignment as read from JSON, linking a position by ID, code and name to a location by
 * ID and name; any field may be null.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class MobileAssignmentDto(
    @SerializedName("position_id") val positionId: String?,
    @SerializedName("position_code") val positionCode: String?,
    @SerializedName("position_name") val positionName: String?,
    @SerializedName("location_id") val locationId: String?,
    @SerializedName("location_name") val locationName: String?
)
