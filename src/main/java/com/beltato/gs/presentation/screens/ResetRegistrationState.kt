/*
 * Builds a callback that discards pending Google registration data and hides the registration
 * screen together.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

fun resetRegistrationState(
    pendingGoogleData: MutableState<GoogleRegistrationData?>,
    showRegistrationScreen: MutableState<Boolean>
): () -> Unit {
    return {
        pendingGoogleData.value = null

        showRegistrationScreen.value = false
    }
}
