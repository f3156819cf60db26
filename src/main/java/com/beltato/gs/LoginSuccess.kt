/*
 * Builds the login success handler, which writes role and name into the shared states before
 * navigating to "home" with LoginSuccessNavOptions.
 */
package com.beltato.gs

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

fun LoginSuccess(
    navController: NavHostController,
    activeRoleState: MutableState<String>,
    activeUserNameState: MutableState<String>
): (String, String) -> Unit = { role, name ->
    activeRoleState.value = role
    activeUserNameState.value = name
    navController.navigate("home", LoginSuccessNavOptions())
}
