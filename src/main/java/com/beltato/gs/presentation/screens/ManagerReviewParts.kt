/*
 * Supplies the building blocks of the manager review screen. These are the title, back button and
 * refresh action, two counted tabs, a dismissible message banner, empty-state texts, and cards for
 * pending check-ins and audits. None of them keeps state of its own: they read and write
 * MutableState objects and call lambdas owned by the screen. Check-in decisions go through
 * doApproveAttendance with a decision string. The audit buttons pass the scope, the audit list and
 * the message state to requestCorrectionAction and approveAuditAction.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.PendingAttendanceItemDto
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.BrandGreenContainer
import com.beltato.gs.presentation.theme.BrandOrange
import com.beltato.gs.presentation.theme.CriticalRed
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ManagerReviewTitle() {
    Text("Review & Persetujuan", fontWeight = FontWeight.Bold)
}

@Composable
internal fun ManagerReviewNavigationIcon(onNavigateBack: () -> Unit) {
    IconButton(onClick = onNavigateBack) {
        Icon(Icons.Default.ArrowBack, contentDescription = "Kembali")
    }
}

/**
 * Takes a lambda rather than a Boolean so the value is read inside this composable; while it
 * returns true, a 20dp spinner replaces the refresh button, so no second refresh can start from
 * here.
 */
@Composable
internal fun ManagerReviewActions(isRefreshing: () -> Boolean, onRefresh: () -> Unit) {
    if (isRefreshing()) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
    } else {
        IconButton(onClick = onRefresh) {
            Icon(Icons.Default.Refresh, contentDescription = "Muat Ulang")
        }
    }
}

/**
 * Index 0 is the check-in tab and index 1 is the audit tab. There is no TabRow here, so the caller
 * places both tabs inside one; a count of 3 shows as "Presensi (3)".
 */
@Composable
internal fun ManagerReviewTabs(
    selectedTab: () -> Int,
    onTabSelect: (Int) -> Unit,
    pendingAttendanceCount: Int,
    auditsCount: Int
) {
    Tab(
        selected = selectedTab() == 0,
        onClick = { onTabSelect(0) },
        text = { Text("Presensi ($pendingAttendanceCount)", fontWeight = FontWeight.Bold) }
    )
    Tab(
        selected = selectedTab() == 1,
        onClick = { onTabSelect(1) },
        text = { Text("Audit ($auditsCount)", fontWeight = FontWeight.Bold) }
    )
}

// Result of the latest fetch or action; the close button clears it
@Composable
internal fun ActionMessageBanner(actionMessage: MutableState<String?>) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = BrandGreenContainer)
    ) {
        Row(
            modifier = Modifier.padding(start = 14.dp, top = 4.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null message renders as empty text, so the banner still draws if it is composed
            // without a message.
            Text(
                text = actionMessage.value ?: "",
                modifier = Modifier.weight(1f),
                fontSize = 13.sp,
                color = Color(0xFF0F172A)
            )
            // Clearing the shared state to null is the only way this banner dismisses itself.
            IconButton(onClick = { actionMessage.value = null }) {
                Icon(Icons.Default.Close, contentDescription = "Tutup")
            }
        }
    }
}

@Composable
internal fun NoPendingAttendanceContent() = EmptyReviewText("Tidak ada presensi yang menunggu persetujuan")

@Composable
internal fun NoAuditsContent() = EmptyReviewText("Tidak ada audit yang menunggu review")

@Composable
private fun EmptyReviewText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        textAlign = TextAlign.Center,
        fontSize = 13.sp,
        color = Color(0xFF94A3B8)
    )
}

@Composable
internal fun PendingAttendanceCardContent(
    report: PendingAttendanceItemDto,
    doApproveAttendance: (String, String, String) -> Unit,
    isApprovingId: MutableState<String?>
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(report.userName, fontWeight = FontWeight.Bold, fontSize = 15.sp, color = Color(0xFF0F172A))
        Text("${report.userRole} • ${report.userEmail}", fontSize = 12.sp, color = Color(0xFF64748B))
        Text("Lokasi: ${report.locationName} (${report.locationCode})", fontSize = 12.sp, color = Color(0xFF475569))
        // Prefers the formatted time, then the raw event time, then "-".
        Text("Waktu: ${report.formattedEventTime ?: report.eventTime ?: "-"}", fontSize = 12.sp, color = Color(0xFF475569))
        // toInt truncates, so a distance of 37.9 shows as "37 m" and an accuracy of 4.6 shows as
        // "±4 m".
        Text(
            "Jarak ${report.distanceMeters.toInt()} m dari titik gerai • Akurasi GPS ±${report.gpsAccuracy.toInt()} m",
            fontSize = 12.sp,
            color = BrandOrange
        )
        // The notes line is left out entirely when notes are null.
        report.notes?.let { Text("Catatan: $it", fontSize = 12.sp, color = Color(0xFF475569)) }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Both buttons are disabled only while isApprovingId equals this report's id, so other
            // cards stay active during a pending decision.
            OutlinedButton(
                onClick = rejectAttendanceAction(doApproveAttendance, report),
                modifier = Modifier.weight(1f),
                enabled = isApprovingId.value != report.id
            ) {
                Text("Tolak", color = CriticalRed, fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
            }
            Button(
                onClick = { doApproveAttendance(report.id, report.userName, "APPROVE") },
                modifier = Modifier.weight(1f),
                enabled = isApprovingId.value != report.id,
                colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
            ) {
                // Receives isApprovingId so the button content can reflect whether this report is
                // the one in progress.
                ApproveButtonContent(report, isApprovingId)
            }
        }
    }
}

@Composable
internal fun AuditItemCardContent(
    item: AuditItemDto,
    scope: CoroutineScope,
    auditsList: MutableState<List<AuditItemDto>>,
    actionMessage: MutableState<String?>
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(item.formName, fontWeight = FontWeight.Bold, fontSize = 15.sp, color = Color(0xFF0F172A))
        Text(
            listOfNotNull(item.formCategory, item.locationName).joinToString(" • "),
            fontSize = 12.sp,
            color = Color(0xFF64748B)
        )
        Text("Oleh ${item.submitterName ?: "-"} • ${item.submittedAt ?: "-"}", fontSize = 12.sp, color = Color(0xFF475569))
        item.score?.let {
            // The score is truncated, so 87.6 shows as "Skor: 87%" followed by the category, or by
            // a trailing space when there is none.
            Text("Skor: ${it.toInt()}% ${item.scoreCategory ?: ""}", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = BrandGreen)
        }
        if (item.isCriticalFailed) {
            Text("Gagal pada poin kritis", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = CriticalRed)
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each audit action receives the scope, the list state and the message state, so it
            // can run work and change both from outside composition.
            OutlinedButton(
                onClick = requestCorrectionAction(scope, item, auditsList, actionMessage),
                modifier = Modifier.weight(1f)
            ) {
                Text("Minta Koreksi", fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
            }
            Button(
                onClick = approveAuditAction(scope, item, auditsList, actionMessage),
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
            ) {
                Text("Setujui Audit", fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
