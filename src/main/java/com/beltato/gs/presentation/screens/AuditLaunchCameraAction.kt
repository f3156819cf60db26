/*
 * Wraps the shared launchCamera helper as a no-argument action. It captures the context and both
 * the camera and permission launchers, so a click handler can call it directly.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import android.graphics.Bitmap

import androidx.activity.compose.ManagedActivityResultLauncher

// Membuka kamera untuk mengambil foto bukti.
internal class AuditLaunchCameraAction(
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Any photo or permission result comes back through the callbacks registered with these
        // launchers, not from this call.
        launchCamera(context, cameraLauncher, cameraPermissionLauncher)
    }
}
