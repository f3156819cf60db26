/*
 * Composable back button that puts a shared icon on top of the caller's navigate-back callback.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class InboxScreenBackButton(private val onNavigateBack: () -> Unit) : (@Composable () -> Unit) {
    @Composable
public  override operator fun invoke() {
        // A click runs onNavigateBack as given, with no state or checks in between.
        IconButton(onClick = onNavigateBack, content = InboxScreenSingletons.backIcon)
    }
}
