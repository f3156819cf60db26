/*
 * Renders one pending task as a row of a lazy list. The entry at the given index is cast to a task
 * and drawn as a task card with an amber PENDING chip. The card's button passes the task's id and
 * type to the navigation callback. Because isPendingApproval.value is read during composition, the
 * button appears and disappears as that state changes.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.TaskPendingAmber
import com.beltato.gs.presentation.theme.TaskPendingContainer

class HomeScreenPendingTaskItem(private val items: List<Any?>, private val isPendingApproval: MutableState<Boolean>, private val handleTaskNavigation: (String, String?) -> Unit) {

    /**
     * The scope parameter is not used; only index selects the entry from items.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at this index is not a MobileTaskDto.
        val taskDto = items[index] as MobileTaskDto
        // Null descriptions fall back to "Request Lapangan"; the button is hidden while approval
        // is pending.
        TaskCardRow(taskTitle = taskDto.title, locationName = taskDto.description ?: "Request Lapangan", statusText = "PENDING", statusContainerColor = TaskPendingContainer, statusTextColor = TaskPendingAmber, showButton = !isPendingApproval.value, onButtonClick = PendingTaskNavigationAction(handleTaskNavigation, taskDto))
    }
}
