/*
 * Draws a decorative email icon.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RegisterEmailIcon() {
  // Screen readers skip it because contentDescription is null, and its tint is shared with the
  // other undescribed Register icons.
  Icon(imageVector = Icons.Default.Email, contentDescription = null, tint = Color(0xFF94A3B8))
}
