/*
 * The footer owns no state of its own: colour, note and strokes are MutableStates from the caller,
 * shared with the drawing canvas. The computedDst values give the offset and size at which the
 * photo was drawn on screen, and the save button uses them to turn every stroke point from screen
 * space into bitmap pixels. Saving draws onto a new mutable ARGB_8888 copy, so initialBitmap is
 * left unchanged, and then passes that copy with the staff, location and GPS values to
 * CameraWatermarkHelper.
 */
package com.beltato.gs.presentation.components

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.util.CameraWatermarkHelper
import com.beltato.gs.util.ProcessedPhotoResult
import com.beltato.gs.util.WatermarkMetadata

/**
 * Bottom controls of the photo editor: colour swatches, a note field and "Simpan", which burns
 * the strokes into a copy of the photo, watermarks it and hands the result to onPhotoSaved.
 */
@Composable
internal fun PhotoEditorFooter(
    colorOptions: List<Color>,
    selectedColor: MutableState<Color>,
    noteText: MutableState<String>,
    initialBitmap: Bitmap,
    gpsLat: Double,
    gpsLng: Double,
    gpsAccuracy: Float,
    locationName: String,
    staffName: String,
    computedDstW: MutableFloatState,
    computedDstH: MutableFloatState,
    computedDstX: MutableFloatState,
    computedDstY: MutableFloatState,
    onPhotoSaved: (ProcessedPhotoResult) -> Unit,
    paths: MutableState<List<DrawPathData>>
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Selection is decided by equality with selectedColor, so two equal colours in
            // colorOptions would both show the thick white ring.
            colorOptions.forEach { color ->
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .background(color, CircleShape)
                        .border(
                            width = if (selectedColor.value == color) 3.dp else 1.dp,
                            color = if (selectedColor.value == color) Color.White else Color(0x66FFFFFF),
                            shape = CircleShape
                        )
                        .clickable { selectedColor.value = color }
                )
            }
        }
        // Only the caller reads noteText; the save action below builds the watermark from staff,
        // location and GPS values alone.
        OutlinedTextField(
            value = noteText.value,
            onValueChange = { noteText.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Catatan Foto") },
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedLabelColor = Color.White,
                unfocusedLabelColor = Color(0x99FFFFFF)
            )
        )
        // Each click rebuilds the drawing from the full stroke list, so saving twice gives two
        // separate results from the same strokes.
        Button(
            onClick = {
                // Strokes are in canvas coordinates; map them back onto the bitmap before drawing.
                val bitmap = initialBitmap.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(bitmap)
                val scaleX = initialBitmap.width / computedDstW.floatValue
                val scaleY = initialBitmap.height / computedDstH.floatValue
                paths.value.forEach { pathData ->
                    if (pathData.path.size > 1) {
                        // Only strokes with two or more points get here, so every path drawn has
                        // at least one segment.
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            color = pathData.color.toArgb()
                            style = Paint.Style.STROKE
                            // Width is scaled by scaleX alone, so if the horizontal and vertical
                            // scales differ the stroke width follows the horizontal one.
                            strokeWidth = pathData.strokeWidth * scaleX
                            strokeCap = Paint.Cap.ROUND
                        }
                        // A platform Path is needed because the drawing target is an
                        // android.graphics.Canvas.
                        val path = android.graphics.Path()
                        pathData.path.forEachIndexed { i, p ->
                            val x = (p.x - computedDstX.floatValue) * scaleX
                            // Example: a 4000×3000 photo shown at 1000×750 from offset (100, 50)
                            // gives a scale of 4, so the point (350, 250) lands at ((350−100)×4,
                            // (250−50)×4) = (1000, 800).
                            val y = (p.y - computedDstY.floatValue) * scaleY
                            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                        }
                        // Strokes are drawn in list order, so later strokes cover earlier ones
                        // where they cross.
                        canvas.drawPath(path, paint)
                    }
                }
                val result = CameraWatermarkHelper.processAndWatermark(
                    bitmap,
                    WatermarkMetadata(staffName, locationName, gpsLat, gpsLng, gpsAccuracy)
                )
                onPhotoSaved(result)
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
        ) {
            Text("Simpan", fontWeight = FontWeight.Bold)
        }
    }
}
