/*
 * Zero-argument callback that passes the stored context and both launchers to launchCamera.
 * Callers can use it wherever a () -> Unit is expected; the permission and camera flow itself
 * lives in launchCamera.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher

internal class CheckInTakeSelfieAction(
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : () -> Unit {
    override fun invoke() {
        launchCamera(context, cameraLauncher, cameraPermissionLauncher)
    }
}
