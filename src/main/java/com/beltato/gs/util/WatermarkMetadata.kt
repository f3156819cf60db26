package com.beltato.gs.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The default timestamp is formatted when the instance is built, using an Indonesian locale, in
 * western Indonesia time whatever the device's zone, with a " WIB" suffix.
 */
data class WatermarkMetadata(
    val staffName: String,
    val locationName: String,
    val gpsLat: Double,
    val gpsLng: Double,
    val gpsAccuracy: Float = 8.5f,
    val timestamp: String = SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale("id", "ID"))
        .apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") }.format(Date()) + " WIB"
)
