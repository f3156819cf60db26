/*
 * Describes one request type: identifier, code, display name and optional presentation fields.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class RequestTypeDto(
    val id: String,
    val code: String,
    val name: String,
    val description: String? = null,
    val icon: String? = "Inventory2",
    val color: String? = "#0284C7",            // hex color dengan tanda #
    @SerializedName("sort_order")
    val sortOrder: Int? = 0
)
