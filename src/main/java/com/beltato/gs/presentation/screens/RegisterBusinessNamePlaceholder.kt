/*
 * Shows fixed sample business-name text at 14 sp, with no color set here, so it is inherited.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RegisterBusinessNamePlaceholder() {
  Text(text = "Kedai Kopi Sari", fontSize = 14.sp)
}
