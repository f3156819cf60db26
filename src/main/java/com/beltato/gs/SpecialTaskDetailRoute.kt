/*
 * Shows a special task detail screen chosen by the entry's "id" argument, and both going back and
 * submitting successfully pop the current destination.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.SpecialTaskDetailScreen

class SpecialTaskDetailRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // If the entry has no "id" string argument, "sp-001" is used, so the screen always gets a
        // non-null id.
        val id = backStackEntry.arguments?.getString("id") ?: "sp-001"
        SpecialTaskDetailScreen(
            id = id,
            onBackClick = navController::popBackStack,
            onSubmitSuccess = navController::popBackStack
        )
    }
}
