package com.beltato.gs.data.network

/**
 * E-mail sign-in body, sent as {"email": ..., "password": ...}.
 */
data class LoginRequest(
    val email: String,
    val password: String
)
