/*
 * Gson-mapped question from the server, with SerializedName binding snake_case keys to properties;
 * Kotlin defaults mark a question required, non-critical and photo-free when built in code.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class MobileQuestionDto(
    val id: String,
    val text: String,
    val type: String,
    val unit: String? = null,
    @SerializedName("range_label") val rangeLabel: String? = null,
    @SerializedName("is_required") val isRequired: Boolean = true,
    @SerializedName("is_critical") val isCritical: Boolean = false,
    val guidance: String? = null,
    @SerializedName("requires_photo") val requiresPhoto: Boolean = false
)
