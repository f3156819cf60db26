/*
 * Holds the requests route's content as a single lambda that shows RequestScreen and uses neither
 * the back stack entry nor the animation scope.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.beltato.gs.presentation.screens.RequestScreen

internal object RequestsDestination {
    // Destination content for the requests route
    @JvmField
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RequestScreen()
    }
}
