/*
 * Wraps form detail with a success flag; data may be null.
 */
package com.beltato.gs.data.network

data class FormDetailResponse(
    val success: Boolean,
    val data: FormDetailData?
)
