/*
 * Holds one location as parsed from JSON, with snake_case keys mapped to camelCase properties
 * through Gson's SerializedName; only id and name are non-null.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class LocationDto(
    val id: String,
    val name: String,
    val code: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    @SerializedName("radius_meters") val radiusMeters: Double? = null,
    val tags: List<String>? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("icon_preset") val iconPreset: String? = "storefront"
)
