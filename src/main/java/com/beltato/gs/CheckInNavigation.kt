/*
 * Returns a no-argument callback that navigates to the "check_in" route.
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun CheckInNavigation(
    navController: NavHostController
): () -> Unit = {
    navController.navigate("check_in")
}
