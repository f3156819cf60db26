/*
 * Sends a Google ID token to the backend and turns the reply into a sign-in, a pending
 * registration or an error, all through Compose state the caller owns. performGoogleAuth sets the
 * loading flag, clears the old error, calls the API and hands the Response to
 * handleGoogleResponse. Its finally block clears the loading flag on every path.
 * handleGoogleResponse either fills pendingGoogleData and raises the unregistered dialog, or
 * passes token and user fields to processLoginResponse, or writes an error message.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.beltato.gs.data.network.GoogleAuthRequest
import com.beltato.gs.data.network.LoginResponse
import com.beltato.gs.data.network.NetworkClient
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response

suspend fun performGoogleAuth(
    idToken: String,
    account: GoogleSignInAccount,
    isGoogleLoading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    pendingGoogleData: MutableState<GoogleRegistrationData?>,
    showUnregisteredDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    context: Context,
    onLoginSuccess: (String, String) -> Unit
) {
    isGoogleLoading.value = true

    errorMessage.value = null

    try {
        val response =
            NetworkClient.api.googleAuth(
                GoogleAuthRequest(
                    idToken = idToken,
                    credential = idToken,
                    clientType = "mobile"
                )
            )

        handleGoogleResponse(
            response,
            idToken,
            account,
            pendingGoogleData,
            showUnregisteredDialog,
            errorMessage,
            scope,
            context,
            onLoginSuccess
        )
    } catch (e: Exception) {
        // An exception thrown by the call or by the handler becomes an error message with the
        // exception's localized text appended.
        errorMessage.value =
            "Koneksi Google SSO bermasalah: " +
                    e.localizedMessage
    } finally {
        isGoogleLoading.value = false
    }
}

private fun handleGoogleResponse(
    response: Response<LoginResponse>,
    idToken: String,
    account: GoogleSignInAccount,
    pendingGoogleData: MutableState<GoogleRegistrationData?>,
    showUnregisteredDialog: MutableState<Boolean>,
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

        // Registration is chosen when the server asks for it or when no tokens came back; a
        // successful reply whose data is null also lands here.
        if (
            data?.needRegistration == true ||
            data?.tokens == null
        ) {
            // Server profile fields win over the local Google account. If the profile email is
            // null, the account's email is used, and with both null the email falls back to an
            // empty string.
            val email =
                data?.googleProfile?.email
                    ?: account.email
                    ?: ""

            val nama =
                data?.googleProfile?.name
                    ?: account.displayName

            val picture =
                data?.googleProfile?.picture
                    ?: account.photoUrl?.toString()

            pendingGoogleData.value =
                GoogleRegistrationData(
                    idToken,
                    email,
                    nama ?: "",
                    picture
                )

            showUnregisteredDialog.value = true
        } else {
            // The failed null check above lets data and data.tokens be used without safe calls
            // here. The email falls back to the account's, then to a fixed address.
            processLoginResponse(
                scope,
                context,
                onLoginSuccess,
                data.tokens.accessToken,
                data.user?.name,
                data.user?.email
                    ?: account.email
                    ?: "user@google.com",
                data.user?.role
            )
        }
    } else {
        // Covers both a non-2xx status and a body whose success is not true. Retrofit gives no
        // parsed body for error statuses, so those show the fixed text.
        errorMessage.value =
            response.body()?.message
                ?: "Gagal autentikasi Google SSO"
    }
}
