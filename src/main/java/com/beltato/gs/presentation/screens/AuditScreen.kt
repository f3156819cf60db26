/*
 * Shows a fixed five-question audit checklist one question at a time, stores each answer and photo
 * in Compose state keyed by question id, and submits on the last step. The bottom button either
 * moves the question index forward or, on the final question, starts the submit coroutine, which
 * shares the submitting and success flags with the UI. A photo takes three steps: a permission
 * check, a preview capture held as a raw bitmap, and an editor dialog whose saved result is
 * attached to the current question. Answer maps are copied and replaced on every change, never
 * mutated in place, so that Compose notices the new value.
 */
package com.beltato.gs.presentation.screens

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.beltato.gs.data.network.MobileQuestionDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.components.PhotoEditorDialog
import com.beltato.gs.presentation.theme.BrandGreen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.ranges.coerceAtLeast

/**
 * Entry composable for the checklist; taskId is passed only to AuditSubmitTask, and the two
 * callbacks leave the screen on back or after the success dialog is confirmed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AuditScreen(
    taskId: String = "form-opening",
    onNavigateBack: () -> Unit,
    onSubmitSuccess: () -> Unit
) {
    val context = LocalContext.current
    // Index into questions. It only ever grows, by one per bottom-button press, and it stops at
    // questions.size - 1 because on that step the button submits instead of advancing.
    val currentQuestionsIndex = remember { mutableIntStateOf(0) }
    // Answers keyed by question id. toMutableMap copies into a LinkedHashMap, so each replacement
    // keeps the order in which questions were answered.
    val answers = remember { mutableStateOf<Map<String, String>>(LinkedHashMap()) }
    // Holds at most one edited bitmap per question id; a new save for the same id replaces the
    // earlier one.
    val capturedPhotos = remember { mutableStateOf<Map<String, Bitmap>>(LinkedHashMap()) }
    // Read to disable the bottom button and handed to AuditSubmitTask together with the success
    // flag.
    val isSubmitting = remember { mutableStateOf(false) }
    val submitSuccessDialog = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Checklist questions
    val questions = remember {
        // Built once per composition lifetime through remember. q-3 is a NUMBER question that also
        // has requiresPhoto, so it shows both a number field and a camera button.
        listOf(
            MobileQuestionDto(
                id = "q-1",
                text = "Apakah area kerja dan etalase gerai bersih serta higienis?",
                type = "YES_NO",
                isCritical = true,
                guidance = "Periksa kebersihan area kerja, tidak ada sampah berserakan atau kotoran di meja pelayanan."
            ),
            MobileQuestionDto(
                id = "q-2",
                text = "Berapa suhu boiler mesin espresso saat ini?",
                type = "NUMBER",
                unit = "°C",
                rangeLabel = "Normal: 92.0 - 94.0°C",
                isCritical = true,
                guidance = "Lihat display digital PID pada bagian depan mesin espresso."
            ),
            MobileQuestionDto(
                id = "q-3",
                text = "Berapa suhu chiller penyimpanan susu cair segar?",
                type = "NUMBER",
                unit = "°C",
                rangeLabel = "Batas Aman Cold-Chain: 0.0 - 4.0°C",
                isCritical = true,
                requiresPhoto = true,
                guidance = "PENTING: Suhu di atas 4.0°C akan memicu peringatan insiden darurat ke Manager."
            ),
            MobileQuestionDto(
                id = "q-4",
                text = "Hasil kalibrasi rasa espresso (Rasio 18g bubuk kopi, 36g yield cair)?",
                type = "YES_NO",
                isCritical = true,
                guidance = "Waktu ekstraksi ideal 26 - 29 detik dengan crema tebal berwarna hazelnut."
            ),
            MobileQuestionDto(
                id = "q-5",
                text = "Foto kondisi kebersihan bar & mesin kopi sebelum buka gerai",
                type = "PHOTO",
                isCritical = true,
                guidance = "Ambil foto tampak depan meja bar dan mesin espresso secara jelas dengan watermark GPS."
            )
        )
    }

    // Looked up again on every recomposition, so every field below follows the current index.
    val currentQ = questions[currentQuestionsIndex.intValue]

    // Camera and permission contracts
    // Two-step photo capture: raw -> PhotoEditorDialog
    val rawCapturedBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // The editor opens only when this flag is true and rawCapturedBitmap is non-null; both are set
    // together in the camera callback.
    val showEditorDialog = remember { mutableStateOf(false) }

    // TakePicturePreview returns a small preview Bitmap, or null when the user cancels. On null
    // nothing changes and the editor stays closed.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicturePreview()
    ) { bitmap: Bitmap? ->
        if (bitmap != null) {
            rawCapturedBitmap.value = bitmap
            showEditorDialog.value = true
        }
    }

    // Runs after the system permission prompt. When access is granted it goes straight to the
    // camera; when it is denied nothing happens and no message is shown.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            try {
                // Any exception from starting the camera is swallowed, so the photo simply stays
                // missing.
                cameraLauncher.launch(null)
            } catch (e: Exception) {
                // Camera unavailable; ignore
            }
        }
    }

    // Uses the composition's coroutine scope, so the submit job is cancelled if AuditScreen leaves
    // composition.
    val doSubmitAudit: () -> Unit = {
        coroutineScope.launch {
            AuditSubmitTask(context, taskId, isSubmitting, submitSuccessDialog)()
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Audit") },
                navigationIcon = {
                    Text(
                        text = "Back",
                        modifier = Modifier.clickable { onNavigateBack() }
                    )
                }
            )
        },
        bottomBar = {
            Surface(
                color = Color.White,
                shadowElevation = 8.dp
            ) {
                // With five questions this is true only when the index is 4. The same value picks
                // both the button action and its label.
                val isLastStep = currentQuestionsIndex.intValue == questions.size - 1
                // Disabled while isSubmitting is true, so a second press on the last step cannot
                // start a second submit coroutine.
                Button(
                    onClick = {
                        if (isLastStep) doSubmitAudit() else currentQuestionsIndex.intValue += 1
                    },
                    enabled = !isSubmitting.value
                ) {
                    Text(if (isLastStep) "Kirim" else "Lanjut")
                }
            }
        }
    ) { paddingValues: PaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color(0xFFF8FAFC))
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Progress through the checklist
            LinearProgressIndicator(
                progress = (currentQuestionsIndex.intValue + 1).toFloat() / questions.size,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = BrandGreen,
                trackColor = Color(0xFFE2E8F0)
            )

            // Guidance card
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFeff6ff))
            ) {
                Text(
                    text = "BANTUAN PANDUAN Audit"
                )
                // Questions without guidance show an empty line instead of failing on null.
                Text(
                    text = currentQ.guidance ?: "",
                    modifier = Modifier.padding(12.dp),
                    color = Color(0xFF1E40AF), fontSize = 12.sp
                )
            }

            // Render form field layout per type schema
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
            ) {
                Column {
                    Text(
                        text = currentQ.text
                    )
                    // Only the NUMBER questions set rangeLabel here. The label is shown only;
                    // typed values are not checked against it.
                    currentQ.rangeLabel?.let { Text(text = it, color = Color(0xFF64748B), fontSize = 12.sp) }

                    // Answer input per question type
                    val currentAnswer = answers.value[currentQ.id]
                    // Stores the fixed strings "YES", "NO" or "NA". Each button's selected state
                    // compares currentAnswer with that same string, so these values must match
                    // exactly.
                    if (currentQ.type == "YES_NO") {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            ChoiceOptionButton("Ya", currentAnswer == "YES", BrandGreen, {
                                // Copies the map before changing it and then assigns the copy
                                // back, because changing the map held in state would not trigger
                                // recomposition.
                                val newAns = answers.value.toMutableMap()
                                newAns[currentQ.id] = "YES"
                                answers.value = newAns
                            }, Modifier.weight(1f))
                            ChoiceOptionButton("Tidak", currentAnswer == "NO", Color(0xFFDC2626), AuditNoAnswerAction(currentQ, answers), Modifier.weight(1f))
                            ChoiceOptionButton("N/A", currentAnswer == "NA", Color(0xFF64748B), AuditNaAnswerAction(currentQ, answers), Modifier.weight(1f))
                        }
                    }
                    if (currentQ.type == "NUMBER") {
                        // Keyed by question id, so going from q-2 to q-3 creates fresh field state
                        // that starts from q-3's stored answer. Without the key, the text typed
                        // for q-2 would carry over.
                        val numInput = remember(currentQ.id) { mutableStateOf(currentAnswer ?: "") }
                        OutlinedTextField(
                            value = numInput.value,
                            onValueChange = AuditNumInputChangeAction(currentQ, numInput, answers),
                            modifier = Modifier.fillMaxWidth(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            trailingIcon = { AuditUnitLabel(currentQ)() }
                        )
                    }

                    // Photo field type rendering logic
                    if (currentQ.type == "PHOTO" || currentQ.requiresPhoto) {
                        // A saved photo is looked up by the current id, so each question shows
                        // only its own picture.
                        val photo = capturedPhotos.value[currentQ.id]
                        if (photo != null) {
                            Image(
                                bitmap = photo.asImageBitmap(),
                                contentDescription = "Foto Bukti",
                                modifier = Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(10.dp))
                            )
                        }
                        // The action is chosen by whether a photo already exists. Both actions get
                        // the same context and launchers.
                        Button(
                            onClick = if (photo == null) AuditLaunchCameraAction(context, cameraLauncher, cameraPermissionLauncher) else AuditRetakeCameraAction(context, cameraLauncher, cameraPermissionLauncher)
                        ) {
                            AuditCameraButtonLabel(photo)(this)
                        }
                    }
                }
            }
        }
    }

    // Photo editor dialog
    if (showEditorDialog.value && rawCapturedBitmap.value != null) {
        // The enclosing check guarantees that rawCapturedBitmap is non-null here. onPhotoSaved
        // stores result.bitmap under the id of whichever question is current when the save
        // happens, and sets that id's answer to "PHOTO_ATTACHED".
        PhotoEditorDialog(
            initialBitmap = rawCapturedBitmap.value!!,
            onDismiss = { showEditorDialog.value = false },
            onPhotoSaved = { result ->
                val updated = capturedPhotos.value.toMutableMap()
                updated[currentQ.id] = result.bitmap
                capturedPhotos.value = updated
                val ansMap = answers.value.toMutableMap()
                ansMap[currentQ.id] = "PHOTO_ATTACHED"
                answers.value = ansMap
                showEditorDialog.value = false
            }
        )
    }

    // Success Dialog indicator
    if (submitSuccessDialog.value) {
        // onDismissRequest does nothing, so tapping outside or pressing back does not close the
        // dialog; only the OK action runs AuditDismissSuccessAction.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(
                    onClick = AuditDismissSuccessAction(onSubmitSuccess, submitSuccessDialog),
                    colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
                ) {
                    Text("OK")
                }
            },
            title = { Text("Audit Terkirim") },
            text = { Text("Hasil audit berhasil dikirim.") }
        )
    }
}

// Burns outlet name, timestamp and the given GPS fix into a copy of the bitmap
private fun addWatermarkToBitmap(bitmap: Bitmap, gpsLat: Double, gpsLng: Double, gpsAccuracy: Float): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    // Bitmap.config can be null for some bitmaps, so ARGB_8888 is used as the fallback when
    // allocating a same-size copy.
    val result = Bitmap.createBitmap(width, height, bitmap.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    // Draws the source at the origin first so the text lands on top of an exact copy. The source
    // bitmap itself is not changed.
    canvas.drawBitmap(bitmap, 0f, 0f, null)

    val paint = Paint().apply {
        color = Color.White.toArgb()
        // The text is 3.5% of the width, but never below 24px. A 480px-wide image gives 16.8,
        // which is raised to 24; a 1000px-wide image gives 35.
        textSize = (width * 0.035f).coerceAtLeast(24f)
        setShadowLayer(4f, 2f, 2f, Color.Black.toArgb())
        isAntiAlias = true
    }

    // Uses the device locale, so the digits and separators in the timestamp follow the user's
    // settings.
    val dateFmt = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
    val timeStr = dateFmt.format(Date())

    // An empty location name falls back to a fixed outlet label, so that line is never blank.
    val outletName = NetworkClient.currentLocationName.takeIf { it.isNotEmpty() } ?: "Outlet Operasional"

    // Three lines are drawn at fixed offsets of 90, 55 and 20px above the bottom edge, all at x =
    // 20. Because these offsets do not scale with textSize, large text sizes can make the lines
    // overlap.
    canvas.drawText("LOOGS ASSURANCE VERIFIED", 20f, height - 90f, paint)
    canvas.drawText("$outletName • $timeStr", 20f, height - 55f, paint)
    // Locale.US forces a dot as the decimal separator. Coordinates get five decimals and accuracy
    // none, so 12.3456789 becomes 12.34568 and an accuracy of 7.6 becomes ±8m.
    canvas.drawText("GPS: %.5f, %.5f (±%.0fm)".format(Locale.US, gpsLat, gpsLng, gpsAccuracy), 20f, height - 20f, paint)

    return result
}

/**
 * Checks the CAMERA permission at call time. If it is granted, the camera starts directly;
 * otherwise only the permission request is launched, and the camera is started from that
 * launcher's callback in AuditScreen.
 */
