package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Uses a hard-coded colour, unlike the theme colours of "Incident" and "Special".
 */
internal val ScheduledFilterLabel: @Composable (() -> Unit) = { Text("Scheduled", color = Color(0xFF2563EB), fontSize = 12.sp, fontWeight = FontWeight.Bold) }
