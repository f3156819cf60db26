package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.beltato.gs.presentation.theme.TaskScheduledBlue

/**
 * Uses the theme's TaskScheduledBlue, as "Incident" and "Special" use theme colours too.
 */
internal val ScheduledFilterLabel: @Composable (() -> Unit) = { Text("Scheduled", color = TaskScheduledBlue, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
