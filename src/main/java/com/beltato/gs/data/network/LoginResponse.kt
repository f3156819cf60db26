/*
 * Top-level login reply carrying a success flag, optional message and optional login data.
 */
package com.beltato.gs.data.network

data class LoginResponse(
    val success: Boolean,
    val message: String?,
    val data: LoginData?
)
