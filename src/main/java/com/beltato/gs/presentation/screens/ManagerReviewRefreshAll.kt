package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

internal suspend fun refreshAll(
    fetchPendingAttendance: () -> Unit,
    fetchAudits: () -> Unit,
    isRefreshing: MutableState<Boolean>
) {
    // The callbacks are not suspending, so the flag resets once both return.
    isRefreshing.value = true
    fetchPendingAttendance()
    fetchAudits()
    isRefreshing.value = false
}
