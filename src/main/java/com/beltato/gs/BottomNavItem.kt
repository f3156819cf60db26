/*
 * Defines the fixed set of bottom-bar destinations, each a singleton pairing a navigation route
 * string with a display title and a Material icon; being sealed, a when over these items can be
 * exhaustive.
 */
package com.beltato.gs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PostAdd
import androidx.compose.material.icons.filled.RateReview
import androidx.compose.ui.graphics.vector.ImageVector

// Items shown in the bottom navigation bar
sealed class BottomNavItem(val route: String, val title: String, val icon: ImageVector) {
    object Profile : BottomNavItem("profile", "Profil", Icons.Default.Person)
    object Requests : BottomNavItem("requests", "Request", Icons.Default.PostAdd)
    object Tasks : BottomNavItem("tasks", "Tasks", Icons.Default.Assignment)
    object Review : BottomNavItem("manager_review", "Review", Icons.Default.RateReview)
    /**
     * The route is "home" rather than one matching its title, so lookups must compare against
     * route, not title.
     */
    object Today : BottomNavItem("home", "Today", Icons.Default.Home)
}
