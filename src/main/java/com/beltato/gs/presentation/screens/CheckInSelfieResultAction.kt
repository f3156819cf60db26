/*
 * Callback for a finished selfie: it copies the current selfie bitmap into the raw-capture slot,
 * then opens the editor dialog.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal class CheckInSelfieResultAction(
    private val selfieBitmap: MutableState<Bitmap?>,
    private val rawCapturedBitmap: MutableState<Bitmap?>,
    private val showEditorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Only the reference is copied; a null selfie leaves the raw slot null, yet the dialog
        // still opens.
        rawCapturedBitmap.value = selfieBitmap.value
        showEditorDialog.value = true
    }
}
