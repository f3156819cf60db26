/*
 * Registers the app's navigation routes on a NavGraphBuilder, mapping each route string to a
 * screen or route object. The class is itself a function of NavGraphBuilder, so it can be passed
 * wherever a graph-building lambda is expected. Its constructor holds the shared nav controller,
 * the role and user-name state holders, and the logout callback, which the destinations receive.
 * Most destinations are wrapper objects created each time their content runs and then invoked with
 * the composable scope and back stack entry.
 */
package com.beltato.gs

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.beltato.gs.presentation.screens.CheckInScreen
import com.beltato.gs.presentation.screens.CheckOutScreen
import com.beltato.gs.presentation.screens.DailyBriefingScreen
import com.beltato.gs.presentation.screens.IncidentDetailScreen
import com.beltato.gs.presentation.screens.ProfileScreen

class MainNavGraph(
    private val navController: NavHostController,
    private val activeRole: MutableState<String>,
    private val activeUserName: MutableState<String>,
    private val handleLogout: () -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraph: NavGraphBuilder) {
        navGraph.composable("splash") { SplashRoute(navController)(this, it) }
        // Login gets the MutableState holders themselves rather than their values, so it can
        // change the active role and user name.
        navGraph.composable("login") { LoginDestination(navController, activeRole, activeUserName)(this, it) }
        navGraph.composable("home") { HomeDestination(handleLogout, activeRole, activeUserName, navController)(this, it) }
        navGraph.composable("tasks") { TasksDestination(navController)(this, it) }
        navGraph.composable("requests") { RequestsDestination.content(this, it) }
        // Reading value here during composition makes the profile recompose when role or name
        // change.
        navGraph.composable("profile") { ProfileScreen(activeUserName.value, activeRole.value, handleLogout) }
        // Both callbacks pop the back stack, so either one returns to the previous screen.
        navGraph.composable("check_in") { CheckInScreen({ navController.popBackStack() }, { navController.popBackStack() }) }
        navGraph.composable("check_out") { CheckOutScreen({ navController.popBackStack() }, { navController.popBackStack() }) }
        navGraph.composable("briefing") { DailyBriefingScreen({ navController.popBackStack() }, { navController.popBackStack() }) }
        // If the back stack entry carries no id argument, the detail screen falls back to
        // "inc-chiller".
        navGraph.composable("incident/{id}") { backStackEntry ->
            val id = backStackEntry.arguments?.getString("id") ?: "inc-chiller"
            IncidentDetailScreen(id, { navController.popBackStack() }, { navController.popBackStack() })
        }
        // For id routes, the back stack entry passed as the second argument carries the {id}
        // value.
        navGraph.composable("special_task/{id}") { SpecialTaskDetailRoute(navController)(this, it) }
        navGraph.composable("pending_job/{id}") { PendingJobRoute(navController)(this, it) }
        navGraph.composable("audit/{id}") { AuditRoute(navController)(this, it) }
        navGraph.composable("inbox") { InboxRoute(navController)(this, it) }
        navGraph.composable("manager_review") { ManagerReviewRoute(navController)(this, it) }
        navGraph.composable("report") { IssueReportRoute(navController)(this, it) }
        navGraph.composable("sync_center") { SyncCenterDestination(navController)(this, it) }
    }
}
