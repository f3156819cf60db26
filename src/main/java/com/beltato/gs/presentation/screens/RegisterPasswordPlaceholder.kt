package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun RegisterPasswordPlaceholder() {
  // This always shows eight mask dots, whatever the real password length.
  Text(text = "••••••••", fontSize = 14.sp)
}
