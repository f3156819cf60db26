/*
 * Clears every finished stroke by setting pathsState to an empty list; in-progress points are left
 * untouched.
 */
package com.beltato.gs.presentation.components

import androidx.compose.runtime.MutableState

internal class PhotoEditorResetPaths(
    private val pathsState: MutableState<List<DrawPathData>>,
) : Function0<Unit> {
    override fun invoke() {
        pathsState.value = emptyList()
    }
}
