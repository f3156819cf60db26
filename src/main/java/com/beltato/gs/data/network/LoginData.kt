/*
 * Login payload: user and token objects, optional flags for new or unregistered users, and a
 * Google profile.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class LoginData(
    val user: UserDto?,
    val tokens: TokensDto?,
    @SerializedName("is_new_user") val isNewUser: Boolean? = null,
    @SerializedName("need_registration") val needRegistration: Boolean? = null,
    @SerializedName("google_profile") val googleProfile: GoogleProfileDto? = null
)
