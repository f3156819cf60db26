/*
 * Builds the sync center route's composable content, which shows SyncCenterScreen and uses
 * SyncCenterBack, built from the same controller, as its back callback.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.SyncCenterScreen

fun SyncCenterDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SyncCenterScreen(onNavigateBack = SyncCenterBack(navController))
}
