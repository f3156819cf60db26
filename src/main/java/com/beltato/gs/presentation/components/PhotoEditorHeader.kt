/*
 * Lays out one row: close, a title weighted to take all spare width, and a reset button. Close
 * only forwards onDismiss, while the reset button's click handler and icon both come from helpers
 * given the same paths state, so both act on one stroke list.
 */
package com.beltato.gs.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Top controls of the photo editor: close, title and reset of the saved strokes.
 */
@Composable
internal fun PhotoEditorHeader(
    onDismiss: () -> Unit,
    paths: MutableState<List<DrawPathData>>
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onDismiss) {
            Icon(Icons.Default.Close, contentDescription = "Tutup", tint = Color.White)
        }
        // weight(1f) pushes the reset button to the far right edge.
        Text(
            text = "Edit Foto",
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // PhotoEditorResetPaths(paths) runs during composition and returns the handler; the reset
        // itself happens only on click.
        IconButton(onClick = PhotoEditorResetPaths(paths)) {
            PhotoEditorResetIcon(paths)
        }
    }
}
