/*
 * Returns a no-argument callback that navigates to the "check_out" route.
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun CheckOutNavigation(
    navController: NavHostController
): () -> Unit = {
    navController.navigate("check_out")
}
