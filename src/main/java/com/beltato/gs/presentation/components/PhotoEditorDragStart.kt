package com.beltato.gs.presentation.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class PhotoEditorDragStart(
    private val currentPathPointsDelegate: MutableState<List<Offset>>,
) : Function1<Offset, Unit> {
    override fun invoke(it: Offset) {
        // Any unfinished stroke is replaced; a new stroke starts with one point.
        currentPathPointsDelegate.value = listOf(it)
    }
}
