package com.beltato.gs.data.network

/**
 * Items may arrive at top level or under data; callers read effectiveItems.
 */
data class PendingAttendanceListResponse(
    val success: Boolean = true,
    val message: String? = null,
    val total: Int = 0,
    val items: List<PendingAttendanceItemDto>? = null,
    val data: PendingAttendanceListData? = null
) {
    // Usa los items anidados en data, si no los de primer nivel, si no una lista vacía
    val effectiveItems: List<PendingAttendanceItemDto>
        get() = data?.items ?: items ?: emptyList()
}
