package com.beltato.gs.data.network

/** 表单列表响应 data */
data class FormListData(
    val total: Int,
    val forms: List<FormDto>?,
)
