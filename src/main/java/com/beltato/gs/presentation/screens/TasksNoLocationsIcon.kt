/*
 * Supplies the inner content of the empty-state badge: a grey store icon centred in whatever space
 * the badge gives it.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Inner content of the 52dp circle in TasksNoLocationsContent: a centred, decorative store icon.
 */
internal val TasksNoLocationsIcon: @Composable (() -> Unit) = { Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // A null description leaves the icon out of accessibility output. 26dp inside the
                // 52dp circle leaves 13dp on each side.
                Icon(Icons.Default.Storefront, contentDescription = null, tint = Color(0xFF94A3B8), modifier = Modifier.size(26.dp)) } }
