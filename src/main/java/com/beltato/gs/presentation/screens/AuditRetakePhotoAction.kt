/*
 * Reopens the held photo in the editor by writing the shared raw bitmap state and then raising the
 * editor dialog flag.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

// Membuka foto bukti yang sudah ada di editor.
internal class AuditRetakePhotoAction(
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
