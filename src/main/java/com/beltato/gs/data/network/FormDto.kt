package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/** 表单列表项 */
data class FormDto(
    val id: String,
    val name: String,
    val category: String? = null,
    val status: String? = null,
    val version: Int? = 1,
    @SerializedName("version_id")
    val versionId: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
)
