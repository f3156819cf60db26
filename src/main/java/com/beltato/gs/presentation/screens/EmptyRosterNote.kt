/*
 * Supplies the fixed empty-roster message as a ColumnScope extension, so it can only be called
 * inside a column scope such as the Card content of EmptyRosterContent; the text is padded 16dp
 * and drawn in slate grey.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Uses no ColumnScope members; the receiver only limits where it may be called.
 */
@Composable
fun ColumnScope.EmptyRosterNote() {
                    // Empty-state message for an organisation with no staff. A 18sp line height on
                    // 12sp text gives 1.5× spacing for the wrapped lines.
                    Text(
                        text = "Belum ada staf operasional terdaftar di organisasi ini. Daftarkan staf melalui web dashboard untuk mulai memantau kehadiran tim.",
                        modifier = Modifier.padding(16.dp),
                        fontSize = 12.sp,
                        color = Color(0xFF64748B),
                        lineHeight = 18.sp
                    )
                }
