/*
 * Draws one regular task card in the home list and decides whether it shows as completed. The
 * status comes from items[index] and also from a matching entry in the shared tasks list, so a
 * task finished in that list shows as COMPLETED here. A tap forwards taskId and title to the
 * navigation callback.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.LocationDto
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.TaskCompletedContainer
import com.beltato.gs.presentation.theme.TaskCompletedGreen
import com.beltato.gs.presentation.theme.TaskScheduledBlue
import com.beltato.gs.presentation.theme.TaskScheduledContainer

@Composable
fun LazyItemScope.HomeScreenTaskItem(
    items: List<MobileTaskDto>,
    index: Int,
    tasksListState: MutableState<List<MobileTaskDto>>,
    selectedLocationState: MutableState<LocationDto?>,
    isPendingApprovalState: MutableState<Boolean>,
    handleTaskNavigation: (String, String?) -> Unit
) {
    // The lookup can match by title alone, ignoring case, so find returns the first such entry. A
    // null selected location, or a task with a blank locationId, matches any location.
    val item = items[index]
    // Same task (by id or title), limited to the selected location when both sides know one
    val matchedTask = tasksListState.value.find {
        (it.taskId == item.taskId || it.title.equals(item.title, ignoreCase = true)) && (selectedLocationState.value == null || it.locationId.isNullOrBlank() || it.locationId == selectedLocationState.value?.id || it.locationName.equals(selectedLocationState.value?.name, ignoreCase = true))
    }
    // The two sources accept different statuses: RESOLVED counts only on the item and SUBMITTED
    // only on the match. For example, item READY with a matched SUBMITTED task gives isDone true.
    val isDone = item.status == "COMPLETED" || item.status == "APPROVED" || item.status == "RESOLVED" || matchedTask?.status == "COMPLETED" || matchedTask?.status == "APPROVED" || matchedTask?.status == "SUBMITTED"
    // A task that is not done shows its own status, or READY when that status is null, with the
    // scheduled colours.
    val statusLabel = if (isDone) "COMPLETED" else (item.status ?: "READY")
    val statusBg = if (isDone) TaskCompletedContainer else TaskScheduledContainer
    val statusTextColor = if (isDone) TaskCompletedGreen else TaskScheduledBlue
    // With no category and no timeWindow, the subtitle reads "OPERASIONAL • " with nothing after
    // the dot.
    TaskCardRow(
        item.title,
        "${item.category ?: "OPERASIONAL"} • ${item.timeWindow ?: ""}",
        statusLabel,
        statusBg,
        statusTextColor,
        !isPendingApprovalState.value,
        taskNavigationAction(handleTaskNavigation, item)
    )
}

/**
 * Holds the callback and the task, and calls the callback with taskId and title when invoked.
 */
private class taskNavigationAction(
    private val handleTaskNavigation: (String, String?) -> Unit,
    private val item: MobileTaskDto
) : () -> Unit {
    override fun invoke() {
        handleTaskNavigation(item.taskId, item.title)
    }
}
