/*
 * Draws a back arrow with a fixed tint and a description that screen readers announce.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RegisterBackIcon() {
  // The AutoMirrored arrow flips in right-to-left layouts.
  Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription = "Kembali",
    tint = Color(0xFF334155)
  )
}
