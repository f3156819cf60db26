/*
 * Wires the camera-to-editor flow used to attach a photo. rememberPhotoCapture registers two
 * activity-result launchers: the permission launcher opens the camera only when the requested
 * permission is granted, and the camera launcher stores a non-null picture and raises the editor
 * flag. EditedPhotoStep must be composed with the same state objects; it shows the editor while
 * the flag is set and a raw bitmap exists. It copies the edited result into the final photo state,
 * and the raw picture stays in its state after the editor closes.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.beltato.gs.presentation.components.PhotoEditorDialog

/** The camera, and the CAMERA permission request that opens it once granted. */
internal data class PhotoCaptureLaunchers(
    val cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
)

/** A picture from the camera goes to the photo editor first (see [EditedPhotoStep]). */
@Composable
internal fun rememberPhotoCapture(
    rawCapturedBitmap: MutableState<Bitmap?>,
    showEditorDialog: MutableState<Boolean>
): PhotoCaptureLaunchers {
    /**
     * TakePicturePreview returns a small preview bitmap, or null when the user cancels; a cancel
     * leaves both states untouched.
     */
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicturePreview()
    ) { bitmap: Bitmap? ->
        if (bitmap != null) {
            rawCapturedBitmap.value = bitmap
            showEditorDialog.value = true
        }
    }
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            try {
                // The input type is Void?, so null is the only argument; a failure to start the
                // camera is swallowed and nothing changes.
                cameraLauncher.launch(null)
            } catch (e: Exception) {
                // Camera unavailable; ignore
            }
        }
    }
    return PhotoCaptureLaunchers(cameraLauncher, cameraPermissionLauncher)
}

/** The photo editor over the captured picture; its saved result becomes [capturedPhoto]. */
@Composable
internal fun EditedPhotoStep(
    rawCapturedBitmap: MutableState<Bitmap?>,
    showEditorDialog: MutableState<Boolean>,
    capturedPhoto: MutableState<Bitmap?>
) {
    val editorBitmap = rawCapturedBitmap.value
    if (showEditorDialog.value && editorBitmap != null) {
        // Dismissing only lowers the flag, so capturedPhoto keeps whatever photo it held before.
        PhotoEditorDialog(
            initialBitmap = editorBitmap,
            onDismiss = { showEditorDialog.value = false },
            onPhotoSaved = { result ->
                capturedPhoto.value = result.bitmap
                showEditorDialog.value = false
            }
        )
    }
}
