/*
 * Closes the unregistered-account dialog and turns on the registration screen flag, leaving any
 * pending Google data in place.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

private class UnregisteredDialogRegisterAction(
    private val showUnregisteredDialogState: MutableState<Boolean>,
    private val showRegistrationScreenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Unlike the dismiss action, this does not clear the pending Google data, so whatever it
        // holds survives the switch.
        showUnregisteredDialogState.value = false
        showRegistrationScreenState.value = true
    }
}
