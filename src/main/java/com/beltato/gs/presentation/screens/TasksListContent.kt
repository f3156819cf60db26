/*
 * Adds the task rows to a lazy list. Each task becomes a clickable card whose background tint and
 * type label color are chosen from its taskType, and a spacer ends the list. The caller owns the
 * task state and the click handler, which receives the task id and type.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.TaskIncidentContainer
import com.beltato.gs.presentation.theme.TaskIncidentRed
import com.beltato.gs.presentation.theme.TaskPendingAmber
import com.beltato.gs.presentation.theme.TaskPendingContainer
import com.beltato.gs.presentation.theme.TaskScheduledBlue
import com.beltato.gs.presentation.theme.TaskScheduledContainer
import com.beltato.gs.presentation.theme.TaskSpecialContainer
import com.beltato.gs.presentation.theme.TaskSpecialPurple

// Task list rows: one card per task, tinted by task type, followed by a trailing item.
internal fun LazyListScope.tasksListContent(
    tasks: MutableState<List<MobileTaskDto>>,
    handleTaskClick: (String, String) -> Unit,
) {
    // Reads tasks.value during composition, so assigning a new list to the state re-emits the
    // rows.
    items(tasks.value) { task ->
        val isSpecial: Boolean = task.taskType == "SPECIAL"
        val isPending: Boolean = task.taskType == "PENDING"
        val isIncident: Boolean = task.taskType == "INCIDENT"
        // Type strings are compared exactly, so any other value, such as a lowercase "special",
        // falls through to the scheduled colors.
        val cardBg: Color =
            if (isSpecial) TaskSpecialContainer else if (isPending) TaskPendingContainer else if (isIncident) TaskIncidentContainer else TaskScheduledContainer
        val typeColor: Color =
            if (isSpecial) TaskSpecialPurple else if (isPending) TaskPendingAmber else if (isIncident) TaskIncidentRed else TaskScheduledBlue
        // The whole card is the click target and passes the task's id first, then its type.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { handleTaskClick(task.taskId, task.taskType) },
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFE2E8F0))),
        ) {
            // The background is set before the padding, so the tint covers the padded area and
            // hides the card's white container color.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(cardBg)
                    .padding(16.dp)
            ) {
                // The raw type string is shown unchanged as the label.
                Text(text = task.taskType, color = typeColor)
                Text(text = task.title, color = Color(0xFF0F172A), fontWeight = FontWeight.Bold)
            }
        }
    }
    // The trailing spacer adds 16 dp after the last card and is emitted even when the list is
    // empty.
    item {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
