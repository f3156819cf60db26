package com.beltato.gs

import android.graphics.Bitmap
import android.graphics.Color
import com.beltato.gs.util.CameraWatermarkHelper
import com.beltato.gs.util.WatermarkMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PhotoEditorTest {
    private fun photo(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    // The resize rule: the longer side is capped at 1280 px keeping the aspect ratio; smaller photos keep their size.
    @Test
    fun watermarkResizesOnlyLargePhotos() {
        val meta = WatermarkMetadata("Andi Pratama", "Gerai Kemang", -6.2607, 106.8137, 5f)
        val portrait = CameraWatermarkHelper.processAndWatermark(photo(3000, 4000), meta)
        val small = CameraWatermarkHelper.processAndWatermark(photo(640, 480), meta)
        assertEquals(960 to 1280, portrait.bitmap.width to portrait.bitmap.height)
        assertEquals(640 to 480, small.bitmap.width to small.bitmap.height)
        assertNotEquals(Color.BLUE, small.bitmap.getPixel(320, 479))
        assertEquals(Color.BLUE, small.bitmap.getPixel(320, 100))
        assertNotEquals(portrait.sha256Hash, small.sha256Hash)
        assertTrue(small.sha256Hash == java.security.MessageDigest.getInstance("SHA-256").digest(small.compressedBytes)
            .joinToString("") { "%02x".format(it) })
    }
}
