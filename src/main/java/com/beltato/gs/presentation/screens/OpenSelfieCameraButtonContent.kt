/*
 * Supplies button content laid out in a row: an 18 dp camera icon, an 8 dp gap, then bold 13 sp
 * Indonesian text. Its RowScope receiver means it can only be invoked inside a row scope, such as
 * a Material button's content slot.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The icon has a null content description, so screen readers announce only the text beside it.
 */
internal val OpenSelfieCameraButtonContent: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Icon(
        androidx.compose.material.icons.Icons.Default.CameraAlt,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    androidx.compose.foundation.layout.Spacer(Modifier.width(8.dp))
    androidx.compose.material3.Text(
        "Buka Kamera Selfie Presensi",
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
}
