/*
 * Draws the message telling the user that their tasks stay locked until a supervisor approves
 * their check-in.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * An extension on ColumnScope, so it fits Card's column content slot; the 14dp padding keeps the
 * text off the card edge, and the 18sp line height spaces the wrapped lines.
 */
@Composable
fun ColumnScope.PendingApprovalNote() {
                    // Note inside the amber card shown while the check-in awaits approval.
                    Text(
                        text = "⏳ Presensi Anda menunggu persetujuan atasan. Tugas dapat dibuka setelah presensi disetujui.",
                        modifier = Modifier.padding(14.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF92400E),
                        lineHeight = 18.sp
                    )
                }
