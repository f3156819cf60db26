/*
 * Describes a user by id, name, email and an optional role.
 */
package com.beltato.gs.data.network

data class UserDto(
    val id: String,
    val name: String,
    val email: String,
    val role: String?
)
