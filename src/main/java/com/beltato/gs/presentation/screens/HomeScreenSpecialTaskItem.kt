/*
 * Draws one special-task card in the home list from items[index] and sends taps to the shared
 * navigation callback with the task's id and title.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.TaskSpecialContainer
import com.beltato.gs.presentation.theme.TaskSpecialPurple

@Composable
fun LazyItemScope.HomeScreenSpecialTaskItem(
    items: List<MobileTaskDto>,
    index: Int,
    isPendingApprovalState: MutableState<Boolean>,
    handleTaskNavigation: (String, String?) -> Unit
) {
    // index must lie within items, or the lookup throws.
    val item = items[index]
    // A null dueAt shows "Hari ini" in the subtitle, and the card receives the negated
    // pending-approval flag.
    TaskCardRow(
        item.title,
        "TUGAS KHUSUS • ${item.dueAt ?: "Hari ini"}",
        "SPECIAL",
        TaskSpecialContainer,
        TaskSpecialPurple,
        !isPendingApprovalState.value,
        specialTaskNavigationAction(handleTaskNavigation, item)
    )
}

/**
 * A function object that holds the callback and the task, and calls the callback with taskId and
 * title each time it is invoked.
 */
private class specialTaskNavigationAction(
    private val handleTaskNavigation: (String, String?) -> Unit,
    private val item: MobileTaskDto
) : () -> Unit {
    override fun invoke() {
        handleTaskNavigation(item.taskId, item.title)
    }
}
