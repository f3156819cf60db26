/*
 * Adapts a mutable string state into a text-change callback that overwrites the held email with
 * each new value.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

private class EmailChangeHandler(
    private val emailState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newEmail: String) {
        emailState.value = newEmail
    }
}
