package com.beltato.gs.presentation.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

/**
 * Card content is TasksNoLocationsContent. The border keeps the default outlined-card border and swaps
 * only its brush for a solid colour.
 */
internal val TasksNoLocationsCard: @Composable (LazyItemScope.() -> Unit) = { Card(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White), border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xffe2e8f0))), content = TasksNoLocationsContent) }
