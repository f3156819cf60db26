/*
 * Draws the contents of the Google sign-in button row, switching between a small spinner and a
 * letter-mark-and-caption pair based on a shared loading flag. Because the flag is read during
 * composition, any write to it recomposes the label.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class GoogleButtonLabel(
    private val isGoogleLoadingState: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Content() {
        // While loading, the spinner replaces the mark, the gap and the caption, so the row shows
        // nothing else.
        if (isGoogleLoadingState.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = "G",
                fontSize = 17.sp,
                fontWeight = FontWeight.Black,
                color = Color(0xFF4285F4)
            )
            // A fixed gap separates the letter mark from the caption, and it exists only in the
            // idle branch.
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = "Masuk dengan Google",
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
