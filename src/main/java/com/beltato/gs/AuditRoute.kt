package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.AuditScreen

class AuditRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // If the entry carries no "id" string argument, "form-opening" is used and passed to the
        // screen as its taskId.
        val id = backStackEntry.arguments?.getString("id") ?: "form-opening"
        AuditScreen(
            taskId = id,
            onNavigateBack = navController::popBackStack,
            onSubmitSuccess = navController::popBackStack
        )
    }
}
