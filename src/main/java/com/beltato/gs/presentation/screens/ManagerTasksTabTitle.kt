/*
 * Renders the label of the manager's task tab in the shared 13sp bold tab style. It joins a fixed
 * word with NetworkClient.locationTerm, which is read each time the label is composed.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.beltato.gs.data.network.NetworkClient

@Composable
fun ManagerTasksTabTitle() {
                    // The label is built from NetworkClient.locationTerm on every composition, so
                    // its wording follows that value.
                    Text(
                        "Pekerjaan ${NetworkClient.locationTerm}",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
