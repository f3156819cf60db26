/*
 * Bridges a click to a two-argument login callback, passing the current email and password state
 * values in that order.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

private class LoginClick(
    private val doLogin: (String, String) -> Unit,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        doLogin.invoke(emailState.value, passwordState.value)
    }
}
