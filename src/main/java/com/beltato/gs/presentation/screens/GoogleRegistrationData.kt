/*
 * Immutable value grouping a token, email, name and optional picture.
 */
package com.beltato.gs.presentation.screens

/**
 * Picture defaults to null when the caller omits it.
 */
data class GoogleRegistrationData(
    val idToken: String,
    val email: String,
    val name: String,
    val picture: String? = null
)
