/*
 * Bundles a decoded bitmap with compressed bytes and a hash string.
 */
package com.beltato.gs.util

import android.graphics.Bitmap

data class ProcessedPhotoResult(
    val bitmap: Bitmap,
    val sha256Hash: String,
    val compressedBytes: ByteArray
)
