/*
 * Draws the body of one card in a per-location task summary. The card holds no state of its own.
 * The caller decides isExpanded and the progress value, and taps on the arrow are reported back
 * through toggleLocationExpand. The filter button passes the caller's location id, location name
 * and view mode states to SelectLocationAction, which receives them by reference. The expanded
 * area passes the task list, the click handler and the approval flag on to
 * LocationTasksAnimatedContent.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beltato.gs.data.network.LocationTaskSummaryDto
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.BrandGreen

/**
 * Location card body: name, counts and progress, a button that filters the list to this
 * location, and the location's tasks while expanded.
 */
@Composable
internal fun LocationCardContent(
    loc: LocationTaskSummaryDto,
    isExpanded: Boolean,
    toggleLocationExpand: (LocationTaskSummaryDto) -> Unit,
    progress: Float,
    selectedLocationId: MutableState<String?>,
    selectedLocationName: MutableState<String?>,
    viewMode: MutableState<String>,
    locTasks: List<MobileTaskDto>,
    handleTaskClick: (String, String) -> Unit,
    isPendingApproval: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight lets the text column take all the width the arrow button leaves, so long
            // names wrap instead of pushing the button off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = loc.locationName, color = Color(0xFF0F172A), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                // All three counts come straight from the summary object and are not recomputed
                // here; for example, 3, 5 and 2 render as "3/5 selesai • 2 belum selesai".
                Text(
                    text = "${loc.completedCount}/${loc.totalCount} selesai • ${loc.pendingCount} belum selesai",
                    color = Color(0xFF64748B),
                    fontSize = 11.sp
                )
            }
            // Passes the whole summary object, so the caller decides which card to expand or
            // collapse.
            IconButton(onClick = { toggleLocationExpand(loc) }) {
                Icon(
                    if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = if (isExpanded) "Tutup Tugas" else "Lihat Tugas",
                    tint = Color(0xFF64748B)
                )
            }
        }
        // The fraction is supplied by the caller and not derived from the counts above; the
        // indicator expects 0f to 1f, so 3 of 5 would be 0.6f.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
            color = BrandGreen,
            trackColor = Color(0xFFE2E8F0)
        )
        // A new SelectLocationAction is built on each composition and used directly as the click
        // function, holding this location and the three shared states.
        TextButton(onClick = SelectLocationAction(loc, selectedLocationId, selectedLocationName, viewMode)) {
            Text("Tampilkan di Daftar", color = BrandGreen, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        // The task list animates in and out with isExpanded and is not composed once it is hidden.
        AnimatedVisibility(visible = isExpanded) {
            LocationTasksAnimatedContent(loc, locTasks, handleTaskClick, isPendingApproval)
        }
    }
}
