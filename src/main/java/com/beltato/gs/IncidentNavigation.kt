/*
 * Returns a callback that opens the incident route for an id, e.g. "7" becomes "incident/7".
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun IncidentNavigation(
    navController: NavHostController
): (String) -> Unit = { id ->
    navController.navigate("incident/$id")
}
