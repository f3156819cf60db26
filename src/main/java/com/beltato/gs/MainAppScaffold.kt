/*
 * Sets up the top-level screen: a Scaffold whose content is the navigation host and whose bottom
 * bar follows the current route. The back stack entry is observed as state, so every navigation
 * recomposes the bar and updates which item is selected or whether the bar shows at all. Role and
 * user name live in remembered state handed down to MainNavGraph, and logout is a closure that
 * clears the network token before navigating to login.
 */
package com.beltato.gs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.beltato.gs.data.network.NetworkClient

/**
 * App shell: one NavHost starting at the splash, with the bottom bar shown only on the screens its
 * items name. The role and name states are filled by login and read by home and profile.
 */
@Composable
fun MainAppScaffold() {
    val navController = rememberNavController()
    // Starts as STAFF until login writes the real role; remember keeps it across recompositions
    // only, so it is not saved state.
    val activeRole = remember { mutableStateOf("STAFF") }
    val activeUserName = remember { mutableStateOf("") }
    // The token is cleared first, so nothing sent after the navigation carries the old token; how
    // the back stack is trimmed is set by LogoutNavOptions.
    val handleLogout: () -> Unit = {
        NetworkClient.authToken = null
        navController.navigate("login", LogoutNavOptions)
    }
    // The order here is the order of the items in the bar.
    val bottomItems = listOf(
        BottomNavItem.Today, BottomNavItem.Tasks, BottomNavItem.Requests, BottomNavItem.Review, BottomNavItem.Profile
    )
    // Read as state so the Scaffold recomposes on every destination change; before the first
    // destination the entry is null, currentRoute is null and the bar stays hidden.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    Scaffold(
        bottomBar = {
            if (bottomItems.any { it.route == currentRoute }) {
                NavigationBar {
                    bottomItems.forEach { item ->
                        NavigationBarItem(
                            selected = currentRoute == item.route,
                            onClick = {
                                // Home stays at the bottom of the stack, so Back from any tab
                                // returns to Today.
                                navController.navigate(item.route) {
                                    popUpTo("home")
                                    // popUpTo without inclusive keeps home itself, and
                                    // launchSingleTop stops a second copy when the tapped tab is
                                    // already on top.
                                    launchSingleTop = true
                                }
                            },
                            icon = { Icon(item.icon, contentDescription = null) },
                            label = { Text(item.title) }
                        )
                    }
                }
            }
        }
    ) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = "splash",
            modifier = Modifier.padding(innerPadding),
            builder = MainNavGraph(navController, activeRole, activeUserName, handleLogout)
        )
    }
}
