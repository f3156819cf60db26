/*
 * Draws one location summary as a clickable card in a lazy list. It works out whether the card is
 * expanded, which tasks belong to the location and a completion ratio, then hands these to
 * LocationCardContent. The shared state holders and callbacks pass through unchanged, so the inner
 * content reads and writes the same state as the caller.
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

@Composable
fun LazyItemScope.LocationTaskItem(
    items: List<LocationTaskSummaryDto>,
    index: Int,
    expandedLocationIds: MutableState<Set<String>>,
    tasks: MutableState<List<MobileTaskDto>>,
    toggleLocationExpand: (LocationTaskSummaryDto) -> Unit,
    selectedLocationId: MutableState<String?>,
    selectedLocationName: MutableState<String?>,
    viewMode: MutableState<String>,
    handleTaskClick: (String, String) -> Unit,
    isPendingApproval: Boolean
) {
    val loc = items[index]
    // A card is expanded only while its locationId is in the shared set; this card never changes
    // the set itself and leaves that to toggleLocationExpand.
    val isExpanded = expandedLocationIds.value.contains(loc.locationId)
    // The full task list is filtered again on every recomposition, and a location with no matching
    // tasks gets an empty list.
    val locTasks = tasks.value.filter { it.locationId == loc.locationId }
    // Dividing by at least 1 avoids a divide by zero. For example, 0 of 0 gives 0f, and 5 of 4
    // gives 1.25, which is clamped to 1f.
    val progress = (loc.completedCount.toFloat() / loc.totalCount.coerceAtLeast(1)).coerceIn(0f, 1f)

    // The border is BrandGreen while expanded and a neutral grey otherwise. The remembered click
    // lambda is reused while loc stays equal.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(loc) { { toggleLocationExpand(loc) } }),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        border = CardDefaults.outlinedCardBorder().copy(
            brush = SolidColor(if (isExpanded) BrandGreen else Color(0xFFE2E8F0))
        )
    ) {
        LocationCardContent(
            loc = loc,
            isExpanded = isExpanded,
            toggleLocationExpand = toggleLocationExpand,
            progress = progress,
            selectedLocationId = selectedLocationId,
            selectedLocationName = selectedLocationName,
            viewMode = viewMode,
            locTasks = locTasks,
            handleTaskClick = handleTaskClick,
            isPendingApproval = isPendingApproval
        )
    }
}
