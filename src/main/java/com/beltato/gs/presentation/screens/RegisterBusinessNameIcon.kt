/*
 * Draws a decorative store icon.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RegisterBusinessNameIcon() {
  // A null description keeps screen readers silent, and the tint matches the other undescribed
  // Register icons.
  Icon(imageVector = Icons.Default.Store, contentDescription = null, tint = Color(0xFF94A3B8))
}
