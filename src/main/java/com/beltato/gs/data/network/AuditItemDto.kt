/*
 * Gson turns one audit entry of a list reply into these properties, mapping snake_case JSON keys
 * onto camelCase names.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * Only id, formName and status are non-null; score and the other fields may be null, and
 * isCriticalFailed is false unless set.
 */
data class AuditItemDto(
    val id: String,
    @SerializedName("form_name")
    val formName: String,
    @SerializedName("form_category")
    val formCategory: String?,
    @SerializedName("location_name")
    val locationName: String?,
    @SerializedName("submitter_name")
    val submitterName: String?,
    val score: Double?,
    @SerializedName("score_category")
    val scoreCategory: String?,
    val status: String,
    @SerializedName("submitted_at")
    val submittedAt: String?,
    @SerializedName("is_critical_failed")
    val isCriticalFailed: Boolean = false
)