internal fun launchCamera(
    context: Context,
    cameraLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Void?, Bitmap?>,
    cameraPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>
) {
    val isGranted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    if (isGranted) {
        try {
            cameraLauncher.launch(null)
        } catch (e: Exception) {
            // Camera unavailable; ignore
        }
    } else {
        // The result comes back asynchronously in cameraPermissionLauncher's callback, so this
        // function returns before the user answers the prompt.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}

/**
 * Draws a fixed-height 48dp option card. When selected, its background is activeColor at 15% alpha
 * and its border and text use activeColor; otherwise it uses neutral greys.
 */
@Composable
fun ChoiceOptionButton(
    title: String,
    isSelected: Boolean,
    activeColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val bgColor = if (isSelected) activeColor.copy(alpha = 0.15f) else Color(0xFFF8FAFC)
    val borderColor = if (isSelected) activeColor else Color(0xFFE2E8F0)
    val textColor = if (isSelected) activeColor else Color(0xFF475569)

    // clickable comes before height in the modifier chain, so the whole card, including its
    // padding area, takes the tap.
    Card(
        modifier = modifier
            .clickable(onClick = onClick)
            .height(48.dp),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = bgColor),
        border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(borderColor))
    ) {
        // The Box fills the card so the label is centred both ways whatever width the caller's
        // weight gives it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = title,
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
