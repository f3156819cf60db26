/*
 * Shows the team-tab notice for an organisation with no registered staff: a full-width white card
 * with rounded corners and a light slate border, holding the EmptyRosterNote text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.EmptyRosterContent() {
                // The border is built with enabled set to false and then has its brush replaced,
                // so only its default width carries over.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    border = CardDefaults.outlinedCardBorder(false).copy(brush = SolidColor(Color(0xFFE2E8F0))),
                    content = {
                        EmptyRosterNote()
                    }
                )
            }
