/*
 * Adapts a mutable string state into a text-change callback that replaces the stored password with
 * each typed value.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

private class PasswordChangeHandler(
    private val passwordState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newPassword: String) {
        passwordState.value = newPassword
    }
}
