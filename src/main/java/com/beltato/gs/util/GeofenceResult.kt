/*
 * Holds the outcome of one geofence check, built by GeoEngine.validateGeofence.
 */
package com.beltato.gs.util

/**
 * isValid is true when the rounded distanceMeters is at most maxRadiusMeters.
 */
data class GeofenceResult(
    val isValid: Boolean,
    val distanceMeters: Int,
    val maxRadiusMeters: Int,
    val statusLabel: String
)
