/*
 * Builds content for a row-scoped slot: the bold 12sp label "Ke Daftar", then a 4dp gap, then a
 * 14dp forward-arrow icon.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver means only a row-based content slot can take this lambda. The icon's null
 * content description marks it as decorative, so accessibility services announce only the text.
 */
internal val OpenRequestsButtonContent: @Composable (RowScope.() -> Unit) = { Text("Ke Daftar", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.width(4.dp))
                Icon(Icons.Default.ArrowForward, contentDescription = null, modifier = Modifier.size(14.dp)) }
