/*
 * Fills the inside of a row-scoped approve button for one pending attendance item. It switches
 * content on the shared isApprovingId state, so a spinner appears only on the item whose id
 * matches.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beltato.gs.data.network.PendingAttendanceItemDto

@Composable
fun RowScope.ApproveButtonContent(item: PendingAttendanceItemDto, isApprovingId: MutableState<String?>) {
    // Show a spinner while this item's approval is in progress
    if (isApprovingId.value == item.id) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        // In the idle state the label is a check icon, a 6 dp gap and bold text. For example, this
        // branch is drawn when isApprovingId is null or holds another item's id.
        Icon(Icons.Default.Check, null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text("Setujui Masuk", fontSize = 12.5.sp, fontWeight = FontWeight.Bold)
    }
}
