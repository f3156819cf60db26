/*
 * Renders one task as a row, with its title and type badge on the left and an action button on the
 * right. The caller supplies both colours and the click handler. The button's onClick is an
 * OpenTaskAction built from handleTaskClick and the task, and its label comes from TaskActionLabel
 * given the approval and done flags.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beltato.gs.data.network.MobileTaskDto

/**
 * One task row inside an expanded location card: title, a type badge in the type colours, and
 * the action button (locked while the check-in awaits approval).
 */
@Composable
internal fun TaskItemContent(
    task: MobileTaskDto,
    isPendingApproval: Boolean,
    typeColor: Color,
    cardBg: Color,
    handleTaskClick: (String, String) -> Unit
) {
    // Only these four statuses count as done; any other value counts as not done. The flag only
    // picks the label and never changes whether the button is enabled.
    val isDone = task.status == "COMPLETED" || task.status == "APPROVED" || task.status == "RESOLVED" || task.status == "CLOSED"
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column the space the button leaves, so the button keeps its
        // size next to long titles.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = task.title, color = Color(0xFF0F172A), fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
            Surface(shape = RoundedCornerShape(6.dp), color = cardBg) {
                Text(
                    text = task.taskType,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    color = typeColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // Enabled depends only on isPendingApproval, so a done task can still be tapped.
        Button(
            onClick = OpenTaskAction(handleTaskClick, task),
            modifier = Modifier.height(30.dp),
            enabled = !isPendingApproval,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = typeColor),
            contentPadding = PaddingValues(10.dp, 4.dp)
        ) {
            // The value TaskActionLabel returns is invoked with the button's RowScope as its
            // receiver.
            TaskActionLabel(isPendingApproval, isDone).invoke(this)
        }
    }
}
