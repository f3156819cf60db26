/*
 * Hosts the inbox screen as a navigation destination. The screen's back action pops the
 * controller's back stack, and any route it asks for is pushed on the same controller.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.InboxScreen

class InboxRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The route string from the screen is passed unchanged to navigate, so it has to match a
        // destination in this controller's graph.
        InboxScreen(onBackClick = {
            navController.popBackStack()
        }, onNavigateToRoute = { route ->
            navController.navigate(route)
        })
    }
}
