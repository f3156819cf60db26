/*
 * Appends the pointer's absolute position on each drag event and ignores dragAmount; each call
 * builds a new list, so observers see a fresh value and the canvas redraws.
 */
package com.beltato.gs.presentation.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

internal class PhotoEditorDragMove(
    private val currentPathPointsState: MutableState<List<Offset>>,
) : Function2<PointerInputChange, Offset, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        currentPathPointsState.value =
            (currentPathPointsState.value + change.position)
    }
}
