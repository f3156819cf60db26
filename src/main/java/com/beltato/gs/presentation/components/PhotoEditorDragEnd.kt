package com.beltato.gs.presentation.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

internal class PhotoEditorDragEnd(
    private val currentPathPointsDelegate: MutableState<List<Offset>>,
    private val pathsDelegate: MutableState<List<DrawPathData>>,
    private val selectedColorDelegate: MutableState<Color>,
) : Function0<Unit> {
    override fun invoke() {
        // Simpan jalur terakhir
        if (currentPathPointsDelegate.value.isNotEmpty()) {
            // A one-point stroke (a drag with no moves) is still saved here but never drawn.
            pathsDelegate.value =
                (pathsDelegate.value + DrawPathData(
                    path = currentPathPointsDelegate.value,
                    color = selectedColorDelegate.value,
                ))
            // This is cleared only after saving, so the canvas never draws this stroke twice, once
            // as live and once as saved.
            currentPathPointsDelegate.value = emptyList()
        }
    }
}
