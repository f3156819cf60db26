/*
 * Shows a fixed sample phone number at 14 sp in the inherited content color.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RegisterPhonePlaceholder() {
  Text(text = "08000000000", fontSize = 14.sp)
}
