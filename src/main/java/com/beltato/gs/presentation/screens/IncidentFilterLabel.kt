/*
 * Shows the text "Incident" in bold 12sp using the theme's TaskIncidentRed. It has no receiver
 * scope, so it fits any slot that takes a plain composable.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.beltato.gs.presentation.theme.TaskIncidentRed

internal val IncidentFilterLabel: @Composable (() -> Unit) = { Text("Incident", color = TaskIncidentRed, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
