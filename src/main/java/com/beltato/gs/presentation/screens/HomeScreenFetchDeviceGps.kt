/*
 * Reads a cached device position without starting a new location request and stores latitude,
 * longitude and accuracy in the states shared with the attendance card. Only the fine-location
 * permission is checked. When it is missing, the grant arrives later through the launcher's
 * callback, so a second call is needed to get a fix.
 */
package com.beltato.gs.presentation.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the last known fix (GPS, then network, then fused) into the device states. Without the
 * location permission it asks for it and returns with no fix.
 */
@Suppress("MissingPermission")
fun fetchDeviceGps(
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    context: Context,
    scope: CoroutineScope,
    hasLocationPermission: MutableState<Boolean>,
    isGpsLoading: MutableState<Boolean>,
    gpsError: MutableState<String>,
    deviceLat: MutableDoubleState,
    deviceLng: MutableDoubleState,
    gpsAccuracy: MutableFloatState,
    hasGpsLocation: MutableState<Boolean>
) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        hasLocationPermission.value = false
        permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        // Returns before touching the loading or fix states, so a call without permission leaves
        // any earlier fix in place.
        return
    }
    hasLocationPermission.value = true
    isGpsLoading.value = true
    try {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Each provider is tried only when the one before returned null; FUSED_PROVIDER is queried
        // only if the device lists it, since getLastKnownLocation rejects unknown providers.
        val location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            ?: lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            ?: if (lm.allProviders.contains(LocationManager.FUSED_PROVIDER)) lm.getLastKnownLocation(LocationManager.FUSED_PROVIDER) else null
        if (location != null) {
            deviceLat.doubleValue = location.latitude
            deviceLng.doubleValue = location.longitude
            gpsAccuracy.floatValue = location.accuracy
            hasGpsLocation.value = true
            gpsError.value = ""
        } else {
            // A missing fix sets the error but leaves hasGpsLocation and the coordinates as they
            // were.
            gpsError.value = "Lokasi GPS belum tersedia. Aktifkan GPS lalu coba lagi."
        }
    } finally {
        // Runs even when a call above throws, so the loading flag is not left true.
        isGpsLoading.value = false
    }
}
