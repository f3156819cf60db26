/*
 * Shows the reset icon, tinted opaque white while any strokes exist and translucent white when
 * pathsState is empty; it only displays the icon and handles no clicks.
 */
package com.beltato.gs.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
internal fun PhotoEditorResetIcon(pathsState: MutableState<List<DrawPathData>>) {
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = "Reset Coretan",
        tint = if (pathsState.value.isNotEmpty()) Color.White else Color(0x66FFFFFF),
    )
}
