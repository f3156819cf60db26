/*
 * Returns a callback that opens the audit route for an id, e.g. "42" becomes "audit/42".
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun AuditNavigation(
    navController: NavHostController
): (String) -> Unit = { id ->
    navController.navigate("audit/$id")
}
