/*
 * Shows the manager review screen for a back stack entry without reading the entry's arguments.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.ManagerReviewScreen

class ManagerReviewRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Going back from the screen pops the current destination off the controller's stack.
        ManagerReviewScreen(onNavigateBack = navController::popBackStack)
    }
}
