/*
 * Composes an icon button that flips password visibility on click and shows the matching eye icon,
 * with the toggle and icon sharing one boolean state.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private class PasswordVisibilityButton(
    private val passwordVisibleState: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // remember keeps one toggle instance across recompositions, so the onClick value passed to
        // IconButton stays the same object.
        val onClickAction = remember {
            PasswordVisibilityToggle(passwordVisibleState)
        }
        IconButton(onClick = onClickAction) {
            PasswordVisibilityIcon(passwordVisibleState).Content()
        }
    }
}
