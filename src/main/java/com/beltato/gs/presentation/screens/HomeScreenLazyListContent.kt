/*
 * Builds the home screen's lazy list rows from the state holders and callbacks passed in. An
 * instance is used as the LazyListScope content function. invoke reads each holder's current value
 * and adds items in a fixed order: offline banner, header, check-in card, then role-dependent
 * sections, and a closing spacer. Managers and owners get tabs. Tab 1 shows team stats and the
 * staff roster. Any other tab, and every non-manager, sees KPIs plus tasks, either as flat
 * sections or grouped by location. Which items exist depends only on the values read when invoke
 * runs.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.data.network.TeamMemberDto
import com.beltato.gs.presentation.theme.TaskIncidentBorder
import com.beltato.gs.presentation.theme.TaskIncidentContainer
import com.beltato.gs.util.GeofenceResult

/**
 * The holders are stored by reference and handed down unchanged, so the child content and the
 * caller share the same state objects rather than copies.
 */
internal class HomeScreenLazyListContent(
    private val isManagerOrOwner: Boolean,
    private val isOnlineState: State<Boolean>,
    private val currentUserName: String,
    private val currentRole: String,
    private val isPendingApprovalState: androidx.compose.runtime.MutableState<Boolean>,
    private val isCheckedInState: androidx.compose.runtime.MutableState<Boolean>,
    private val geofenceResult: GeofenceResult,
    private val isCheckedOutToday: Boolean,
    private val onAttendanceButtonClick: () -> Unit,
    private val onNavigateToCheckOut: () -> Unit,
    private val isGpsLoadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val hasGpsLocationState: androidx.compose.runtime.MutableState<Boolean>,
    private val deviceLatState: androidx.compose.runtime.MutableDoubleState,
    private val deviceLngState: androidx.compose.runtime.MutableDoubleState,
    private val gpsAccuracyState: androidx.compose.runtime.MutableFloatState,
    private val checkInMsgState: androidx.compose.runtime.MutableState<String>,
    private val isCheckingInOutState: androidx.compose.runtime.MutableState<Boolean>,
    private val todayFeedState: androidx.compose.runtime.MutableState<com.beltato.gs.data.network.MobileTodayData?>,
    private val onNavigateToManagerReview: () -> Unit,
    private val selectedTabState: androidx.compose.runtime.MutableIntState,
    private val taskViewModeState: androidx.compose.runtime.MutableState<String>,
    private val locationsSummaryState: androidx.compose.runtime.MutableState<List<com.beltato.gs.data.network.LocationTaskSummaryDto>>,
    private val handleTaskNavigation: (String, String?) -> Unit,
    private val onNavigateToTasks: () -> Unit,
    private val tasksListState: androidx.compose.runtime.MutableState<List<com.beltato.gs.data.network.MobileTaskDto>>,
    private val selectedLocationState: androidx.compose.runtime.MutableState<com.beltato.gs.data.network.LocationDto?>,
    private val expandedLocationIdsState: androidx.compose.runtime.MutableState<Set<String>>
) : Function1<LazyListScope, Unit> {
  // Items are added in the order of the calls below, so moving a call moves that row on screen.
  override fun invoke(scope: LazyListScope): Unit {
    // The offline banner is added only when the online flag is false, and it is then always the
    // first row.
    if (!isOnlineState.value) {
      scope.item(content = {
            OfflineBannerContent()
          })
    }
    // The header and check-in card are added for every role and every tab.
    scope.item(content = {
          HomeHeaderContent(isManagerOrOwner = isManagerOrOwner,
              currentUserName = currentUserName, currentRole = currentRole,
              isPendingApprovalState = isPendingApprovalState, isCheckedInState = isCheckedInState)
        })
    // The attendance click goes through a wrapper lambda that forwards to the constructor
    // callback. Check-out navigation is passed through directly.
    scope.item(content = {
          CheckInContent(geofenceResult = geofenceResult,
              isCheckedOutToday = isCheckedOutToday,
              onAttendanceButtonClick = {
                  onAttendanceButtonClick()
              }, onNavigateToCheckOut = onNavigateToCheckOut, isCheckedInState = isCheckedInState,
              isGpsLoadingState = isGpsLoadingState,
              hasGpsLocationState = hasGpsLocationState, deviceLatState = deviceLatState,
              deviceLngState = deviceLngState, gpsAccuracyState = gpsAccuracyState,
              checkInMsgState = checkInMsgState,
              isPendingApprovalState = isPendingApprovalState,
              isCheckingInOutState = isCheckingInOutState)
        })
    // The pending-approval banner sits directly under the check-in card whenever the flag is true,
    // for any role.
    if (isPendingApprovalState.value) {
      scope.item(content = {
            PendingApprovalContent()
          })
    }
    if (isManagerOrOwner) {
      val teamAttention = todayFeedState.value?.teamAttention
      // A null feed, a null teamAttention or a count of 0 means no review banner. For example,
      // waitingReviewCount = 3 shows it.
      if (teamAttention != null && teamAttention.waitingReviewCount > 0) {
        scope.item(content = {
              WaitingReviewContent(onNavigateToManagerReview = onNavigateToManagerReview,
                  todayFeedState = todayFeedState)
            })
      }
    }
    // Tabs are shown to managers and owners even when the review banner is absent.
    if (isManagerOrOwner) {
      scope.item(content = {
            ManagerTabsContent(selectedTabState = selectedTabState)
          })
    }
    // For example, a manager on tab 0 sees tasks, while a manager on tab 1 takes the else branch
    // to team stats. A non-manager always sees tasks, whatever selectedTabState holds.
    if (!isManagerOrOwner || selectedTabState.intValue != 1) {
      scope.item(content = {
            KpiRow(todayFeedState = todayFeedState)
          })
      // The view-mode selector appears in both the list and location modes.
      scope.item(content = {
            TaskModeContent(taskViewModeState = taskViewModeState,
                locationsSummaryState = locationsSummaryState)
          })
      // Only the exact string "LIST" selects flat task sections. Any other value, including an
      // empty string, shows locations instead.
      if (taskViewModeState.value == "LIST") {
        // A null feed falls back to an empty list, so no "now" title or cards are added.
        val nowTasks = todayFeedState.value?.now ?: emptyList<MobileTaskDto>()
        if (nowTasks.isNotEmpty()) {
          scope.item(content = {
                NowSectionTitleContent()
              })
          // Items have no key, so Compose tracks them by position, and a reordered feed reuses
          // state by index. Tapping a card passes its taskId and its nullable locationId.
          scope.items(count = nowTasks.size, key = null, contentType = {
                  null
              }, itemContent = { index ->
                androidx.compose.material3.Card(modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth().clickable(
                    onClick = {
                        handleTaskNavigation(nowTasks[index].taskId,
                            nowTasks[index].locationId)
                    }),
                shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp),
                colors =
                    androidx.compose.material3.CardDefaults.cardColors(containerColor =
                    TaskIncidentContainer), elevation =
                    androidx.compose.material3.CardDefaults.cardElevation(defaultElevation =
                    2.dp), border =
                    androidx.compose.material3.CardDefaults.outlinedCardBorder().copy(brush =
                    androidx.compose.ui.graphics.SolidColor(TaskIncidentBorder))) {
                  // Each card's content gets the task at the same index that the click handler
                  // uses.
                  TaskCardContent(todayTask = nowTasks[index])
                }
              })
        }
        // The link to the full task screen is added in list mode whether or not any list has
        // tasks.
        scope.item(content = {
              NavigateTasksContent(onNavigateToTasks = onNavigateToTasks)
            })
        val scheduledTasks = todayFeedState.value?.scheduled ?: emptyList<MobileTaskDto>()
        // If scheduled is empty but "now" has tasks, neither scheduled rows nor the no-scheduled
        // message appear.
        if (scheduledTasks.isNotEmpty()) {
          scope.items(count = scheduledTasks.size, key = null, contentType = {
                  null
              }, itemContent = { index ->
                HomeScreenTaskItem(items = scheduledTasks, index = index,
                    tasksListState = tasksListState, selectedLocationState = selectedLocationState,
                    isPendingApprovalState = isPendingApprovalState,
                    handleTaskNavigation = handleTaskNavigation)
              })
        } else if (nowTasks.isEmpty()) {
          // This shows only when both the "now" and scheduled lists are empty.
          scope.item(content = {
                NoScheduledTasksContent()
              })
        }
        val specialTasks = todayFeedState.value?.special ?: emptyList<MobileTaskDto>()
        // There is no title or empty-state row here; an empty special list adds zero items.
        scope.items(count = specialTasks.size, key = null, contentType = {
                null
            }, itemContent = { index ->
              HomeScreenSpecialTaskItem(items = specialTasks, index = index,
                  isPendingApprovalState = isPendingApprovalState,
                  handleTaskNavigation = handleTaskNavigation)
            })
        val pendingTasks = todayFeedState.value?.pending ?: emptyList<MobileTaskDto>()
        // A row renderer is built from the whole pending list and then called with the current
        // item scope and row index.
        scope.items(count = pendingTasks.size, key = null, contentType = {
                null
            }, itemContent = { index ->
              HomeScreenPendingTaskItem(pendingTasks, isPendingApprovalState,
                  handleTaskNavigation)(this, index)
            })
        // Shown only when all four lists are empty. In that case the NavigateTasksContent item also
        // appears, above it.
        if (nowTasks.isEmpty() && scheduledTasks.isEmpty() && specialTasks.isEmpty() &&
            pendingTasks.isEmpty()) {
          // This is added after the special and pending rows, so it ends the task sections.
          scope.item(content = {
                NoTasksContent()
              })
        }
      } else {
        // In location mode, the section title is added even when there are no locations.
        scope.item(content = {
              LocationsSectionTitleContent()
            })
        // An empty summary list gives a single placeholder row instead of location items.
        if (locationsSummaryState.value.isEmpty()) {
          scope.item(content = {
                NoLocationsContent()
              })
        } else {
          val locations = locationsSummaryState.value
          // Each location row gets the shared expanded-id set, so expanding or collapsing is
          // tracked by location id rather than kept inside the row.
          scope.items(count = locations.size, key = null, contentType = {
                  null
              }, itemContent = { index ->
                HomeScreenLocationItem(locations, expandedLocationIdsState,
                    tasksListState, isPendingApprovalState,
                    handleTaskNavigation)(this, index)
              })
        }
      }
    } else {
      // Team view: stats and the roster header come first, even when the roster is empty.
      scope.item(content = {
            TeamStatsContent(todayFeedState = todayFeedState)
          })
      scope.item(content = {
            RosterHeaderContent(onNavigateToManagerReview = onNavigateToManagerReview)
          })
      // The team roster lists staff only, without owners and founders
      val staffRoster = todayFeedState.value?.teamRoster?.filter {
          // The role checks ignore case, so "owner" and "FOUNDER" are dropped while "Manager"
          // stays. A null feed or roster yields an empty list.
          !it.role.equals("Owner", ignoreCase = true) &&
              !it.role.equals("Founder", ignoreCase = true)
      } ?: emptyList<TeamMemberDto>()
      // The roster title appears only together with at least one staff row. Otherwise only the
      // empty-roster row is shown.
      if (staffRoster.isNotEmpty()) {
        scope.item(content = {
              RosterSectionTitleContent()
            })
        scope.items(count = staffRoster.size, key = null, contentType = {
                null
            }, itemContent = { index ->
              HomeScreenStaffRosterItem(staffRoster)(this, index)
            })
      } else {
        // This also covers the case where every roster entry was an owner or founder.
        scope.item(content = {
              EmptyRosterContent()
            })
      }
    }
    // The 32dp spacer is added last in every branch, after all other rows.
    scope.item(content = {
          androidx.compose.foundation.layout.Spacer(modifier =
              androidx.compose.ui.Modifier.height(32.dp))
        })
  }
}
