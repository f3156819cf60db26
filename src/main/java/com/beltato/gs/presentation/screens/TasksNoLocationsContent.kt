/*
 * Builds the empty-state body for the per-location task view when there are no locations: a round
 * icon badge, a bold heading and a centred hint. The three are stacked and centred with 10dp
 * between them, inside 24dp of padding. Both texts insert NetworkClient.locationTerm, so their
 * wording follows whatever term that object holds. The badge's inner icon comes from
 * TasksNoLocationsIcon.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.NetworkClient

/**
 * Column content for the card in TasksNoLocationsCard. locationTerm is read on each
 * recomposition, once per text, so both lines always use the current term.
 */
internal val TasksNoLocationsContent: @Composable (ColumnScope.() -> Unit) = { Column(modifier = Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // 52dp circle filled with a light colour. Its inner content comes from
                // TasksNoLocationsIcon.
                Surface(modifier = Modifier.size(52.dp), shape = CircleShape, color = Color(0xFFF1F5F9), content = TasksNoLocationsIcon)
                // The term goes in exactly as stored, unlike the hint below. This heading sits
                // 10dp under the badge, which is set by the column's spacedBy.
                Text("Belum Ada ${NetworkClient.locationTerm} Terdaftar", color = Color(0xFF0F172A), fontSize = 15.sp, fontWeight = FontWeight.Bold)
                // Lowercased so the term reads mid-sentence. Kotlin's lowercase() is
                // locale-independent, so the result is the same on every device locale.
                Text(text = "Tambahkan ${NetworkClient.locationTerm.lowercase()} baru melalui Web Dashboard LOOGS (admin.dashboard.example) untuk mengaktifkan pemantauan tugas per lokasi.", color = Color(0xFF64748B), fontSize = 12.sp, textAlign = TextAlign.Center, lineHeight = 18.sp) } }
