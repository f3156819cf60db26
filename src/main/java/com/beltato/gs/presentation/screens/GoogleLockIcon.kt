/*
 * Draws a green lock icon when Google registration data is present, with the content description
 * "Terkunci dari Google".
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun GoogleLockIcon(googleData: GoogleRegistrationData?) {
    // A null value emits no icon at all, so callers can invoke this unconditionally.
    if (googleData != null) {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "Terkunci dari Google",
            tint = Color(0xFF16A34A)
        )
    }
}
