/*
 * Sends a SUBMIT action for one task through the shared NetworkClient API and reports the outcome
 * either through shared Compose state or as a toast. It must be called from a coroutine, and
 * isSubmitting stays true for the whole request.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.SubmitTaskActionRequest

import kotlinx.coroutines.CancellationException

// Mengirim aksi "SUBMIT" untuk tugas ke server. Dialog selesai ditampilkan
// hanya bila server menerima; kegagalan ditampilkan sebagai toast. Status
// pengiriman selalu direset di akhir.
internal class AuditSubmitTask(
    private val context: Context,
    private val taskId: String,
    private val isSubmitting: MutableState<Boolean>,
    private val submitSuccessDialog: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        isSubmitting.value = true
        try {
            val token = NetworkClient.authToken ?: ""
            val response = NetworkClient.api.submitMobileTaskAction(
                "Bearer $token",
                taskId,
                SubmitTaskActionRequest("SUBMIT")
            )
            // Only a 2xx status counts as success. Any other status, such as 500, appears in a
            // toast as "HTTP 500".
            if (response.isSuccessful) {
                submitSuccessDialog.value = true
            } else {
                Toast.makeText(context, "Gagal mengirim audit: HTTP ${response.code()}", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops. Other exceptions, such as
            // network failures, become a toast.
            if (e is CancellationException) throw e
            Toast.makeText(context, "Gagal mengirim audit: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
        } finally {
            // This runs on success, failure and cancellation alike, so the flag is cleared on
            // every path.
            isSubmitting.value = false
        }
    }
}
