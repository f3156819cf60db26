/*
 * A callback that inverts the shared password-visibility flag on each call, so two calls restore
 * the original value.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        passwordVisibleState.value = !passwordVisibleState.value
    }
}
