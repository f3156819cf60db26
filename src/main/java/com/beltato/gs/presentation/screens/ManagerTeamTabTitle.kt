/*
 * Renders the fixed label of the manager's team monitoring tab, in the same 13sp bold style as the
 * task tab label.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun ManagerTeamTabTitle() {
                    // Uses the same 13sp bold style as the ManagerTasksTabTitle heading.
                    Text(
                        "Monitoring Tim",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
