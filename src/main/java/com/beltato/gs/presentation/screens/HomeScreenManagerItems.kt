/*
 * Holds the manager and owner parts of the home list: the review banner, the task/team tab switch,
 * the team statistics card and the roster rows with their review button. Each reads the today feed
 * or tab state passed in from HomeScreen and falls back to zero when team data is missing. The
 * banner and the roster button both call onNavigateToManagerReview. The tab row only writes
 * selectedTabState and draws no tab content itself.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RateReview
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.MobileTodayData
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.BrandOrange
import com.beltato.gs.presentation.theme.BrandOrangeContainer
import com.beltato.gs.presentation.theme.TaskCompletedContainer
import com.beltato.gs.presentation.theme.TaskCompletedGreen

/**
 * Banner with the number of items waiting for the manager's review and a "Tinjau" button.
 */
@Composable
internal fun WaitingReviewContent(
    onNavigateToManagerReview: () -> Unit,
    todayFeedState: MutableState<MobileTodayData?>
) {
    // No feed or no team data yields 0; this function always draws the banner, so it then reads "0
    // item menunggu review".
    val count = todayFeedState.value?.teamAttention?.waitingReviewCount ?: 0
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = BrandOrangeContainer),
        border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFFED7AA)))
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Default.RateReview, contentDescription = null, tint = BrandOrange)
            // Weight 1 lets the text column take the width left over by the icon and the button.
            Column(modifier = Modifier.weight(1f)) {
                Text("$count item menunggu review", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF9A3412))
                Text("Presensi dan audit tim perlu ditinjau", fontSize = 11.sp, color = Color(0xFF9A3412))
            }
            // A height of 32dp with 12 by 4 dp padding keeps the button compact inside the banner
            // row.
            Button(
                onClick = onNavigateToManagerReview,
                modifier = Modifier.height(32.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BrandOrange),
                contentPadding = PaddingValues(12.dp, 4.dp)
            ) {
                WaitingReviewButtonLabel()
            }
        }
    }
}

/**
 * Tab 0 shows the task feed, tab 1 the team stats and roster.
 */
@Composable
internal fun ManagerTabsContent(selectedTabState: MutableIntState) {
    // The selection indicator follows selectedTabState, and each tab writes its own index back, so
    // the state is the only record of the current tab.
    TabRow(
        selectedTabIndex = selectedTabState.intValue,
        modifier = Modifier.clip(RoundedCornerShape(12.dp)),
        containerColor = Color.White,
        contentColor = BrandGreen
    ) {
        Tab(selected = selectedTabState.intValue == 0, onClick = { selectedTabState.intValue = 0 }, text = { ManagerTasksTabTitle() })
        Tab(selected = selectedTabState.intValue == 1, onClick = { selectedTabState.intValue = 1 }, text = { ManagerTeamTabTitle() })
    }
}

/**
 * Shows four team figures from teamAttention in equal-width cells; with no feed they read "0/0",
 * "0%", "0" and "0".
 */
@Composable
internal fun TeamStatsContent(todayFeedState: MutableState<MobileTodayData?>) {
    val team = todayFeedState.value?.teamAttention
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFE2E8F0)))
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Statistik Tim Hari Ini", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Present over total, e.g. 7 checked in of 9 staff gives "7/9".
                TeamStatCell("${team?.staffCheckedIn ?: 0}/${team?.totalStaff ?: 0}", "Staf Hadir", Modifier.weight(1f))
                // The rate is printed as received with a percent sign appended, with no rounding
                // here.
                TeamStatCell("${team?.teamAttendanceRate ?: 0}%", "Kehadiran", Modifier.weight(1f))
                TeamStatCell("${team?.criticalIncidents ?: 0}", "Insiden Kritis", Modifier.weight(1f))
                TeamStatCell("${team?.overdueTasks ?: 0}", "Terlambat", Modifier.weight(1f))
            }
        }
    }
}

/**
 * Value over label, centred in the width given by the caller's weight modifier.
 */
@Composable
private fun TeamStatCell(value: String, label: String, modifier: Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = BrandGreen)
        Text(label, fontSize = 10.sp, color = Color(0xFF64748B))
    }
}

/**
 * A full-width green button that opens the same review screen as the waiting-review banner.
 */
@Composable
internal fun RosterHeaderContent(onNavigateToManagerReview: () -> Unit) {
    Button(
        onClick = onNavigateToManagerReview,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
    ) {
        ReviewQueueButtonContent()
    }
}

/**
 * One roster row: name and role, with the attendance status in green when present.
 */
@Composable
fun StaffRosterItem(name: String, role: String, status: String, isPresent: Boolean) {
    // status is shown verbatim; isPresent only switches the chip between green and grey colours.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFE2E8F0)))
    ) {
        // The name column takes the remaining width, so the status chip stays at the right edge.
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(name, fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
                Text(role, fontSize = 11.sp, color = Color(0xFF64748B))
            }
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = if (isPresent) TaskCompletedContainer else Color(0xFFF1F5F9)
            ) {
                Text(
                    status,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (isPresent) TaskCompletedGreen else Color(0xFF64748B)
                )
            }
        }
    }
}
