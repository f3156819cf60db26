/*
 * Tests the photo editor dialog and the watermark step behind it in Robolectric's native graphics
 * mode, so bitmaps are really drawn and their pixels can be read back. The first test drives
 * PhotoEditorDialog by touch and inspects the ProcessedPhotoResult passed to onPhotoSaved. The
 * second calls CameraWatermarkHelper.processAndWatermark directly to check the resize rule. Both
 * judge results by bitmap size, pixel colours and a SHA-256 recomputed here.
 */
package com.beltato.gs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.beltato.gs.presentation.components.PhotoEditorDialog
import com.beltato.gs.util.CameraWatermarkHelper
import com.beltato.gs.util.ProcessedPhotoResult
import com.beltato.gs.util.WatermarkMetadata
import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PhotoEditorTest {
    @get:Rule val compose = createComposeRule()

    private fun photo(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    /**
     * Lowercase hex, two characters per byte, so a 32-byte SHA-256 becomes 64 characters, the form
     * the result's hash takes.
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Red stroke pixels in the band of rows [from, to) (fractions of the height), above the watermark. */
    private fun redPixels(b: Bitmap, from: Float, to: Float) =
        (0 until b.width).sumOf { x ->
            ((b.height * from).toInt() until (b.height * to).toInt()).count { y ->
                val c = b.getPixel(x, y)
                // Strong red with little blue. The blue background fails this test and the
                // stroke's pixels pass it.
                Color.red(c) > 180 && Color.blue(c) < 120
            }
        }

    // A stroke is drawn, reset, another drawn; "Simpan" returns the scaled, watermarked photo and its SHA-256.
    @Test
    fun strokesResetAndSaveGiveWatermarkedPhotoWithHash() {
        var saved: ProcessedPhotoResult? = null
        compose.setContent {
            PhotoEditorDialog(initialBitmap = photo(1600, 1200), staffName = "Andi Pratama", locationName = "Gerai Kemang",
                onDismiss = {}, onPhotoSaved = { saved = it })
        }
        compose.onNodeWithText("Edit Foto").assertExists()
        // Robolectric lays the dialog out but never draws it; one draw places the image, as the
        // first frame does on a device.
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
        val dialog = compose.onNode(isDialog())
        // The image spans the full width and is centred vertically; draw across its upper and middle thirds.
        fun stroke(atImageY: Float) = dialog.performTouchInput {
            // The 1600×1200 photo is 4:3, so at full width its height is width×0.75 and its top is
            // (height − width×0.75)/2. atImageY is a fraction of the image height: 0.3 lands 30%
            // of the way down the image.
            val top = (height - width * 0.75f) / 2
            swipe(Offset(width * 0.2f, top + width * 0.75f * atImageY), Offset(width * 0.8f, top + width * 0.75f * atImageY), 300)
        }
        stroke(0.3f)
        // Reset clears the first stroke, so the 20–40% band of the saved image must hold no red.
        // The second stroke at 55% must leave more than 100 red pixels in the 45–65% band.
        compose.onNodeWithContentDescription("Reset Coretan").performClick()
        stroke(0.55f)
        compose.onNodeWithText("Simpan").performClick()
        compose.waitForIdle()

        val result = saved!!
        // The longer side, 1600, exceeds 1280, so the photo is scaled by 0.8 to 1280×960.
        assertEquals(1280 to 960, result.bitmap.width to result.bitmap.height)
        assertEquals(0, redPixels(result.bitmap, 0.2f, 0.4f))
        assertTrue(redPixels(result.bitmap, 0.45f, 0.65f) > 100)
        assertTrue(result.sha256Hash.matches(Regex("[0-9a-f]{64}")))
        assertEquals(sha256(result.compressedBytes), result.sha256Hash)
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the compressed bytes are a JPEG.
        assertEquals(0xFF.toByte() to 0xD8.toByte(), result.compressedBytes[0] to result.compressedBytes[1])
    }

    // The resize rule: the longer side is capped at 1280 px keeping the aspect ratio; smaller photos keep their size.
    @Test
    fun watermarkResizesOnlyLargePhotos() {
        val meta = WatermarkMetadata("Andi Pratama", "Gerai Kemang", -6.2607, 106.8137, 5f)
        val portrait = CameraWatermarkHelper.processAndWatermark(photo(3000, 4000), meta)
        val small = CameraWatermarkHelper.processAndWatermark(photo(640, 480), meta)
        // 3000×4000 is scaled by 1280/4000 = 0.32 to 960×1280. 640×480 is under the cap and keeps
        // its size.
        assertEquals(960 to 1280, portrait.bitmap.width to portrait.bitmap.height)
        assertEquals(640 to 480, small.bitmap.width to small.bitmap.height)
        // The bottom row of the small photo is no longer blue, so the watermark is drawn along the
        // lower edge. Row 100 keeps the original colour.
        assertNotEquals(Color.BLUE, small.bitmap.getPixel(320, 479))
        assertEquals(Color.BLUE, small.bitmap.getPixel(320, 100))
        assertNotEquals(portrait.sha256Hash, small.sha256Hash)
    }
}
