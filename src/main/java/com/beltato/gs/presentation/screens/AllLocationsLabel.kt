package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Row content label. Its hard-coded colour matches the "Scheduled" label in ScheduledFilterLabel.
 */
internal val AllLocationsLabel: @Composable (RowScope.() -> Unit) = { Text("Semua Gerai", color = Color(0xFF2563EB), fontSize = 11.sp, fontWeight = FontWeight.Bold) }
