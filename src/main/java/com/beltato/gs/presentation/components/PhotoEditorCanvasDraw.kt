/*
 * Draws a bitmap scaled to fit and centred on the canvas, then draws the finished strokes from
 * pathsState and the stroke still in progress from currentPathPointsState on top of it. Each draw
 * pass recomputes the image's on-screen size and top-left origin from the current canvas size and
 * writes them into the four shared float states. Strokes are drawn as polylines in the canvas's
 * own coordinates, with no shift by the image origin.
 */
package com.beltato.gs.presentation.components

import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.min

/**
 * Serves as the draw lambda itself, so reading the three state values inside invoke ties redraws
 * to their changes; the target size comes from initialBitmap while the pixels come from
 * imageBitmap.
 */
internal class PhotoEditorCanvasDraw(
    private val initialBitmap: Bitmap,
    private val imageBitmap: ImageBitmap,
    private val computedDstWState: MutableFloatState,
    private val computedDstHState: MutableFloatState,
    private val computedDstXState: MutableFloatState,
    private val computedDstYState: MutableFloatState,
    private val pathsState: MutableState<List<DrawPathData>>,
    private val currentPathPointsState: MutableState<List<Offset>>,
    private val selectedColorState: MutableState<Color>,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // 1. Dapatkan Ukuran Canvas (layar) dan Bitmap Asli
        val canvasWidth = drawScope.size.width
        val canvasHeight = drawScope.size.height
        val bitmapWidth = initialBitmap.width.toFloat()
        val bitmapHeight = initialBitmap.height.toFloat()

        // 2. Hitung Faktor Skala (fitCenter)
        val scaleX = canvasWidth / bitmapWidth
        val scaleY = canvasHeight / bitmapHeight
        // Taking the smaller factor keeps the whole image inside the canvas: a 1000x500 bitmap on
        // an 800x800 canvas gives scaleX 0.8 and scaleY 1.6, so scale is 0.8.
        val scale = min(scaleX, scaleY)

        // 3. Hitung Dimensi Gambar Setelah Skala
        val dstW = bitmapWidth * scale
        val dstH = bitmapHeight * scale

        // 4. Hitung Titik Asal (Offset) untuk Pusat (Center)
        val dstX = (canvasWidth - dstW) / 2f
        // Continuing that example, dstW 800 and dstH 400 give dstX 0 and dstY 200, leaving equal
        // 200-pixel bands above and below.
        val dstY = (canvasHeight - dstH) / 2f

        // ----------------------------------------------------
        // SIMPAN DIMENSI INI ke State
        computedDstWState.floatValue = dstW
        computedDstHState.floatValue = dstH
        computedDstXState.floatValue = dstX
        computedDstYState.floatValue = dstY
        // ----------------------------------------------------

        drawScope.drawImage(
            image = imageBitmap,
            srcOffset = IntOffset.Zero,
            dstOffset = IntOffset(dstX.toInt(), dstY.toInt()),
            dstSize = IntSize(dstW.toInt(), dstH.toInt()),
        )

        // A list with only one point, such as a tap saved by the drag-end handler, is skipped
        // because a lone moveTo draws nothing.
        pathsState.value.forEach { pathData ->
            if (pathData.path.size > 1) {
                val path = Path().apply {
                    moveTo(pathData.path[0].x, pathData.path[0].y)
                    for (i in 1 until pathData.path.size) {
                        lineTo(pathData.path[i].x, pathData.path[i].y)
                    }
                }
                drawScope.drawPath(
                    path = path,
                    color = pathData.color,
                    style = Stroke(width = pathData.strokeWidth)
                )
            }
        }

        val currentPathPoints = currentPathPointsState.value
        if (currentPathPoints.size > 1) {
            val path = Path().apply {
                moveTo(currentPathPoints[0].x, currentPathPoints[0].y)
                for (i in 1 until currentPathPoints.size) {
                    lineTo(currentPathPoints[i].x, currentPathPoints[i].y)
                }
            }
            // The in-progress stroke uses a fixed 10-pixel width and the colour selected right
            // now, which is the colour the drag-end handler stores with it.
            drawScope.drawPath(
                path = path,
                color = selectedColorState.value,
                style = Stroke(width = 10f)
            )
        }
    }
}
