/*
 * Carries one answer to an audit question, keyed by question_id in JSON.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * value has no fixed type, isWatermarked defaults to false and isCriticalPassed to true.
 */
data class AuditAnswerDto(
    @SerializedName("question_id") val questionId: String,
    val value: Any?,
    val score: Double? = null,
    @SerializedName("photo_hash") val photoHash: String? = null,
    @SerializedName("is_watermarked") val isWatermarked: Boolean = false,
    @SerializedName("is_critical_passed") val isCriticalPassed: Boolean = true
)
