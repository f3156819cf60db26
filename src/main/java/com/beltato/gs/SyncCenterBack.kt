package com.beltato.gs

import androidx.navigation.NavHostController

/**
 * Pops the sync centre off the back stack, returning to the screen that opened it.
 */
fun SyncCenterBack(
    navController: NavHostController
): () -> Unit = {
    navController.popBackStack()
}
