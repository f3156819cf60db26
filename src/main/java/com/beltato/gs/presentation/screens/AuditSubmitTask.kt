package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.SubmitTaskActionRequest

// Mengirim aksi "SUBMIT" untuk tugas ke server. Dialog selesai ditampilkan
// juga bila pengiriman gagal; status pengiriman selalu direset di akhir.
internal class AuditSubmitTask(
    private val taskId: String,
    private val isSubmitting: MutableState<Boolean>,
    private val submitSuccessDialog: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // Set before the request starts, so readers can see that a submit is in flight.
        isSubmitting.value = true
        try {
            val token = NetworkClient.authToken ?: ""
            NetworkClient.api.submitMobileTaskAction(
                "Bearer $token",
                taskId,
                SubmitTaskActionRequest("SUBMIT")
            )
            submitSuccessDialog.value = true
        } catch (e: Exception) {
            submitSuccessDialog.value = true
        } finally {
            // Runs on every exit, including success, a caught failure or cancellation, so the
            // submitting flag is always cleared.
            isSubmitting.value = false
        }
    }
}
