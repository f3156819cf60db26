/*
 * Draws a decorative lock icon.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RegisterPasswordIcon() {
  // Without a contentDescription, screen readers pass over it, and its tint matches every other
  // undescribed Register icon.
  Icon(imageVector = Icons.Default.Lock, contentDescription = null, tint = Color(0xFF94A3B8))
}
