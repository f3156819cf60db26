/*
 * Starts Google sign-in by signing the client out, then passing its sign-in intent to an
 * activity-result launcher. The loading flag and error message are shared screen state: the flag
 * is set and the error cleared on entry, and the flag is reset once sign-out finishes.
 */
package com.beltato.gs.presentation.screens

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.google.android.gms.auth.api.signin.GoogleSignInClient

private class GoogleSignInAction(
    private val googleSignInClient: GoogleSignInClient,
    private val isGoogleLoadingState: MutableState<Boolean>,
    private val errorMessageState: MutableState<String?>,
    private val googleAuthLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : () -> Unit {
    override fun invoke() {
        isGoogleLoadingState.value = true
        errorMessageState.value = null
        
        // Signing out first clears the client's previously signed-in account, so the launched
        // intent starts from a signed-out client.
        val task = googleSignInClient.signOut()
        // The complete listener fires whether sign-out succeeds or fails, so the intent is
        // launched in both cases.
        task.addOnCompleteListener {
            isGoogleLoadingState.value = false
            googleAuthLauncher.launch(googleSignInClient.signInIntent)
        }
    }
}
