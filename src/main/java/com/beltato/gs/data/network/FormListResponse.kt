package com.beltato.gs.data.network

/** 表单列表接口完整响应 */
data class FormListResponse(
    val success: Boolean,
    val data: FormListData?,
)
