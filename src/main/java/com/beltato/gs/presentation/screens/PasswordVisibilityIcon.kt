/*
 * Shows an eye icon chosen from the shared visibility flag: the open eye when true, the
 * crossed-out eye when false, tinted a fixed grey.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class PasswordVisibilityIcon(
    private val passwordVisibleState: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // The flag is read during composition, so flipping it elsewhere recomposes the icon with
        // the other image.
        Icon(
            imageVector = if (passwordVisibleState.value) 
                Icons.Default.Visibility else Icons.Default.VisibilityOff,
            contentDescription = "Toggle password",
            tint = Color(0xFF94A3B8)
        )
    }
}
