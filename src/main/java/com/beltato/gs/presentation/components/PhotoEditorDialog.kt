/*
 * Shows a full-screen dialog where the user draws freehand strokes over a photo, picks a stroke
 * color, types a note and saves the result. The composable owns all editor state and passes the
 * same state holders to the helpers. The drag handler fills the in-progress points and the
 * finished paths. The canvas draw code renders the bitmap and strokes and also receives the
 * image-placement values. The footer gets the strokes, placement, note, original bitmap and GPS,
 * location and staff values, and reports the saved photo through onPhotoSaved.
 */
package com.beltato.gs.presentation.components

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.util.ProcessedPhotoResult

/**
 * The location and staff defaults fall back to fixed text whenever the matching NetworkClient
 * value is empty, and they are read each time a caller omits those arguments.
 */
@Composable
fun PhotoEditorDialog(
    initialBitmap: Bitmap,
    gpsLat: Double = -6.227120,
    gpsLng: Double = 106.797530,
    gpsAccuracy: Float = 5.0f,
    locationName: String = NetworkClient.currentLocationName.ifEmpty { "Toko Contoh" },
    staffName: String = NetworkClient.currentUserName.ifEmpty { "Staff Operasional" },
    onDismiss: () -> Unit,
    onPhotoSaved: (ProcessedPhotoResult) -> Unit
) {
    // State properties
    val selectedColor = remember { mutableStateOf(Color(0xFFEF4444)) } // Default Red
    // Finished strokes live in an immutable List inside a state holder, so a change shows up in
    // the canvas and header only when a new list is assigned, not when the old one is mutated.
    val paths = remember { mutableStateOf<List<DrawPathData>>(emptyList()) }
    // The points of the stroke under the finger are kept apart from the finished paths, so the
    // canvas can draw a stroke while it is still being made.
    val currentPathPoints = remember { mutableStateOf<List<Offset>>(emptyList()) }
    val noteText = remember { mutableStateOf("") }

    // Cache the converted image bitmap for canvas drawing
    val imageBitmap = remember(initialBitmap) { initialBitmap.asImageBitmap() }

    // View Canvas properties
    val computedDstW = remember { mutableFloatStateOf(0f) }
    // These placement values start at zero until drawing supplies them, and the same state objects
    // go to both the canvas draw code and the footer.
    val computedDstH = remember { mutableFloatStateOf(0f) }
    val computedDstX = remember { mutableFloatStateOf(0f) }
    val computedDstY = remember { mutableFloatStateOf(0f) }

    // This list has five swatches, and the first matches the default selected color; it is rebuilt
    // on every recomposition rather than remembered.
    val colorOptions = listOf(
        Color(0xFFEF4444), // Red
        Color(0xFFF59E0B), // Amber
        Color(0xFF06B6D4), // Cyan
        Color(0xFF10B981), // Green
        Color.White
    )

    // Turning off the platform default width lets the dialog fill the screen, and
    // decorFitsSystemWindows set to false lets its content extend under the system bars.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        // Children of this Box stack in order, so the two Surfaces drawn after the canvas float
        // over the photo.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // Interactive Drawing Canvas
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(
                        selectedColor.value,
                    ) {
                        // Because pointerInput is keyed on the selected color, changing the color
                        // cancels and restarts this gesture handler so new strokes use the new
                        // color.
                        detectPhotoEditorDrag(currentPathPoints, paths, selectedColor)
                    },
                onDraw = {
                    PhotoEditorCanvasDraw(
                        initialBitmap,
                        imageBitmap,
                        computedDstW,
                        computedDstH,
                        computedDstX,
                        computedDstY,
                        paths,
                        currentPathPoints,
                        selectedColor
                    )(this)
                }
            )

            // Floating header actions (Top Controls)
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 28.dp)
                    .align(Alignment.TopCenter),
                shape = RoundedCornerShape(16.dp),
                color = Color(0x99000000),
                shadowElevation = 4.dp
            ) {
                PhotoEditorHeader(onDismiss, paths)
            }

            // Floating footer actions (Bottom Controls)
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(20.dp),
                color = Color(0xD90F172A),
                shadowElevation = 8.dp,
                border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0x33FFFFFF)))
            ) {
                // The footer gets both the raw bitmap and the on-screen placement values, plus the
                // shared color, note and paths state, and the capture metadata.
                PhotoEditorFooter(
                    colorOptions,
                    selectedColor,
                    noteText,
                    initialBitmap,
                    gpsLat,
                    gpsLng,
                    gpsAccuracy,
                    locationName,
                    staffName,
                    computedDstW,
                    computedDstH,
                    computedDstX,
                    computedDstY,
                    onPhotoSaved,
                    paths
                )
            }
        }
    }
}
