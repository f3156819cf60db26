/*
 * Returns a no-argument callback that navigates to the "requests" route.
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun RequestsNavigation(
    navController: NavHostController
): () -> Unit = {
    navController.navigate("requests")
}
