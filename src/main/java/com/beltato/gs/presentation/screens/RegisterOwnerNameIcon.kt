/*
 * Draws a decorative person icon.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RegisterOwnerNameIcon() {
  // A null contentDescription leaves it out of accessibility, and its tint is shared with the
  // other undescribed Register icons.
  Icon(imageVector = Icons.Default.Person, contentDescription = null, tint = Color(0xFF94A3B8))
}
