package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RegisterEmailPlaceholder() {
  // The text is constant, and nothing here reads or writes form state.
  Text(text = "sari@contoh.example", fontSize = 14.sp)
}
