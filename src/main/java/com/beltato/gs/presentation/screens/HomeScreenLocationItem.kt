/*
 * Renders one location summary card in the lazy list. Its counts come from the loaded task list
 * when any task matches the location, and from the server summary otherwise. The expanded-id set
 * is shared state: the card reads it for its border and content, and the click handler is built
 * from it.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.beltato.gs.data.network.LocationTaskSummaryDto
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.BrandGreen

class HomeScreenLocationItem(private val items: List<Any?>, private val expandedLocationIds: MutableState<Set<String>>, private val tasksList: MutableState<List<MobileTaskDto>>, private val isPendingApproval: MutableState<Boolean>, private val handleTaskNavigation: (String, String?) -> Unit) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the item at index is not a LocationTaskSummaryDto, so this item
        // function must only be used for lists of summaries.
        val loc = items[index] as LocationTaskSummaryDto
        val isExpanded = expandedLocationIds.value.contains(loc.locationId)
        // A task belongs here if either its id or its name matches, so a name match alone is
        // enough.
        val tasksForLoc = tasksList.value.filter { it.locationId == loc.locationId || it.locationName == loc.locationName }
        // Counts from the loaded tasks take precedence over the summary's counts
        val completedCount = if (tasksForLoc.isNotEmpty()) {
            // Only these four statuses count as completed; every other status among tasksForLoc
            // counts as pending.
            tasksForLoc.count { it.status == "COMPLETED" || it.status == "APPROVED" || it.status == "RESOLVED" || it.status == "CLOSED" }
        } else loc.completedCount
        // Pending is whatever is not completed among matched tasks; e.g. 5 matched with 2
        // completed gives 3 pending. With no match the summary's own pending count is used.
        val pendingCount = if (tasksForLoc.isNotEmpty()) tasksForLoc.size - completedCount else loc.pendingCount
        // coerceAtLeast(1) avoids dividing by zero when the summary total is 0; e.g. 3 of 4 gives
        // 0.75.
        val displayTotalValue = if (tasksForLoc.isNotEmpty()) tasksForLoc.size else loc.totalCount.coerceAtLeast(1)
        // Clamping keeps the bar valid if summary counts report more completed than the total.
        val progress = (completedCount.toFloat() / displayTotalValue).coerceIn(0.0f, 1.0f)
        // The toggle is rebuilt only when loc changes, not on every recomposition.
        val onToggle = remember(loc) { HomeScreenItemLocationToggle(loc, expandedLocationIds) }
        // The border turns brand green when expanded. The card body is
        // HomeScreenLocationCardContent, invoked in the Card's column scope with the counts and
        // progress computed above.
        Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White), border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(if (isExpanded) BrandGreen else Color(0xFFE2E8F0))), elevation = CardDefaults.cardElevation(defaultElevation = 2.dp), content = { HomeScreenLocationCardContent(isExpanded, tasksForLoc, loc, pendingCount, completedCount, progress, displayTotalValue, isPendingApproval, handleTaskNavigation).invoke(this) })
    }
}
