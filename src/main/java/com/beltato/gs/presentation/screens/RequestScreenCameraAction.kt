/*
 * Adapts camera launching to a no-argument callback for click handlers; each invocation hands the
 * stored context, capture launcher and permission launcher to requestScreenLaunchCamera.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher

internal class RequestScreenCameraAction(
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) : Function0<Unit> {

    override fun invoke() {
        requestScreenLaunchCamera(this.context, this.cameraLauncher, this.cameraPermissionLauncher)
    }
}
