package com.beltato.gs.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.Locale

object CameraWatermarkHelper {

    /**
     * Memproses bitmap foto:
     * 1. Resize bitmap (max 1280 px pada dimensi terpanjang).
     * 2. Render layer gradien transparan gelap pada 14% bagian bawah bingkai foto (minimal 80 px).
     * 3. Render detail GPS, Lokasi Outlet, Waktu/Tanggal, dan Nama Petugas ke bagian bawah bitmap pakai Canvas Android.
     * 4. Buat hash SHA-256 dari byte JPEG terkompresi sebagai fingerprint foto.
     */
    fun processAndWatermark(
        sourceBitmap: Bitmap,
        metadata: WatermarkMetadata
    ): ProcessedPhotoResult {
        // Pengaturan Limitasi Resolusi Maksimal (Resize if needed)
        val maxDim = 1280
        val origWidth = sourceBitmap.width
        val origHeight = sourceBitmap.height
        
        val scaledWidth: Int
        val scaledHeight: Int
        // Scales so the longer side becomes 1280 px, keeping aspect ratio with integer division:
        // 4000x3000 becomes 1280x960 and 3000x4000 becomes 960x1280. Smaller images keep their
        // size.
        if (origWidth > maxDim || origHeight > maxDim) {
            if (origWidth > origHeight) {
                scaledWidth = maxDim
                scaledHeight = (origHeight * maxDim) / origWidth
            } else {
                scaledHeight = maxDim
                scaledWidth = (origWidth * maxDim) / origHeight
            }
        } else {
            scaledWidth = origWidth
            scaledHeight = origHeight
        }

        // 1. Buat Bitmap Hasil aktual dengan resolusi yang disesuaikan
        val resultBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, true)
            .copy(Bitmap.Config.ARGB_8888, true)

        // The canvas draws directly into resultBitmap, which is why a mutable ARGB_8888 copy is
        // made first.
        val canvas = Canvas(resultBitmap)
        
        // 2. Parameter Gradien Layer Tulisan Transparan (Gradient Overlay)
        val gradientHeight = (scaledHeight * 0.14f).coerceAtLeast(80f)
        // The band is 14% of height with an 80 px floor: 960 px tall gives 134.4 px, while 400 px
        // tall gives 80 px.
        val gradientTop = scaledHeight - gradientHeight

        // Gradien dari transparan ke biru tua transparan
        val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                0f, gradientTop, 0f, scaledHeight.toFloat(),
                Color.TRANSPARENT,
                Color.argb(230, 0, 30, 48), // Biru tua pekat transparan
                Shader.TileMode.CLAMP
            )
        }
        canvas.drawRect(0f, gradientTop, scaledWidth.toFloat(), scaledHeight.toFloat(), gradientPaint)

        // 3. Siapkan Paint Tulisan Watermark
        val textSize = (scaledWidth * 0.024f).coerceAtLeast(14f)
        // This paint is shared by all three lines, so its color is set again before each line.
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.textSize = textSize
            isFakeBoldText = true
        }

        val padding = scaledWidth * 0.03f
        // Text is drawn bottom-up, each baseline lineSpacing above the last. At width 1280:
        // textSize 30.72, padding 38.4, spacing about 41.5 px.
        var startY = scaledHeight - padding
        val lineSpacing = textSize * 1.35f

        // Baris 1 (Paling bawah): Metadata Koordinat GPS & Akurasi
        textPaint.color = Color.parseColor("#4ADE80") // Hijau lime sains
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        val formattedLat = String.format(Locale.US, "%.5f", metadata.gpsLat)
        val formattedLng = String.format(Locale.US, "%.5f", metadata.gpsLng)
        // toInt truncates the accuracy toward zero, so 7.9 shows as 7m.
        val gpsLine = "📍 GPS: $formattedLat, $formattedLng (±${metadata.gpsAccuracy.toInt()}m) · 🛡️ AI INTEGRITY LOCKED"
        canvas.drawText(gpsLine, padding, startY, textPaint)
        startY -= lineSpacing

        // Baris 2: Lokasi Outlet & Waktu Jam
        textPaint.color = Color.parseColor("#E0F2FE") // Cyan muda elegan
        val locationLine = "🏢 ${metadata.locationName} · ⏰ ${metadata.timestamp}"
        canvas.drawText(locationLine, padding, startY, textPaint)
        startY -= lineSpacing

        // Baris 3 (Paling atas): Nama Staf / Petugas Kerja Lapangan
        textPaint.color = Color.WHITE
        val staffLine = "👤 Staff: ${metadata.staffName}"
        canvas.drawText(staffLine, padding, startY, textPaint)

        // 4. Konversi aktual bitmap hasil akhir ke buffer byte JPEG lalu tarik Hash SHA-256 validasi integritas
        val outputStream = ByteArrayOutputStream()
        // The hash covers these exact JPEG bytes, not the bitmap pixels, so changing the quality
        // or format changes the fingerprint.
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
        val compressedBytes = outputStream.toByteArray()

        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(compressedBytes)
        // Each byte becomes exactly two lowercase hex digits, since the formatter treats negative
        // bytes as unsigned, giving 64 characters.
        val hashString = hashBytes.joinToString(separator = "") { byte ->
            String.format("%02x", byte)
        }

        return ProcessedPhotoResult(
            bitmap = resultBitmap,
            sha256Hash = hashString,
            compressedBytes = compressedBytes
        )
    }
}
