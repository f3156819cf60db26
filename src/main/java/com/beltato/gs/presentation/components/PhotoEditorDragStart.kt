/*
 * Starts a new stroke by replacing any earlier in-progress points with a one-element list holding
 * the position where the drag began.
 */
package com.beltato.gs.presentation.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class PhotoEditorDragStart(
    private val currentPathPointsState: MutableState<List<Offset>>,
) : Function1<Offset, Unit> {
    override fun invoke(startPosition: Offset) {
        currentPathPointsState.value = listOf(startPosition)
    }
}
