/*
 * Builds the home route's composable content, which renders HomeScreen with the current role and
 * user name and gives it one navigation callback per feature, all built from the same controller.
 * Role and name are read from MutableState inside the composable, so a later write to either, such
 * as the one LoginSuccess makes, recomposes the screen with the new values. The logout handler is
 * passed through unchanged.
 */
package com.beltato.gs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.beltato.gs.presentation.screens.HomeScreen

fun HomeDestination(
    handleLogout: () -> Unit,
    activeRoleState: MutableState<String>,
    activeUserNameState: MutableState<String>,
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HomeScreen(
        userRole = activeRoleState.value,
        userName = activeUserNameState.value,
        onNavigateToCheckIn = CheckInNavigation(navController),
        onNavigateToCheckOut = CheckOutNavigation(navController),
        onNavigateToBriefing = BriefingNavigation(navController),
        onNavigateToAudit = AuditNavigation(navController),
        onNavigateToIncident = IncidentNavigation(navController),
        onNavigateToSpecialTask = SpecialTaskNavigation(navController),
        onNavigateToPendingJob = PendingJobNavigation(navController),
        onNavigateToTasks = TasksNavigation(navController),
        onNavigateToInbox = InboxNavigation(navController),
        onNavigateToManagerReview = ManagerReviewNavigation(navController),
        onLogout = handleLogout
    )
}
