/*
 * Returns a callback that opens the pending job route for an id, e.g. "3" becomes "pending_job/3".
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun PendingJobNavigation(
    navController: NavHostController
): (String) -> Unit = { id ->
    navController.navigate("pending_job/$id")
}
