package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.beltato.gs.presentation.theme.taskSpecialPurple

/**
 * No receiver scope, like the other labels. Colour comes from the theme's taskSpecialPurple.
 */
internal val TasksScreenLambda6: @Composable (() -> Unit) = { Text("Special", color = taskSpecialPurple, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
