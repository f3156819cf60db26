/*
 * Builds a new operational request from the form's Compose states, sends it to the mobile API and
 * reports the outcome in resultMessage. isSubmitting is set before any work and reset in finally,
 * so it clears on success, refusal, error or cancellation. Only a successful send empties title,
 * quantity, reason and photo; type and urgency are kept.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap
import android.util.Base64

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.CreateOperationalRequestDto
import com.beltato.gs.data.network.NetworkClient

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.CancellationException

internal suspend fun submitRequest(
    isSubmitting: MutableState<Boolean>,
    resultMessage: MutableState<String?>,
    selectedType: MutableState<String>,
    itemTitle: MutableState<String>,
    quantity: MutableState<String>,
    reason: MutableState<String>,
    urgency: MutableState<String>,
    capturedPhoto: MutableState<Bitmap?>,
) {
    isSubmitting.value = true
    resultMessage.value = null
    try {
        val authToken = NetworkClient.authToken ?: ""
        // A blank location id is sent as null.
        val dto = CreateOperationalRequestDto(
            selectedType.value,
            itemTitle.value,
            quantity.value,
            reason.value,
            urgency.value,
            NetworkClient.currentLocationId.ifEmpty { null },
            capturedPhoto.value?.let { photo ->
                val out = ByteArrayOutputStream()
                // The photo is sent as JPEG at quality 80, Base64-encoded with NO_WRAP so the
                // string holds no line breaks.
                photo.compress(Bitmap.CompressFormat.JPEG, 80, out)
                Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
            },
        )
        val response = NetworkClient.api.createMobileRequest("Bearer $authToken", dto)
        if (!response.isSuccessful) {
            // A refused request keeps every field, so it can be sent again
            resultMessage.value = "Gagal mengirim permintaan: HTTP ${response.code()}"
            return
        }
        resultMessage.value = "Permintaan berhasil dikirim ke Store Manager!"
        itemTitle.value = ""
        quantity.value = ""
        reason.value = ""
        capturedPhoto.value = null
    } catch (e: Exception) {
        // Cancellation is rethrown, and finally still resets isSubmitting.
        if (e is CancellationException) throw e
        // Nothing was sent or queued; the fields are kept for another try
        resultMessage.value = "Gagal mengirim permintaan: ${e.localizedMessage}"
    } finally {
        isSubmitting.value = false
    }
}
