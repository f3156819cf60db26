package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/** 题目 */
data class FormQuestionDto(
    val id: String,
    val text: String,
    val type: String,
    @SerializedName("is_required")
    val isRequired: Boolean = true,
    @SerializedName("is_critical")
    val isCritical: Boolean = false,
    val weight: Double? = 1.0,
    val guidance: String? = null,
    val options: List<FormOptionDto>? = null,
)
