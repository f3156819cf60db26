/*
 * Signs in with e-mail and password against the backend and, only in demo mode, falls back to an
 * offline sign-in derived from the address. performLogin clears the error first and resets
 * isLoading in finally. A reply that arrives goes to handleLoginResponse, which either forwards
 * token, name and role to processLoginResponse or shows an error. A thrown exception clears
 * triedApi, so the demo branch can run when NetworkClient.isTestMode is set.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.beltato.gs.data.network.LoginRequest
import com.beltato.gs.data.network.LoginResponse
import com.beltato.gs.data.network.NetworkClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

suspend fun performLogin(
    loginEmail: String,
    loginPass: String,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    scope: CoroutineScope,
    context: Context,
    onLoginSuccess: (String, String) -> Unit
) {
    isLoading.value = true

    errorMessage.value = null

    try {
        var triedApi = false
        try {
            // triedApi stays true only if the call and the handler finish without throwing, so the
            // catch block alone decides whether the fallback runs.
            triedApi = true
            val response = NetworkClient.api.login(
                LoginRequest(
                    loginEmail.trim(),
                    loginPass
                )
            )

            handleLoginResponse(
                response,
                loginEmail,
                errorMessage,
                scope,
                context,
                onLoginSuccess
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops here rather than reaching
            // the demo fallback or the error text.
            if (e is CancellationException) throw e
            triedApi = false
            // Without demo mode an unreachable server is an error, never a sign-in.
            if (!NetworkClient.isTestMode) errorMessage.value = "Tidak dapat terhubung ke server. Periksa koneksi Anda."
        }

        // Offline demo login, only in demo mode: role and display name are derived from the e-mail address
        if (!triedApi && NetworkClient.isTestMode) {
            // The first matching keyword wins and matching is case-sensitive. An address
            // containing both manager and owner gives MANAGER, while one containing only a
            // capitalised Owner gives STAFF.
            val role = when {
                loginEmail.contains(
                    "manager"
                ) -> "MANAGER"
                loginEmail.contains(
                    "owner"
                ) -> "OWNER"
                loginEmail.contains(
                    "auditor"
                ) -> "AUDITOR"
                else -> "STAFF"
            }

            // The text before @ is split on dots and spaces, and each word is capitalised, so
            // ab.cd becomes Ab Cd. Without an @, the whole string is used.
            val usernamePart =
                loginEmail.substringBefore(
                    "@"
                )
                    .replace(".", " ")
                    .split(" ")
                    .joinToString(
                        " "
                    ) {
                        it.replaceFirstChar { c ->
                            c.uppercase()
                        }
                    }

            // The role label is appended in parentheses, giving for example Ab Cd (Manager).
            val fakeName =
                "$usernamePart ${
                    when (role) {
                        "MANAGER" ->
                            "(Manager)"
                        "OWNER" ->
                            "(Owner)"
                        "AUDITOR" ->
                            "(Auditor)"
                        else ->
                            "(Staff)"
                    }
                }"

            processLoginResponse(
                scope,
                context,
                onLoginSuccess,
                "demo-offline-token",
                fakeName,
                loginEmail,
                role
            )
        }
    } finally {
        isLoading.value = false
    }
}

private fun handleLoginResponse(
    response: Response<LoginResponse>,
    loginEmail: String,
    errorMessage: MutableState<String?>,
    scope: CoroutineScope,
    context: Context,
    onLoginSuccess: (String, String) -> Unit
) {
    if (
        response.isSuccessful &&
        response.body()?.success == true
    ) {
        val data =
            response.body()?.data

        // The access token falls back to an empty string, and the e-mail passed on is always the
        // one the user typed, not the server's.
        processLoginResponse(
            scope,
            context,
            onLoginSuccess,
            data?.tokens?.accessToken ?: "",
            data?.user?.name,
            loginEmail,
            data?.user?.role
        )
    } else {
        // An error status has no parsed body, so the fixed wrong-credentials text appears; a 2xx
        // reply with success false can show the server's own message.
        errorMessage.value =
            response.body()?.message
                ?: "Email atau kata sandi tidak sesuai"
    }
}
