package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.beltato.gs.presentation.theme.TaskSpecialPurple

/**
 * No receiver scope, like the other labels. Colour comes from the theme's TaskSpecialPurple.
 */
internal val SpecialFilterLabel: @Composable (() -> Unit) = { Text("Special", color = TaskSpecialPurple, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
