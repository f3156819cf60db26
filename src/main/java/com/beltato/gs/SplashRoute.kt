/*
 * Hosts the splash screen and, once it reports it is finished, navigates to the "login"
 * destination.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.SplashScreen

class SplashRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        SplashScreen(onSplashFinished = {
            navController.navigate("login") {
                // Removing "splash" itself from the stack, not just the entries above it, means
                // back from login cannot return to the splash screen.
                popUpTo("splash") { inclusive = true }
            }
        })
    }
}
