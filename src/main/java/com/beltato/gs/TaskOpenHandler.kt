/*
 * Picks a task's route from its type by case-sensitive match. For example, ("7", "INCIDENT") opens
 * "incident/7", but ("7", "incident") or any other unmatched type falls through to "audit/7".
 */
package com.beltato.gs

import androidx.navigation.NavHostController

fun TaskOpenHandler(
    navController: NavHostController
): (String, String) -> Unit = { taskId, taskType ->
    when (taskType) {
        "INCIDENT" -> navController.navigate("incident/$taskId")
        "SPECIAL" -> navController.navigate("special_task/$taskId")
        "PENDING" -> navController.navigate("pending_job/$taskId")
        else -> navController.navigate("audit/$taskId")
    }
}
