/*
 * Returns a no-argument callback that navigates to the "tasks" route.
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun TasksNavigation(
    navController: NavHostController
): () -> Unit = {
    navController.navigate("tasks")
}
