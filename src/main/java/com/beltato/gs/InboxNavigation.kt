/*
 * Returns a no-argument callback that navigates to the "inbox" route.
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun InboxNavigation(
    navController: NavHostController
): () -> Unit = {
    navController.navigate("inbox")
}
