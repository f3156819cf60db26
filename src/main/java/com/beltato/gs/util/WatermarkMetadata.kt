package com.beltato.gs.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The default timestamp is formatted when the instance is built, using an Indonesian locale and a
 * literal " WIB" suffix.
 */
data class WatermarkMetadata(
    val staffName: String,
    val locationName: String,
    val gpsLat: Double,
    val gpsLng: Double,
    val gpsAccuracy: Float = 8.5f,
    val timestamp: String = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale("id", "ID")).format(Date()) + " WIB"
)
