/*
 * Describes a mobile user; only phone and roles are declared nullable.
 */
package com.beltato.gs.data.network

data class MobileUserDto(val id: String, val name: String, val email: String, val phone: String?, val roles: List<String>?)
