/*
 * Wraps the shared approval callback so that invoking it sends this item's id and user name with
 * REJECT.
 */
package com.beltato.gs.presentation.screens

import com.beltato.gs.data.network.PendingAttendanceItemDto

fun rejectAttendanceAction(
    doApproveAttendance: (String, String, String) -> Unit,
    item: PendingAttendanceItemDto
): () -> Unit {
    return { doApproveAttendance(item.id, item.userName, "REJECT") }
}
