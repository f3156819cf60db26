/*
 * Renders the current error message from a shared nullable state as small, medium-weight red text
 * inside a column.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.presentation.theme.CriticalRed

private class ErrorMessageText(
    private val errorMessageState: MutableState<String?>
) {
    @Composable
    fun ColumnScope.Content() {
        // The state is unwrapped with !!, so this must be composed only while the message is
        // non-null, or composition throws.
        Text(
            text = errorMessageState.value!!,
            color = CriticalRed,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(12.dp)
        )
    }
}
