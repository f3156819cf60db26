package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Face
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Placeholder of the selfie area while no photo has been taken.
 */
internal val NoSelfiePlaceholder: @Composable ColumnScope.() -> Unit = {
    androidx.compose.material3.Icon(
        androidx.compose.material.icons.Icons.Default.Face,
        contentDescription = null,
        modifier = Modifier.size(40.dp).align(Alignment.CenterHorizontally),
        tint = Color(0xFF94A3B8)
    )
    androidx.compose.material3.Text(
        "Belum ada foto selfie",
        modifier = Modifier.align(Alignment.CenterHorizontally),
        fontSize = 12.sp,
        color = Color(0xFF94A3B8)
    )
}
