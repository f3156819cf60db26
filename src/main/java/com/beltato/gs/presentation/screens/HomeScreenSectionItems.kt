/*
 * Small composables for the home feed's fixed sections: the offline notice, the greeting header
 * with its attendance chip, the list/location mode switch, the scheduled-tasks heading, and the
 * empty-state notes. None holds state of its own. The header reads the MutableState values its
 * caller passes in. The mode switch also writes one of them, so the caller recomposes with the
 * chosen mode. The empty notes share one private card layout, and the location wording comes from
 * NetworkClient.locationTerm.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.LocationTaskSummaryDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.BrandGreenContainer
import com.beltato.gs.presentation.theme.TaskPendingBorder
import com.beltato.gs.presentation.theme.TaskPendingContainer

/**
 * Amber outlined card that takes no input; whether it appears is decided by the caller.
 */
@Composable
internal fun OfflineBannerContent() {
    // The border reuses the default outlined-card stroke and swaps only its brush for the pending
    // border colour, so the default width is kept.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = TaskPendingContainer),
        border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(TaskPendingBorder))
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative: contentDescription is null, so screen readers rely on the
            // text beside it.
            Icon(Icons.Default.WifiOff, contentDescription = null, tint = Color(0xFFB45309))
            Text(
                "Mode Offline: data disimpan lokal dan disinkronkan saat koneksi kembali.",
                fontSize = 12.sp,
                color = Color(0xFF92400E)
            )
        }
    }
}

/**
 * Greeting with the user's name and role, and a chip with today's attendance state.
 */
@Composable
internal fun HomeHeaderContent(
    isManagerOrOwner: Boolean,
    currentUserName: String,
    currentRole: String,
    isPendingApprovalState: MutableState<Boolean>,
    isCheckedInState: MutableState<Boolean>
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The name column takes weight 1f so the status chip keeps its own width at the right
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            Text("Halo, $currentUserName 👋", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
            // When isManagerOrOwner is true the role is followed by " • Mode Manajer"; otherwise
            // the role is shown alone.
            Text(
                if (isManagerOrOwner) "$currentRole • Mode Manajer" else currentRole,
                fontSize = 12.sp,
                color = Color(0xFF64748B)
            )
        }
        // Pending approval wins over checked-in, so if both states are true the chip reads
        // "Menunggu Persetujuan". It falls back to "Belum Presensi" only when both are false.
        val (label, bg, fg) = when {
            isPendingApprovalState.value -> Triple("Menunggu Persetujuan", TaskPendingContainer, Color(0xFFB45309))
            isCheckedInState.value -> Triple("Sedang Bertugas", BrandGreenContainer, BrandGreen)
            else -> Triple("Belum Presensi", Color(0xFFF1F5F9), Color(0xFF64748B))
        }
        Surface(shape = RoundedCornerShape(12.dp), color = bg) {
            Text(label, modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp), fontSize = 11.sp, fontWeight = FontWeight.Bold, color = fg)
        }
    }
}

/**
 * Switches the task feed between the plain list ("LIST") and the per-location view ("LOCATION").
 */
@Composable
internal fun TaskModeContent(
    taskViewModeState: MutableState<String>,
    locationsSummaryState: MutableState<List<LocationTaskSummaryDto>>
) {
    // One colour set is shared by both chips, so the selected chip is green with white text
    // whichever mode is active.
    val chipColors = FilterChipDefaults.filterChipColors(
        selectedContainerColor = BrandGreen,
        selectedLabelColor = Color.White
    )
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        FilterChip(
            selected = taskViewModeState.value == "LIST",
            onClick = { taskViewModeState.value = "LIST" },
            label = { Text("Daftar Tugas", fontSize = 12.sp) },
            colors = chipColors
        )
        // This chip counts as selected for any mode other than "LIST", so an unexpected mode value
        // still highlights it. Its label counts the location summaries: for example, 3 summaries
        // read "Per <term> (3)".
        FilterChip(
            selected = taskViewModeState.value != "LIST",
            onClick = { taskViewModeState.value = "LOCATION" },
            label = { Text("Per ${NetworkClient.locationTerm} (${locationsSummaryState.value.size})", fontSize = 12.sp) },
            colors = chipColors
        )
    }
}

/**
 * Heading for today's scheduled tasks, with a "Lihat Semua" link that only invokes the given
 * callback.
 */
@Composable
internal fun NavigateTasksContent(onNavigateToTasks: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f lets the heading fill the row so the link button sits at the far end.
        Text(
            "TUGAS TERJADWAL HARI INI",
            modifier = Modifier.weight(1f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF64748B)
        )
        TextButton(onClick = onNavigateToTasks, contentPadding = PaddingValues(horizontal = 8.dp)) {
            Text("Lihat Semua", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = BrandGreen)
        }
    }
}

/**
 * Empty note for a day with nothing scheduled; the card layout comes from HomeEmptyNote.
 */
@Composable
internal fun NoScheduledTasksContent() {
    HomeEmptyNote("Belum ada tugas terjadwal hari ini.")
}

/**
 * Same empty-note card, with a check mark, for when no task needs work right now.
 */
@Composable
internal fun NoTasksContent() {
    HomeEmptyNote("✓ Tidak ada tugas yang perlu dikerjakan saat ini.")
}

/**
 * Heading for the per-location section; the location term is upper-cased to match the other
 * capitalised headings.
 */
@Composable
internal fun LocationsSectionTitleContent() {
    Text(
        "TUGAS PER ${NetworkClient.locationTerm.uppercase()}",
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        color = Color(0xFF64748B)
    )
}

/**
 * Empty note for a feed with no registered locations, worded with the current location term.
 */
@Composable
internal fun NoLocationsContent() {
    HomeEmptyNote("Belum ada ${NetworkClient.locationTerm} terdaftar.")
}

/**
 * White card holding one centred grey line, for the empty states of the feed.
 */
@Composable
private fun HomeEmptyNote(text: String) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFE2E8F0)))
    ) {
        // Full width plus centre alignment keeps the text centred inside the card whatever its
        // length.
        Text(
            text,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            fontSize = 12.sp,
            color = Color(0xFF64748B),
            textAlign = TextAlign.Center
        )
    }
}
