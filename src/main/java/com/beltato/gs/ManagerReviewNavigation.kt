/*
 * Returns a no-argument callback that navigates to the "manager_review" route.
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun ManagerReviewNavigation(
    navController: NavHostController
): () -> Unit = {
    navController.navigate("manager_review")
}
