/*
 * Holds an optional email, name and picture, each defaulting to null.
 */
package com.beltato.gs.data.network

data class GoogleProfileDto(
    val email: String? = null,
    val name: String? = null,
    val picture: String? = null
)
