/*
 * Building blocks for the home screen's task and location cards. Plain composables draw a single
 * task row, an urgent task body and a KPI pill. Small callable classes carry the data a click or a
 * card needs: one forwards a task's id and type for navigation, one flips a location id in a
 * shared expanded set, and one draws a location card from precomputed figures. The expanded set is
 * the only shared state written here. The card content receives isExpanded as a plain value, so
 * the caller must read the set and rebuild the content for the arrow and task list to change.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.LocationTaskSummaryDto
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.TaskIncidentRed

/**
 * White task card: title, sub line and status chip, with an "Buka" button when showButton.
 */
@Composable
fun TaskCardRow(
    taskTitle: String,
    locationName: String,
    statusText: String,
    statusContainerColor: Color,
    statusTextColor: Color,
    showButton: Boolean,
    onButtonClick: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFE2E8F0)))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text column takes weight 1f so the optional button keeps its natural width on
            // the right.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(taskTitle, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
                Text(locationName, fontSize = 11.sp, color = Color(0xFF64748B))
                Surface(shape = RoundedCornerShape(6.dp), color = statusContainerColor) {
                    Text(
                        statusText,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = statusTextColor
                    )
                }
            }
            // When showButton is false the row holds only the text column, which then spans the
            // card.
            if (showButton) {
                // A fixed 32dp height and small padding keep the button compact beside the three
                // text lines.
                Button(
                    onClick = onButtonClick,
                    modifier = Modifier.height(32.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = BrandGreen),
                    contentPadding = PaddingValues(12.dp, 4.dp)
                ) {
                    Text("Buka", fontSize = 12.sp)
                }
            }
        }
    }
}

/**
 * One KPI pill: icon and label in the given colours.
 */
@Composable
fun KpiPillItem(
    label: String,
    icon: ImageVector,
    containerColor: Color,
    contentColor: Color,
    borderColor: Color,
    modifier: Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = containerColor,
        border = BorderStroke(1.dp, borderColor)
    ) {
        // spacedBy with CenterHorizontally puts a 4dp gap between the icon and the label and
        // centres the pair inside a pill wider than its content.
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(icon, contentDescription = null, tint = contentColor, modifier = Modifier.size(14.dp))
            // maxLines = 1 keeps every pill one line high; a long label is cut off rather than
            // wrapped.
            Text(label, fontSize = 11.sp, fontWeight = FontWeight.Bold, color = contentColor, maxLines = 1)
        }
    }
}

/**
 * Body of an urgent ("now") task card: title with its priority chip, then location and SLA.
 */
@Composable
fun TaskCardContent(todayTask: MobileTaskDto) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                todayTask.title,
                modifier = Modifier.weight(1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF7F1D1D)
            )
            // The chip always uses the incident red, whatever the priority or type.
            Surface(shape = RoundedCornerShape(6.dp), color = TaskIncidentRed) {
                // The chip shows the priority when present, otherwise the task type; for example,
                // a null priority with type "INCIDENT" shows "INCIDENT".
                Text(
                    todayTask.priority ?: todayTask.taskType,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
            }
        }
        // Null parts are dropped before joining. A task with location "Lobby" and SLA "15m" reads
        // "Lobby • SLA 15m", one with only an SLA reads "SLA 15m", and one with neither shows an
        // empty line.
        Text(
            listOfNotNull(todayTask.locationName, todayTask.slaTimeLeft?.let { "SLA $it" }).joinToString(" • "),
            fontSize = 11.sp,
            color = Color(0xFF991B1B)
        )
    }
}

/**
 * Opens the pending task by its id and type.
 */
internal class PendingTaskNavigationAction(
    private val handleTaskNavigation: (String, String?) -> Unit,
    private val taskDto: MobileTaskDto
) : () -> Unit {
    /**
     * Runs at click time, using the task captured when the card was built.
     */
    override fun invoke() {
        handleTaskNavigation(taskDto.taskId, taskDto.taskType)
    }
}

/**
 * Adds the location's id to the expanded set, or removes it when already there.
 */
internal class HomeScreenItemLocationToggle(
    private val loc: LocationTaskSummaryDto,
    private val expandedLocationIds: MutableState<Set<String>>
) : () -> Unit {
    /**
     * Builds a new set instead of changing the old one, so the assignment changes the state value
     * and readers of expandedLocationIds recompose.
     */
    override fun invoke() {
        val ids = expandedLocationIds.value
        // For example, {"A"} toggled for "B" becomes {"A","B"}, and toggling "B" again returns it
        // to {"A"}.
        expandedLocationIds.value = if (ids.contains(loc.locationId)) ids - loc.locationId else ids + loc.locationId
    }
}

/**
 * Location card body: name, progress and counts; when expanded, the location's tasks.
 */
internal class HomeScreenLocationCardContent(
    private val isExpanded: Boolean,
    private val tasksForLoc: List<MobileTaskDto>,
    private val loc: LocationTaskSummaryDto,
    private val pendingCount: Int,
    private val completedCount: Int,
    private val progress: Float,
    private val displayTotalValue: Int,
    private val isPendingApproval: MutableState<Boolean>,
    private val handleTaskNavigation: (String, String?) -> Unit
) {

    /**
     * All figures arrive precomputed from the caller and are only formatted here, so counts,
     * progress and the task list must agree with each other before construction. The scope
     * argument is not used.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(loc.locationName, fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
                    // The sub line falls back from address to location code to an empty string, so
                    // a location with neither still keeps the line.
                    Text(loc.address ?: loc.locationCode ?: "", fontSize = 11.sp, color = Color(0xFF64748B))
                }
                // The arrow points up while expanded and down while collapsed, following the
                // isExpanded value given at construction.
                Icon(
                    if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    tint = Color(0xFF64748B)
                )
            }
            // The indicator expects a fraction from 0 to 1; for example, 0.75 fills three quarters
            // of the bar.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier.fillMaxWidth().height(6.dp),
                color = BrandGreen,
                trackColor = Color(0xFFE2E8F0)
            )
            // Shows the counts exactly as passed, e.g. completedCount 3, displayTotalValue 4 and
            // pendingCount 1 read "3/4 selesai • 1 pending"; nothing here checks that they add up.
            Text(
                "$completedCount/$displayTotalValue selesai • $pendingCount pending",
                fontSize = 11.sp,
                color = Color(0xFF64748B)
            )
            if (isExpanded) {
                // An empty task list shows a short note, and the loop below then adds nothing.
                if (tasksForLoc.isEmpty()) {
                    Text(
                        "Belum ada tugas di ${NetworkClient.locationTerm.lowercase()} ini.",
                        fontSize = 11.5.sp,
                        color = Color(0xFF94A3B8)
                    )
                }
                // A task counts as done only when its status is COMPLETED, APPROVED, RESOLVED or
                // CLOSED; any other value is treated as open.
                tasksForLoc.forEach { t ->
                    val isDone = t.status == "COMPLETED" || t.status == "APPROVED" || t.status == "RESOLVED" || t.status == "CLOSED"
                    Surface(
                        shape = RoundedCornerShape(10.dp),
                        color = Color(0xFFF8FAFC),
                        border = BorderStroke(1.dp, Color(0xFFE2E8F0))
                    ) {
                        // Row content is delegated to HomeScreenTaskItemContent, which receives
                        // the approval state itself rather than its current value.
                        HomeScreenTaskItemContent(isDone, t, isPendingApproval, handleTaskNavigation)
                    }
                }
            }
        }
    }
}
