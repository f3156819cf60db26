/*
 * Commits the stroke in progress when a drag ends: it appends the points, tagged with the colour
 * selected at release, to pathsState as a new DrawPathData, then clears the current points; with
 * no current points it does nothing.
 */
package com.beltato.gs.presentation.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

internal class PhotoEditorDragEnd(
    private val currentPathPointsState: MutableState<List<Offset>>,
    private val pathsState: MutableState<List<DrawPathData>>,
    private val selectedColorState: MutableState<Color>,
) : Function0<Unit> {
    override fun invoke() {
        // Simpan jalur terakhir
        if (currentPathPointsState.value.isNotEmpty()) {
            pathsState.value =
                (pathsState.value + DrawPathData(
                    path = currentPathPointsState.value,
                    color = selectedColorState.value,
                ))
            currentPathPointsState.value = emptyList()
        }
    }
}
