/*
 * Draws the red header above the incident section of a task list. It is an extension on
 * LazyItemScope, so it can only be called from an item block of a lazy list.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.beltato.gs.presentation.theme.TaskIncidentRed

@Composable
fun LazyItemScope.NowSectionTitleContent() {
                    // Colour comes from the theme's TaskIncidentRed, not a literal, so this header
                    // stands apart from the neutral section headers.
                    Text(
                        "🚨 INSIDEN MEMBUTUHKAN TINDAKAN CEPAT",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = TaskIncidentRed
                    )
                }
