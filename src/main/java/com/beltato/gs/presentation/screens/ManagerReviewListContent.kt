/*
 * Turns shared Compose state for a manager review screen into the rows of a lazy list, acting as a
 * function that is invoked with a LazyListScope. It reads the message, the selected tab, both
 * lists and the refreshing flag each time it runs. A banner comes first when a message is set,
 * then either pending attendance cards (tab 0) or audit cards (tab 1). Callbacks, state holders
 * and the coroutine scope are handed down unchanged to the card composables.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.beltato.gs.data.network.AuditItemDto
import com.beltato.gs.data.network.PendingAttendanceItemDto
import kotlinx.coroutines.CoroutineScope

// ─── Shared list content (attendance + audit cards + banner) ─────────────────

internal class ManagerReviewListContent(
    private val actionMessage: MutableState<String?>,
    private val selectedTab: MutableIntState,
    private val pendingAttendanceList: MutableState<List<PendingAttendanceItemDto>>,
    private val isRefreshing: MutableState<Boolean>,
    private val doApproveAttendance: (String, String, String) -> Unit,
    private val isApprovingId: MutableState<String?>,
    private val auditsList: MutableState<List<AuditItemDto>>,
    private val scope: CoroutineScope,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The banner is emitted before either tab's rows, so it stays at the top whichever tab is
        // selected.
        if (actionMessage.value != null) {
            listScope.item {
                ActionMessageBanner(actionMessage)
            }
        }

        if (selectedTab.intValue == 0) {
        // The placeholder needs both conditions: an empty list while refreshing shows no rows at
        // all rather than the empty message.
        if (pendingAttendanceList.value.isEmpty() && !isRefreshing.value) {
            listScope.item {
                NoPendingAttendanceContent()
            }
        }

        // No key is given, so rows are identified by their position in the list.
        listScope.items(pendingAttendanceList.value) { report ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                    border = CardDefaults.outlinedCardBorder().copy(
                        brush = SolidColor(Color(0xFFFED7AA))
                    )
                ) {
                    // Every card shares the same approval callback and isApprovingId holder.
                    PendingAttendanceCardContent(
                        report = report,
                        doApproveAttendance = doApproveAttendance,
                        isApprovingId = isApprovingId
                    )
                }
            }
        }

        // A tab value other than 0 or 1 produces only the banner, if any.
        if (selectedTab.intValue == 1) {
            if (auditsList.value.isEmpty() && !isRefreshing.value) {
                listScope.item { NoAuditsContent() }
            }
            listScope.items(auditsList.value) { item ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    // The card receives the mutable list and message holders themselves, not their
                    // current values.
                    AuditItemCardContent(item, scope, auditsList, actionMessage)
                }
            }
        }

    }
}
