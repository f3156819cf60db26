/*
 * Draws the primary login button's contents: a white spinner while the shared loading flag is
 * true, otherwise the bold white label text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class LoginButtonLabel(
    private val isLoadingState: MutableState<Boolean>
) {
    @Composable
    fun RowScope.Content() {
        // Reading the state here subscribes the label to it, so toggling the flag swaps spinner
        // and text on the next recomposition.
        if (isLoadingState.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            // This text shows only when not loading, since the spinner takes its place otherwise.
            Text(
                text = "Masuk",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
