/*
 * Supplies the inner row content of a submit button as a composable function object, choosing what
 * to draw from a shared submitting flag. While the flag is true it shows only a small spinner;
 * otherwise it shows a warning icon, a gap and a bold label.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class SubmitButtonContent(
    private val isSubmitting: MutableState<Boolean>
) : @Composable ((RowScope) -> Unit) {

    @Composable
    override fun invoke(button: RowScope) {
        // Reading the MutableState value here subscribes this composition to it, so changing the
        // flag elsewhere redraws the content.
        if (isSubmitting.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White
            )
        } else {
            // A null contentDescription leaves the icon out of accessibility, so the label text
            // carries the meaning.
            Icon(Icons.Default.Warning, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text("Kirim Laporan Kendala Lapangan", fontWeight = FontWeight.Bold)
        }
    }
}
