/*
 * Closes the unregistered-account dialog and discards any pending Google registration data held in
 * shared state.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

private class UnregisteredDialogDismissAction(
    private val showUnregisteredDialogState: MutableState<Boolean>,
    private val pendingGoogleDataState: MutableState<GoogleRegistrationData?>
) : () -> Unit {
    override fun invoke() {
        showUnregisteredDialogState.value = false
        // Setting it to null leaves no Google data behind once the dialog is dismissed.
        pendingGoogleDataState.value = null
    }
}
