package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

internal suspend fun refreshAll(
    fetchPendingAttendance: suspend () -> Unit,
    fetchAudits: suspend () -> Unit,
    isRefreshing: MutableState<Boolean>
) {
    // The callbacks suspend until their data is loaded, so the flag resets once both lists are in.
    isRefreshing.value = true
    fetchPendingAttendance()
    fetchAudits()
    isRefreshing.value = false
}
