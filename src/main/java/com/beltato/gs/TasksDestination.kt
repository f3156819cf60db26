/*
 * Builds the tasks route's composable content. Opening a task goes through TaskOpenHandler, which
 * chooses the route from the task's type, and opening requests navigates to the "requests" route
 * on the same controller.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.TasksScreen

fun TasksDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    TasksScreen(
        onOpenTask = TaskOpenHandler(navController),
        onOpenRequests = RequestsNavigation(navController)
    )
}
