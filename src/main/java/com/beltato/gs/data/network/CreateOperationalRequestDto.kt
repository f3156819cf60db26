/*
 * Fields for a new operational request; location and base64 photo are optional and default to
 * null.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class CreateOperationalRequestDto(
    val type: String,
    val item: String,
    val quantity: String,
    val reason: String,
    val urgency: String,
    @SerializedName("location_id") val locationId: String? = null,
    @SerializedName("photo_base64") val photoBase64: String? = null
)
