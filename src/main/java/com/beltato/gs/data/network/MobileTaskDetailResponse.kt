/*
 * Envelope pairing a success flag with the task-detail payload, which may be null.
 */
package com.beltato.gs.data.network

data class MobileTaskDetailResponse(
    val success: Boolean,
    val data: MobileTaskDetailData?
)
