/*
 * Used as LazyColumn content: one HistoryRequestItem row per request in the history state.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState

import com.beltato.gs.data.network.OperationalRequestItemDto

internal class HistoryListContent(
    private val historyRequests: MutableState<List<OperationalRequestItemDto>>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // No key is given, so rows are tracked by list position.
        lazyColumn.items(historyRequests.value) { request ->
            HistoryRequestItem(request)
        }
    }
}
