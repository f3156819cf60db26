/*
 * Carries the startup payload: the user, the current assignment, capability flags keyed by name,
 * the location, a term for locations, and sync details.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class MobileBootstrapData(
    val user: MobileUserDto?,
    @SerializedName("current_assignment") val currentAssignment: MobileAssignmentDto?,
    val capabilities: Map<String, Boolean>?,
    val location: LocationDto?,
    @SerializedName("location_term") val locationTerm: String? = "Gerai",
    val sync: MobileSyncDto?
)
