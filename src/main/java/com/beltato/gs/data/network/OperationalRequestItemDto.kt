/*
 * One operational request entry read from JSON; id, type and item are declared non-null, and
 * created_at binds to createdAt.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class OperationalRequestItemDto(
    val id: String,
    val type: String,
    val item: String,
    val quantity: String?,
    val urgency: String?,
    val status: String?,
    @SerializedName("created_at") val createdAt: String?,
    val note: String?
)
