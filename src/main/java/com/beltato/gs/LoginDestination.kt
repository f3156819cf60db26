/*
 * Builds the login route's composable content, connecting LoginScreen's success callback to
 * LoginSuccess. The state holders passed here must be the same ones HomeDestination reads, or home
 * will not show the logged-in role and name.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.LoginScreen

fun LoginDestination(
    navController: NavHostController,
    activeRoleState: MutableState<String>,
    activeUserNameState: MutableState<String>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    LoginScreen(onLoginSuccess = LoginSuccess(navController, activeRoleState, activeUserNameState))
}
