/*
 * Turns a list of unfinished tasks into lazy-list rows, one rounded Surface per task. The builder
 * is itself a function on LazyListScope, so it can be passed wherever list content is expected.
 * Each row's fill and border colours come from its task type, it is clickable only when a callback
 * exists, and taskRowContent draws its inside.
 */
package com.beltato.gs.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.TaskSpecialPurple
import com.beltato.gs.presentation.theme.TaskIncidentRed
import com.beltato.gs.presentation.theme.TaskPendingAmber
import com.beltato.gs.presentation.theme.TaskSpecialContainer
import com.beltato.gs.presentation.theme.TaskIncidentContainer
import com.beltato.gs.presentation.theme.TaskPendingContainer

/**
 * Tasks and callback are fixed at construction, so a new list needs a new builder.
 */
internal class UnfinishedTasksLazyListBuilder(
    private val unfinishedTasks: List<MobileTaskDto>,
    private val onTaskClick: ((String, String) -> Unit)?
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val tasks = unfinishedTasks
        // No keys and no content types, as with the default items(list) overload
        scope.items(tasks.size, null, { null }) { index ->
            val task = tasks[index]
            // Types match exactly and case-sensitively: "special", or any other unlisted value,
            // falls to the else colour.
            val accentColor = when (task.taskType) {
                "SPECIAL" -> TaskSpecialPurple
                "INCIDENT" -> TaskIncidentRed
                "PENDING" -> TaskPendingAmber
                else -> Color(0xFF0284C7)
            }
            // Uses the same type branches as the accent, so fill and border always match.
            val bgColor = when (task.taskType) {
                "SPECIAL" -> TaskSpecialContainer
                "INCIDENT" -> TaskIncidentContainer
                "PENDING" -> TaskPendingContainer
                else -> Color(0xFFF0F9FF)
            }
            Surface(
                shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp),
                color = bgColor,
                border = androidx.compose.foundation.BorderStroke(
                    1.dp,
                    accentColor.copy(alpha = 0.25f)
                ),
                modifier = Modifier.fillMaxWidth()
                    .then(
                        if (onTaskClick != null) {
                            // The private val smart-casts to non-null here; taskClickAction builds
                            // the handler from it and this task.
                            Modifier.clickable(onClick = taskClickAction(onTaskClick, task))
                        } else {
                            // With no callback the row gets no click handling or ripple.
                            Modifier
                        }
                    ),
                content = taskRowContent(task, accentColor, onTaskClick)
            )
        }
    }
}
