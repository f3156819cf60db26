/*
 * Describes one team member; Gson reads isPresent from the is_present key.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class TeamMemberDto(
    val id: String,
    val name: String,
    val role: String,
    val status: String,
    @SerializedName("is_present") val isPresent: Boolean = false
)
