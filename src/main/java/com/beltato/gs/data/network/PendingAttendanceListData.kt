/*
 * Nested payload carrying a total count and an optional item list.
 */
package com.beltato.gs.data.network

data class PendingAttendanceListData(
    val total: Int = 0,
    val items: List<PendingAttendanceItemDto>? = null
)
