/*
 * Checks the user in: fetchDeviceGps first fills the passed GPS states, then the location,
 * coordinates and accuracy are posted to mobileCheckIn. The reply is written into the Compose
 * states and persisted through PrefManager.setCheckedIn, choosing between a pending-approval state
 * and a verified one. Any exception other than cancellation instead marks the user checked in
 * locally and queues a CHECKIN sync item. The function only ever clears isCheckingInOut, on every
 * exit path, and never sets it.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.beltato.gs.data.network.LocationDto
import com.beltato.gs.data.network.MobileCheckInRequestDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.util.PrefManager
import com.beltato.gs.util.SyncQueueItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

// Check-in logic
suspend fun homeScreenCheckIn(
    context: Context,
    fetchTodayData: () -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    scope: CoroutineScope,
    hasLocationPermission: MutableState<Boolean>,
    isGpsLoading: MutableState<Boolean>,
    gpsError: MutableState<String>,
    deviceLat: MutableDoubleState,
    deviceLng: MutableDoubleState,
    gpsAccuracy: MutableFloatState,
    hasGpsLocation: MutableState<Boolean>,
    selectedLocation: MutableState<LocationDto?>,
    isCheckedIn: MutableState<Boolean>,
    isPendingApproval: MutableState<Boolean>,
    checkInMsg: MutableState<String>,
    isCheckingInOut: MutableState<Boolean>
) {
    // 1. Fetch GPS dulu
    fetchDeviceGps(
        permissionLauncher, context, scope,
        hasLocationPermission, isGpsLoading, gpsError,
        deviceLat, deviceLng, gpsAccuracy, hasGpsLocation
    )
    // Without a fix nothing is sent; the card says why and the user can try again.
    if (!hasGpsLocation.value) {
        // The error text left by fetchDeviceGps wins; the fixed prompt appears only when gpsError
        // is empty.
        checkInMsg.value = gpsError.value.ifEmpty { "Izinkan akses lokasi untuk presensi, lalu coba lagi." }
        // This early return comes before the try/finally below, so the busy flag has to be cleared
        // here as well.
        isCheckingInOut.value = false
        return
    }

    // 2. Online API Call
    val token = NetworkClient.authToken ?: ""
    // The same locId is sent to the server and stored by PrefManager in every branch, so UI, prefs
    // and request agree on the location.
    val locId = selectedLocation.value?.id ?: NetworkClient.currentLocationId

    // The outer finally clears the busy flag even when cancellation is rethrown or the offline
    // branch itself throws.
    try {
        // Any exception from the call, the result handling or fetchTodayData lands in the offline
        // branch, which records a local check-in; cancellation is passed on.
        try {
            // Call the mobileCheckIn API; a GPS fix is known to be there (checked above)
            val response = NetworkClient.api.mobileCheckIn(
                "Bearer $token",
                MobileCheckInRequestDto(
                    locId,
                    null,
                    if (hasGpsLocation.value) deviceLat.doubleValue else -6.227120,
                    if (hasGpsLocation.value) deviceLng.doubleValue else 106.797530,
                    if (gpsAccuracy.floatValue > 0) gpsAccuracy.floatValue.toDouble() else 5.0,
                    "Presensi masuk shift reguler"
                )
            )
            
            // A response with an error status changes no check-in state or message; execution goes
            // straight on to the feed reload.
            if (response.isSuccessful) {
                val result = response.body()
                // Taken from the device clock when the response arrives, not from the server, in WIB.
                val timeStr = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") }.format(Date())
                
                // Either signal alone means pending approval; a null body makes both tests false,
                // so it is treated as a verified check-in.
                if (result?.status == "PENDING_APPROVAL" || result?.requiresApproval == true) {
                    isCheckedIn.value = false
                    isPendingApproval.value = true
                    checkInMsg.value = "⏳ Check-in PENDING: Menunggu Approval Atasan/Owner"
                    // Persisting checked-in as false with PENDING_APPROVAL keeps the stored state
                    // in line with the pending UI after a restart.
                    PrefManager.setCheckedIn(
                        context, false, locId, selectedLocation.value?.name, checkInMsg.value, "PENDING_APPROVAL"
                    )
                } else {
                    isCheckedIn.value = true
                    isPendingApproval.value = false
                    checkInMsg.value = "✓ Check-in berhasil pada $timeStr WIB (Lokasi terverifikasi)"
                    PrefManager.setCheckedIn(
                        context, true, locId, selectedLocation.value?.name, checkInMsg.value, "VALID"
                    )
                }
            }
            // Reload today feed
            fetchTodayData()
        } catch (e: Exception) {
            // Rethrowing keeps a cancelled coroutine from being mistaken for an offline failure;
            // the finally still runs.
            if (e is CancellationException) throw e
            // Offline fallback — optimistically toggle check-in (belum tersinkronisasi)
            isCheckedIn.value = true
            isPendingApproval.value = false
            checkInMsg.value = "✓ Presensi Masuk tersimpan"
            // This stores the same VALID state as an online success, so only the queued item marks
            // it as not yet synced.
            PrefManager.setCheckedIn(context, true, locId, selectedLocation.value?.name, checkInMsg.value, "VALID")

            // Catat di queue sinkronisasi
            val queueItem = SyncQueueItem(
                id = "att-${System.currentTimeMillis()}",
                actionType = "CHECKIN",
                title = "Presensi Masuk (Tersimpan Lokal)",
                timestamp = System.currentTimeMillis(),
                status = "QUEUED"
            )
            // The id and timestamp come from two separate clock reads, so they may differ
            // slightly.
            PrefManager.enqueueSyncItem(context, queueItem)
        }
    } finally {
        isCheckingInOut.value = false
    }
}
