/*
 * Click handler that writes UNREAD into the shared filter state, in contrast to
 * SelectAllFilterClick's ALL value.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

internal class UnreadFilterClick(private val selectedFilterState: MutableState<String>) : (() -> Unit) {
public  override fun invoke() {
        selectedFilterState.value = "UNREAD"
    }
}
