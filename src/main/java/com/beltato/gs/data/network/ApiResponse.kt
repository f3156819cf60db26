/*
 * Generic reply body with a success flag and an optional message, returned by most of the POST
 * endpoints in ApiService.
 */
package com.beltato.gs.data.network

data class ApiResponse(
    val success: Boolean,
    val message: String?
)
