package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/** 单选/多选题选项 */
data class FormOptionDto(
    val id: String,
    val label: String,
    val value: String,
    val score: Double? = null,
    @SerializedName("is_critical_fail")
    val isCriticalFail: Boolean = false,
)
