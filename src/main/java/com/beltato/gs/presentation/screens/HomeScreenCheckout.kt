package com.beltato.gs.presentation.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.LocationDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.util.PrefManager
import com.beltato.gs.util.SyncQueueItem

import kotlinx.coroutines.CancellationException

suspend fun homeScreenCheckout(
    context: Context,
    fetchTodayData: () -> Unit,
    selectedLocation: MutableState<LocationDto?>,
    isCheckedIn: MutableState<Boolean>,
    checkInMsg: MutableState<String>,
    isCheckingInOut: MutableState<Boolean>
) {
    val token = NetworkClient.authToken ?: ""
    // Captured before the request so the offline record keeps the location chosen when check-out
    // began.
    val currentLocId = selectedLocation.value?.id ?: NetworkClient.currentLocationId
    
    try {
        val res = NetworkClient.api.mobileCheckOut("Bearer $token")
        if (res.isSuccessful) {
            isCheckedIn.value = false
            checkInMsg.value = "✓ Check-out shift berhasil dicatat."
            PrefManager.setCheckedIn(context, false, status = "CHECKED_OUT")
            Toast.makeText(context, "✓ Check-out shift berhasil dicatat.", Toast.LENGTH_SHORT).show()
        }
        // Runs even when the response is unsuccessful, which leaves the check-in state untouched.
        // An exception thrown from here falls into the catch and records an offline check-out;
        // cancellation is passed on.
        fetchTodayData()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        // Offline fallback: record the check-out locally and queue it for sync
        isCheckedIn.value = false
        checkInMsg.value = "✓ Presensi Keluar tersimpan"
        PrefManager.setCheckedIn(context, false, currentLocId, selectedLocation.value?.name, checkInMsg.value, "CHECKED_OUT")
        Toast.makeText(context, "✓ Presensi Keluar tersimpan lokal.", Toast.LENGTH_SHORT).show()
        PrefManager.enqueueSyncItem(
            context,
            SyncQueueItem("att-${System.currentTimeMillis()}", "CHECKOUT", "Presensi Keluar (Tersimpan Lokal)", System.currentTimeMillis(), "QUEUED")
        )
    } finally {
        // Clears the busy flag after success, failure and coroutine cancellation alike.
        isCheckingInOut.value = false
    }
}
