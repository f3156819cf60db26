/*
 * Click handler that writes ALL into the shared filter state, so Compose readers of that state
 * recompose.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.MutableState

internal class SelectAllFilterClick(private val selectedFilterState: MutableState<String>) : (() -> Unit) {
public  override fun invoke() {
        selectedFilterState.value = "ALL"
    }
}
