/*
 * Draws the cancel label in medium weight at 13 sp.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * As a RowScope extension, it can be called only inside a Row, such as button content.
 */
@Composable
internal fun RowScope.RegisterCancelLabel() {
  Text(
    text = "Batal & Kembali ke Login",
    fontSize = 13.sp,
    fontWeight = FontWeight.Medium
  )
}
