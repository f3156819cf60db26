/*
 * Renders a small location badge that shows a photo when the image string decodes to a bitmap, and
 * otherwise shows an emoji on a tinted background chosen from the icon preset. The decode helper
 * strips any prefix before the first comma and turns any failure into null, which sends the
 * composable to the emoji branch. The preset lookup ignores case and surrounding spaces, and falls
 * back to a store emoji for unknown or null presets.
 */
package com.beltato.gs.presentation.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Fungsi untuk mendecode Base64 (Memisahkan prefix data:image/jpeg;base64)
fun decodeBase64ToBitmap(base64Str: String?): Bitmap? {
    // Null, empty or whitespace-only input returns null without trying a decode.
    if (base64Str.isNullOrBlank()) return null
    return try {
        // Only the text after the first comma is kept, so "prefix,payload" becomes "payload".
        val cleanBase64 = if (base64Str.contains(",")) {
            base64Str.substringAfter(",")
        } else {
            base64Str
        }
        val decodedBytes = Base64.decode(cleanBase64, Base64.DEFAULT)
        // Returns null when the bytes are not a recognizable image, so callers must still check
        // the result.
        BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    } catch (e: Exception) {
        // Malformed Base64 throws IllegalArgumentException, and that or any other exception
        // becomes null here.
        null
    }
}

// Mapping nama preset ikon (Nama Material Icon)
// ke Emoji dan warna latar
fun getLocationEmojiAndBg(preset: String?): Pair<String, Color> {
    // Input is normalized before matching, so " Coffee " matches "coffee", and a null preset goes
    // to the default.
    return when (preset?.lowercase()?.trim()) {
        "coffee" -> Pair("☕", Color(0xFFFEF3C7))
        "restaurant" -> Pair("🍽️", Color(0xFFFEE2E2))
        "local_pharmacy" -> Pair("💊", Color(0xFFCCFBF1))
        "local_gas_station" -> Pair("⛽", Color(0xFFFEE2E2))
        "store" -> Pair("⛺", Color(0xFFFEF9C3))
        "content_cut" -> Pair("💈", Color(0xFFE0E7FF))
        "shopping_cart" -> Pair("🛒", Color(0xFFDCFCE7))
        "checkroom" -> Pair("👗", Color(0xFFFCE7F3))
        "inventory_2" -> Pair("📦", Color(0xFFE2E8F0))
        "domain" -> Pair("🏢", Color(0xFFE0E7FF))
        "home_repair_service" -> Pair("🔧", Color(0xFFF1F5F9))
        "bakery_dining" -> Pair("🥐", Color(0xFFFFEDD5))
        "apartment" -> Pair("🏬", Color(0xFFEDE9FE))
        else -> Pair("🏪", Color(0xFFE0F2FE)) // Default Toko
    }
}

@Composable
fun LocationBadge(
    imageUrl: String?,
    iconPreset: String?,
    modifier: Modifier = Modifier.size(38.dp),
    shape: Shape = RoundedCornerShape(10.dp)
) {
    // The decode is cached per imageUrl, so recomposition does not decode again, while a new
    // string triggers a fresh decode.
    val bitmap = remember(imageUrl) { decodeBase64ToBitmap(imageUrl) }

    if (bitmap != null) {
        // Tampilkan foto hasil decode Base64
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "Foto Lokasi",
            modifier = modifier.clip(shape),
            contentScale = ContentScale.Crop
        )
    } else {
        // Tampilkan Emoji bawaan preset ikon
        val (emoji, bgColor) = getLocationEmojiAndBg(iconPreset)
        // Uses the same modifier and shape as the photo, so both branches fill the same bounds.
        Surface(
            modifier = modifier,
            shape = shape,
            color = bgColor
        ) {
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = emoji,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
