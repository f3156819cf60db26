/*
 * Shows a confirmation dialog listing open tasks before a forced check-out, together with the row
 * builder that task lists use. The dialog does no work itself: the confirm button calls
 * onForceCheckOut, while tapping outside and "Selesaikan Tugas" both call onDismiss. The list body
 * comes from UnfinishedTasksLazyListBuilder, given null as its click handler, and taskRowContent
 * draws each row from a task, an accent colour and an optional handler.
 */
package com.beltato.gs.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.screens.OpenTaskAction
import com.beltato.gs.presentation.theme.CriticalRed
import com.beltato.gs.presentation.theme.TaskPendingAmber

/**
 * Asks for confirmation before checking out while tasks are still open.
 */
@Composable
fun UnfinishedTasksCheckoutDialog(
    unfinishedTasks: List<MobileTaskDto>,
    onDismiss: () -> Unit,
    onForceCheckOut: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(Icons.Default.Warning, contentDescription = null, tint = TaskPendingAmber) },
        title = { Text("Tugas Belum Selesai", fontWeight = FontWeight.Bold, fontSize = 16.sp) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The count comes from the same list that fills the rows below, so the two always
                // agree; an empty list reads as 0 tasks.
                Text(
                    text = "Masih ada ${unfinishedTasks.size} tugas yang belum selesai. Tetap check-out sekarang?",
                    fontSize = 13.sp,
                    color = Color(0xFF475569)
                )
                // heightIn caps the list at 280dp, so a long list scrolls inside the dialog
                // instead of growing it further.
                LazyColumn(
                    modifier = Modifier.heightIn(max = 280.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = UnfinishedTasksLazyListBuilder(unfinishedTasks, null)
                )
            }
        },
        confirmButton = {
            Button(
                onClick = onForceCheckOut,
                colors = ButtonDefaults.buttonColors(containerColor = CriticalRed)
            ) { Text("Tetap Check-Out") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Selesaikan Tugas", color = Color.Gray) }
        },
        shape = RoundedCornerShape(18.dp),
        containerColor = Color.White
    )
}

/**
 * Binds one task to OpenTaskAction, so callers get a click handler that takes no arguments.
 */
internal fun taskClickAction(onTaskClick: (String, String) -> Unit, task: MobileTaskDto): () -> Unit =
    OpenTaskAction(onTaskClick, task)

/**
 * Returns composable content instead of drawing it, so the caller picks the container around each
 * row.
 */
internal fun taskRowContent(
    task: MobileTaskDto,
    accentColor: Color,
    onTaskClick: ((String, String) -> Unit)?
): @Composable () -> Unit = {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The 8dp dot carries the same accent colour as the chevron.
        Box(modifier = Modifier.size(8.dp).background(accentColor, CircleShape))
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the text all width left after the dot and the optional chevron, so a
        // long title ellipsizes instead of pushing the chevron out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                task.title,
                fontWeight = FontWeight.SemiBold,
                fontSize = 13.sp,
                color = Color(0xFF1E293B),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Null parts are dropped before joining: status "pending" with no time window shows
            // just "pending", and both null leave an empty line.
            Text(
                listOfNotNull(task.status, task.timeWindow).joinToString(" • "),
                fontSize = 11.sp,
                color = Color.Gray
            )
        }
        // Only clickable rows get the chevron.
        if (onTaskClick != null) {
            Icon(Icons.Default.ChevronRight, contentDescription = null, tint = accentColor)
        }
    }
}
