/*
 * Closes the submit-success dialog by clearing its shared flag first, and only then runs the
 * caller's onSubmitSuccess callback.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

// Menutup dialog submit sukses, lalu memanggil onSubmitSuccess.
internal class AuditDismissSuccessAction(
    private val onSubmitSuccess: () -> Unit,
    private val submitSuccessDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        submitSuccessDialog.value = false
        onSubmitSuccess()
    }
}
