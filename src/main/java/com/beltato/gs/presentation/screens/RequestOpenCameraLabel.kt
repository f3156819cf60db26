/*
 * Holds a reusable composable lambda that lays out a camera icon, an 8 dp gap and the bold 13 sp
 * label "Buka Kamera & Coret Bukti" side by side.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object RequestOpenCameraLabel {
    /**
     * The RowScope receiver fits Row-based slots such as a Material3 Button's content, and the
     * caller's Row places the three children left to right.
     */
    val content: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Default.CameraAlt,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = "Buka Kamera & Coret Bukti",
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
