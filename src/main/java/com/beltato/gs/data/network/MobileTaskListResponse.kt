/*
 * Wraps the task list payload with a success flag, and its data may be null.
 */
package com.beltato.gs.data.network

data class MobileTaskListResponse(
    val success: Boolean,
    val data: MobileTaskListData?
)
