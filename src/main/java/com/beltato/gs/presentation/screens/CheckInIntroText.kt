package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Fixed guidance shown at the top of the check-in form.
 */
internal val CheckInIntroText: @Composable ColumnScope.() -> Unit = {
    androidx.compose.material3.Text(
        "Presensi Masuk Shift",
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        color = Color(0xFF1E293B)
    )
    androidx.compose.material3.Text(
        "Pastikan wajah terlihat jelas dan Anda berada di area outlet.",
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
        fontSize = 12.sp,
        color = Color(0xFF64748B)
    )
}
