/*
 * Implements the LazyListScope function type, so an instance can be passed directly as a
 * LazyColumn content lambda that gives every card the same navigation callback.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

// Content of the inbox LazyColumn: one row per displayed notification, in list order.
internal class InboxItemsBlock(
    private val displayed: List<NotificationItem>,
    private val onNavigateToRoute: (String) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val snapshot = displayed
        val navigate = onNavigateToRoute
        with(lazyListScope) {
            // With no key argument, rows are identified by position, so reordering the list
            // rebinds cards by index.
            items(items = snapshot) { item: NotificationItem ->
                InboxItemCard(item = item, onNavigateToRoute = navigate)
            }
        }
    }
}
