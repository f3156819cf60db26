/*
 * Returns a no-argument callback that navigates to the "briefing" route.
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun BriefingNavigation(
    navController: NavHostController
): () -> Unit = {
    navController.navigate("briefing")
}
