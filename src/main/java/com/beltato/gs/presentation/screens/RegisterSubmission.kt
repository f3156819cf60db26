/*
 * Sends a registration request and reports the outcome through Compose state and a callback. When
 * Google registration data is present it calls the Google auth endpoint, and otherwise it calls
 * the password registration endpoint. Form values are read from the passed MutableState holders.
 * Failures are written to errorMessage, a token triggers onRegisterSuccess, and isSubmitting is
 * cleared in every case.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState
import com.beltato.gs.data.network.GoogleAuthRequest
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.RegisterRequest

// ── Logic ─────────────────────────────────────────────────────────────────────

internal suspend fun registerSubmission(
    googleData: GoogleRegistrationData?,
    selectedPlan: PricingPlanOption,
    onRegisterSuccess: (String, String, String, String) -> Unit,
    tenantName: MutableState<String>,
    ownerName: MutableState<String>,
    phone: MutableState<String>,
    email: MutableState<String>,
    password: MutableState<String>,
    errorMessage: MutableState<String>,
    isSubmitting: MutableState<Boolean>
) {
    try {
        // A non-null googleData picks the Google flow, which takes the email from googleData and
        // sends no password. Text fields are trimmed, but the password is sent exactly as typed.
        val response = if (googleData != null) {
            // Google registration flow; the ID token is also sent as the access token
            NetworkClient.api.googleAuth(
                req = GoogleAuthRequest(
                    idToken = googleData.idToken,
                    accessToken = googleData.idToken,
                    tenantName = tenantName.value.trim(),
                    name = ownerName.value.trim(),
                    email = googleData.email.trim(),
                    phone = phone.value.trim(),
                    plan = selectedPlan.id,
                    billingCycle = "MONTHLY",
                    clientType = "mobile"
                )
            )
        } else {
            // Manual Registration Flow
            NetworkClient.api.register(
                req = RegisterRequest(
                    tenantName = tenantName.value.trim(),
                    name = ownerName.value.trim(),
                    email = email.value.trim(),
                    phone = phone.value.trim(),
                    password = password.value,
                    plan = selectedPlan.id,
                    billingCycle = "MONTHLY"
                )
            )
        }

        // Both the HTTP status and the body's success flag must hold, so a 2xx reply with success
        // false still shows the body's message.
        if (response.isSuccessful && response.body()?.success == true) {
            val body = response.body()
            val token = body?.data?.tokens?.accessToken
            val userDto = body?.data?.user
            
            if (token != null) {
                // Values returned by the server win over local ones. For example, a missing user
                // gives the typed owner name, the email field and the role "OWNER".
                val finalName = userDto?.name ?: ownerName.value
                val finalEmail = userDto?.email ?: email.value
                val finalRole = userDto?.role ?: "OWNER"
                
                onRegisterSuccess(token, finalName, finalEmail, finalRole)
            } else {
                errorMessage.value = response.body()?.message ?: "Gagal mendapatkan token akses"
            }
        } else {
            errorMessage.value = response.body()?.message ?: "Pendaftaran gagal. Silakan coba lagi."
        }
    } catch (e: Exception) {
        errorMessage.value = "Koneksi ke server bermasalah: ${e.localizedMessage}"
    } finally {
        // Cleared after success, failure and exceptions alike, so the submit state never stays
        // stuck.
        isSubmitting.value = false
    }
}
