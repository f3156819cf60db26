/*
 * Draws a decorative phone icon.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RegisterPhoneIcon() {
  // A null contentDescription keeps it silent for screen readers, and it has the same tint as the
  // other undescribed Register icons.
  Icon(imageVector = Icons.Default.Phone, contentDescription = null, tint = Color(0xFF94A3B8))
}
