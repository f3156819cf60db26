/*
 * Hands the held photo to the editor: it writes the shared raw bitmap state, then raises the
 * shared editor dialog flag.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

// Membuka foto bukti di editor.
internal class AuditCapturePhotoAction(
    private val photo: Bitmap?,
    private val rawCapturedBitmap: MutableState<Bitmap?>,
    private val showEditorDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // A null photo is written as null, and the dialog still opens.
        rawCapturedBitmap.value = photo
        showEditorDialog.value = true
    }
}
