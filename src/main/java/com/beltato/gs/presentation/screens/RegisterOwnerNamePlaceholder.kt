/*
 * Shows a fixed sample owner name at 14 sp in the inherited color.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RegisterOwnerNamePlaceholder() {
  Text(text = "Sari Anggara", fontSize = 14.sp)
}
