/*
 * Holds an access token and an optional refresh token, read from snake_case JSON keys.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class TokensDto(
    @SerializedName ("access_token") val accessToken: String,
    @SerializedName  ("refresh_token") val refreshToken: String?
)
