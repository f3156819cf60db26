/*
 * Wires the drag handlers to Compose's drag detector: onDragStart begins a new point list, each
 * onDrag appends the pointer position, and onDragEnd moves the finished list into pathsState.
 */
package com.beltato.gs.presentation.components

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectPhotoEditorDrag(
    currentPathPointsState: MutableState<List<Offset>>,
    pathsState: MutableState<List<DrawPathData>>,
    selectedColorState: MutableState<Color>,
) {
    // All three handlers share currentPathPointsState, relying on the detector calling start, then
    // moves, then end.
    detectDragGestures(
        onDragStart = PhotoEditorDragStart(currentPathPointsState),

        onDragEnd = PhotoEditorDragEnd(
            currentPathPointsState,
            pathsState,
            selectedColorState,
        ),

        onDrag = PhotoEditorDragMove(currentPathPointsState)
    )
}
