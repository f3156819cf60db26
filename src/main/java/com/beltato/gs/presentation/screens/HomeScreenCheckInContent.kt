/*
 * Draws the attendance card from states owned by HomeScreen and only reads them; its actions go
 * out through onAttendanceButtonClick or onNavigateToCheckOut. Pending approval, checked in and
 * checked out today decide the message colour, the button label and colour, and whether the button
 * is enabled, with pending taking priority over checked in. The GPS line and the geofence label
 * depend on whether a fix is loading or present.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.BrandOrange
import com.beltato.gs.util.GeofenceResult
import java.util.Locale
import com.beltato.gs.presentation.theme.CriticalRed

/**
 * Attendance card: status message, GPS fix with the geofence label, and the check-in/check-out
 * button. While checked in, "Ringkasan" opens the check-out screen.
 */
@Composable
internal fun CheckInContent(
    geofenceResult: GeofenceResult,
    isCheckedOutToday: Boolean,
    onAttendanceButtonClick: () -> Unit,
    onNavigateToCheckOut: () -> Unit,
    isCheckedInState: MutableState<Boolean>,
    isGpsLoadingState: MutableState<Boolean>,
    hasGpsLocationState: MutableState<Boolean>,
    deviceLatState: MutableDoubleState,
    deviceLngState: MutableDoubleState,
    gpsAccuracyState: MutableFloatState,
    checkInMsgState: MutableState<String>,
    isPendingApprovalState: MutableState<Boolean>,
    isCheckingInOutState: MutableState<Boolean>
) {
    val isCheckedIn = isCheckedInState.value
    val isPending = isPendingApprovalState.value
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFE2E8F0)))
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Presensi Hari Ini",
                    modifier = Modifier.weight(1f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF0F172A)
                )
                // The summary link exists only while checked in, so after check-out this card
                // offers no route to the check-out screen.
                if (isCheckedIn) {
                    TextButton(onClick = onNavigateToCheckOut) { CheckOutSummaryButtonLabel() }
                }
            }
            Text(
                checkInMsgState.value,
                fontSize = 12.sp,
                color = when {
                    // Pending wins over checked in: amber while awaiting approval, green when
                    // checked in, grey otherwise.
                    isPending -> Color(0xFFB45309)
                    isCheckedIn -> Color(0xFF15803D)
                    else -> Color(0xFF64748B)
                }
            )
            Text(
                when {
                    // Loading is checked first, so an earlier fix is not shown while a new one is
                    // being read.
                    isGpsLoadingState.value -> "📡 Mencari lokasi GPS..."
                    // Locale.US keeps a dot as the decimal separator; coordinates get five
                    // decimals and accuracy is rounded to whole metres, e.g. -6.2, 106.8166666 and
                    // 12.6 give "GPS -6.20000, 106.81667 (±13 m)".
                    hasGpsLocationState.value -> String.format(
                        Locale.US, "📡 GPS %.5f, %.5f (±%.0f m)",
                        deviceLatState.doubleValue, deviceLngState.doubleValue, gpsAccuracyState.floatValue
                    )
                    else -> "📡 Lokasi GPS diambil saat presensi"
                },
                fontSize = 11.sp,
                color = Color(0xFF64748B)
            )
            // Hidden until a fix exists, because the geofence result is computed from 0.0
            // coordinates before then.
            if (hasGpsLocationState.value) {
                Text(
                    geofenceResult.statusLabel,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    color = if (geofenceResult.isValid) Color(0xFF15803D) else CriticalRed
                )
            }
            // Enabled only when no request is running, approval is not pending, and the user is
            // checked in or has not checked out today; e.g. checked out and not checked in
            // disables it with "Shift Hari Ini Selesai". Orange marks check-out, green check-in.
            Button(
                onClick = onAttendanceButtonClick,
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = !isCheckingInOutState.value && !isPending && (isCheckedIn || !isCheckedOutToday),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = if (isCheckedIn) BrandOrange else BrandGreen)
            ) {
                // The spinner replaces the label for the whole request, so the labels below only
                // show when idle.
                if (isCheckingInOutState.value) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text(
                        when {
                            // Label priority matches the enabled rule: pending first, then
                            // check-out, then finished, then check-in.
                            isPending -> "Menunggu Approval"
                            isCheckedIn -> "Check-out Shift"
                            isCheckedOutToday -> "Shift Hari Ini Selesai"
                            else -> "Check-in Sekarang"
                        },
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
