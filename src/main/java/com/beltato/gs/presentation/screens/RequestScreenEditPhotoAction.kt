/*
 * Opens the photo editor for the current photo by copying the captured bitmap into the raw-bitmap
 * state first, then turning on the dialog flag.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal class RequestScreenEditPhotoAction(
    private val capturedPhoto: MutableState<Bitmap?>,
    private val rawCapturedBitmap: MutableState<Bitmap?>,
    private val showEditorDialog: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        setRawCapturedBitmap(this.rawCapturedBitmap, capturedPhotoValue(this.capturedPhoto))
        setShowEditorDialog(this.showEditorDialog, true)
    }
}
