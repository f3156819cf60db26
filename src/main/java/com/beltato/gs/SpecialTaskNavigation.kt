/*
 * Returns a callback that opens the special task route for an id, e.g. "5" becomes
 * "special_task/5".
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun SpecialTaskNavigation(
    navController: NavHostController
): (String) -> Unit = { id ->
    navController.navigate("special_task/$id")
}
