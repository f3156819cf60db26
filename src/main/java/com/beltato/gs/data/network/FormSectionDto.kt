package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/** 表单详情分组 */
data class FormSectionDto(
    val id: String,
    val title: String,
    val description: String? = null,
    @SerializedName("sort_order")
    val sortOrder: Int? = 0,
    val questions: List<FormQuestionDto>?,
)
