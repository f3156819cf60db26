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

/**
 * Usable directly as a NavHost graph builder; login, home and profile share these role and
 * user-name state holders.
 */
class MainNavGraph(
    private val navController: NavHostController,
    private val activeRole: MutableState<String>,
    private val activeUserName: MutableState<String>,
    private val handleLogout: () -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraph: NavGraphBuilder) {
        navGraph.composable("splash") { splashRoute(navController) }
        navGraph.composable("login") { loginRoute(navController, activeRole, activeUserName) }
        navGraph.composable("home") { homeRoute(handleLogout, activeRole, activeUserName, navController) }
        navGraph.composable("tasks") { tasksRoute(navController) }
        navGraph.composable("requests") { requestsRoute() }
        // Reading .value here recomposes the profile when these states change.
        navGraph.composable("profile") { ProfileScreen(activeUserName.value, activeRole.value, handleLogout) }
        // Both callbacks pop the back stack, so either action returns to the previous screen;
        // likewise for the next two routes.
        navGraph.composable("check_in") { CheckInScreen({ navController.popBackStack() }, { navController.popBackStack() }) }
        navGraph.composable("check_out") { CheckOutScreen({ navController.popBackStack() }, { navController.popBackStack() }) }
        navGraph.composable("briefing") { DailyBriefingScreen({ navController.popBackStack() }, { navController.popBackStack() }) }
        navGraph.composable("incident/{id}") { backStackEntry ->
            val id = backStackEntry.arguments?.getString("id") ?: "inc-chiller"
            IncidentDetailScreen(id, { navController.popBackStack() }, { navController.popBackStack() })
        }
        navGraph.composable("special_task/{id}") { specialTaskRoute(navController) }
        navGraph.composable("pending_job/{id}") { pendingJobRoute(navController) }
        navGraph.composable("audit/{id}") { auditRoute(navController) }
        navGraph.composable("inbox") { inboxRoute(navController) }
        navGraph.composable("manager_review") { managerReviewRoute(navController) }
        navGraph.composable("report") { reportRoute(navController) }
        navGraph.composable("sync_center") { syncCenterRoute(navController) }
    }
}
