/*
 * Renders a section header inside a lazy list; the LazyItemScope receiver means it can only be
 * called from an item block of a LazyColumn or LazyRow.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.RosterSectionTitleContent() {
                    // Small bold text in a muted colour keeps this list header visually below the
                    // staff rows it introduces.
                    Text(
                        "STATUS PRESENSI STAF HARI INI",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF64748B)
                    )
                }
