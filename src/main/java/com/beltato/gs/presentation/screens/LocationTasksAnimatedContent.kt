/*
 * Shows the tasks of one location below a divider and a heading that names the location. If there
 * are no tasks, a fixed empty-state message is shown. Otherwise each task gets a bordered,
 * clickable surface. The task's taskType picks a container colour and an accent colour, and these
 * are passed with the task to TaskItemContent.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beltato.gs.data.network.LocationTaskSummaryDto
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.TaskIncidentContainer
import com.beltato.gs.presentation.theme.TaskIncidentRed
import com.beltato.gs.presentation.theme.TaskPendingAmber
import com.beltato.gs.presentation.theme.TaskPendingContainer
import com.beltato.gs.presentation.theme.TaskScheduledBlue
import com.beltato.gs.presentation.theme.TaskScheduledContainer
import com.beltato.gs.presentation.theme.TaskSpecialContainer
import com.beltato.gs.presentation.theme.TaskSpecialPurple

/**
 * The AnimatedVisibilityScope receiver means this can only be called inside an AnimatedVisibility
 * content block.
 */
@Composable
fun AnimatedVisibilityScope.LocationTasksAnimatedContent(
    loc: LocationTaskSummaryDto,
    locTasks: List<MobileTaskDto>,
    handleTaskClick: (String, String) -> Unit,
    isPendingApproval: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        HorizontalDivider(color = Color(0xFFF1F5F9))
        Text(
            text = "Daftar Tugas di ${loc.locationName}:",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF334155)
        )

        // An empty locTasks shows only the placeholder text, so no task surfaces or click targets
        // are drawn.
        if (locTasks.isEmpty()) {
            Text(
                text = "Belum ada tugas terjadwal khusus untuk gerai ini.",
                fontSize = 11.5.sp,
                color = Color(0xFF94A3B8),
                modifier = Modifier.padding(vertical = 8.dp)
            )
        } else {
            // All tasks are composed at once in this Column, with no lazy loading. taskType is
            // matched exactly and case-sensitively, and any value that does not match falls back
            // to the scheduled colours.
            locTasks.forEach { task ->
                val cardBg = when(task.taskType) {
                    "SPECIAL" -> TaskSpecialContainer
                    "INCIDENT" -> TaskIncidentContainer
                    "PENDING" -> TaskPendingContainer
                    else -> TaskScheduledContainer
                }
                // Type colour follows the same type mapping as cardBg, so keep both when blocks
                // in step.
                val typeColor = when(task.taskType) {
                    "SPECIAL" -> TaskSpecialPurple
                    "INCIDENT" -> TaskIncidentRed
                    "PENDING" -> TaskPendingAmber
                    else -> TaskScheduledBlue
                }

                // Tapping anywhere on the surface reports the task's id and taskType, in that
                // order, to handleTaskClick.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { handleTaskClick(task.taskId, task.taskType) },
                    shape = RoundedCornerShape(10.dp),
                    color = Color(0xFFF8FAFC),
                    border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFE2E8F0)))
                ) {
                    // The callback goes down as well, so controls inside the item can report
                    // clicks the same way the surface does.
                    TaskItemContent(
                        task = task,
                        isPendingApproval = isPendingApproval,
                        typeColor = typeColor,
                        cardBg = cardBg,
                        handleTaskClick = handleTaskClick
                    )
                }
            }
        }
    }
}
