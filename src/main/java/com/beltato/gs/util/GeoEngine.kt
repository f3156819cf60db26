package com.beltato.gs.util

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object GeoEngine {
    /**
     * Spherical model using the mean radius; all distances scale with this value.
     */
    private const val EARTH_RADIUS_METERS = 6371000.0 // Jari-jari bumi dalam meter

    /**
     * Menghitung jarak antara koordinat (lat1, lon1)
     * dengan koordinat (lat2, lon2) menggunakan rumus Haversine formula.
     * @return Jarak dalam meter.
     */
    fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        // a is the haversine of the central angle; identical points give a = 0 and a distance of
        // 0.
        val a = sin(dLat / 2).pow(2.0) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2).pow(2.0)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return EARTH_RADIUS_METERS * c
    }

    /**
     * Memvalidasi apakah jarak staf dari titik koordinat outlet berada dalam batas radius izin.
     * @param currentLat Latitude lokasi staf.
     * @param currentLng Longitude lokasi staf.
     * @param targetLat Latitude outlet target.
     * @param targetLng Longitude outlet target.
     * @param maxRadiusMeters Batas radius izin lolos (default 100 meter).
     */
    fun validateGeofence(
        currentLat: Double,
        currentLng: Double,
        targetLat: Double = -6.2088,
        targetLng: Double = 106.8456,
        maxRadiusMeters: Int = 100
    ): GeofenceResult {
        val distanceMeters = calculateDistance(currentLat, currentLng, targetLat, targetLng)
        val distanceRounded = distanceMeters.roundToInt()
        // The limit is checked against the rounded distance: 100.4 m rounds to 100 and passes the
        // default limit, while 100.5 m rounds to 101 and fails. roundToInt throws if the distance
        // is NaN.
        val isValid = distanceRounded <= maxRadiusMeters
        
        val statusLabel = if (isValid) {
            "📍 Dalam Radius Outlet ($distanceRounded m)"
        } else {
            "⚠️ Di Luar Radius Outlet ($distanceRounded m > $maxRadiusMeters m)"
        }

        return GeofenceResult(
            isValid = isValid,
            distanceMeters = distanceRounded,
            maxRadiusMeters = maxRadiusMeters,
            statusLabel = statusLabel
        )
    }
}
