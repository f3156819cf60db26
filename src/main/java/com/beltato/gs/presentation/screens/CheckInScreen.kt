package com.beltato.gs.presentation.screens

import android.content.Context
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.beltato.gs.data.network.MobileCheckInRequestDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.util.PrefManager

private suspend fun doCheckIn(
    context: Context,
    onCheckInSuccess: () -> Unit,
    isSubmitting: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    deviceLat: MutableDoubleState,
    deviceLng: MutableDoubleState,
    gpsAccuracy: MutableFloatState,
    notes: MutableState<String>,
    selfieBase64: MutableState<String?>,
    currentTimeString: MutableState<String>
) {
    isSubmitting.value = true
    errorMessage.value = null
    try {
        val token = NetworkClient.authToken ?: ""
        val req = MobileCheckInRequestDto(
            NetworkClient.currentLocationId.ifEmpty { null },
            null,
            gpsLatitude = deviceLat.doubleValue,
            gpsLongitude = deviceLng.doubleValue,
            gpsAccuracyMeters = gpsAccuracy.floatValue.toDouble(),
            notes = notes.value,
            selfieBase64 = selfieBase64.value
        )
        val res = NetworkClient.api.mobileCheckIn("Bearer $token", req)
        if (res.isSuccessful && res.body() != null) {
            val body = res.body()!!
            val isPendingApproval = (body.status == "PENDING_APPROVAL" || body.requiresApproval == true)
            if (isPendingApproval) {
                PrefManager.setCheckedIn(
                    context,
                    false,
                    NetworkClient.currentLocationId.ifEmpty { null },
                    NetworkClient.currentLocationName,
                    body.message ?: "Presensi di luar area - Menunggu approval atasan",
                    "PENDING_APPROVAL"
                )
            } else {
                val msg = body.message ?: "Checked In ${currentTimeString.value} WIB"
                PrefManager.setCheckedIn(
                    context, true,
                    NetworkClient.currentLocationId.ifEmpty { null },
                    NetworkClient.currentLocationName,
                    msg, "VALID"
                )
            }
        } else {
            // An unsuccessful response still records a local check-in
            PrefManager.setCheckedIn(
                context, true,
                NetworkClient.currentLocationId.ifEmpty { null },
                NetworkClient.currentLocationName,
                "Checked In ${currentTimeString.value} WIB"
            )
        }
        onCheckInSuccess()
    } catch (e: Exception) {
        // A failed request still records a local check-in
        PrefManager.setCheckedIn(
            context, true,
            NetworkClient.currentLocationId.ifEmpty { null },
            NetworkClient.currentLocationName,
            "Checked In ${currentTimeString.value} WIB"
        )
        onCheckInSuccess()
    } finally {
        isSubmitting.value = false
    }
}
