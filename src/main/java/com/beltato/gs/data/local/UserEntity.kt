/*
 * Holds one user's identity, tenant, email, display name and role as plain strings.
 */
package com.beltato.gs.data.local

data class UserEntity(
    val id: String,
    val tenantId: String,
    val email: String,
    val name: String,
    val role: String
)
