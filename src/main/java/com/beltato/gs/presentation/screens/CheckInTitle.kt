package com.beltato.gs.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Screen title.
 */
internal val CheckInTitle: @Composable () -> Unit = {
    androidx.compose.material3.Text("Check In", fontSize = 17.sp, fontWeight = FontWeight.Bold)
}
