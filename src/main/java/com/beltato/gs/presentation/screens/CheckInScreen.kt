/*
 * Runs the attendance check-in screen. It reads a last-known device location once, ticks a
 * Jakarta-time clock every second, lets the user pick a position, type notes and take a selfie
 * that must pass through the photo editor, then submits everything in one request. CheckInScreen
 * owns all inputs as remembered Compose state objects and passes them by reference into doCheckIn
 * and readDeviceGps. Those functions write back into the same objects, so the UI recomposes. On an
 * accepted response the outcome is stored through PrefManager before onCheckInSuccess runs.
 */
package com.beltato.gs.presentation.screens

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.beltato.gs.data.network.MobileCheckInRequestDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.components.PhotoEditorDialog
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.CriticalRed
import com.beltato.gs.util.PrefManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.beltato.gs.presentation.theme.WarningYellow

/**
 * Submits the check-in from the screen's current state and writes the outcome back into the same
 * state holders the UI reads. It takes the holders rather than plain values, so it reads each
 * value at the moment of submission and can flip isSubmitting and errorMessage while the request
 * is in flight. It must run in a coroutine, and callers are expected to block a second call while
 * isSubmitting is true.
 */
private suspend fun doCheckIn(
    context: Context,
    onCheckInSuccess: () -> Unit,
    isSubmitting: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    deviceLat: MutableDoubleState,
    deviceLng: MutableDoubleState,
    gpsAccuracy: MutableFloatState,
    notes: MutableState<String>,
    selectedPosition: MutableState<String>,
    selfieBase64: MutableState<String?>,
    currentTimeString: MutableState<String>
) {
    // Clears any earlier error before the new attempt, so a stale message never sits beside a
    // fresh result.
    isSubmitting.value = true
    errorMessage.value = null
    try {
        val token = NetworkClient.authToken ?: ""
        // An empty currentLocationId is sent as null rather than as an empty string. Coordinates
        // are still 0.0 if readDeviceGps never found a location, and selfiePhoto is null until the
        // editor has saved a photo.
        val req = MobileCheckInRequestDto(
            NetworkClient.currentLocationId.ifEmpty { null },
            selectedPosition.value,
            gpsLat = deviceLat.doubleValue,
            gpsLng = deviceLng.doubleValue,
            gpsAccuracy = gpsAccuracy.floatValue.toDouble(),
            notes = notes.value,
            selfiePhoto = selfieBase64.value
        )
        val res = NetworkClient.api.mobileCheckIn("Bearer $token", req)
        // Only a 2xx response that also has a parsed body counts as accepted. For example, a 200
        // with an empty body falls through to the HTTP-code error path.
        if (res.isSuccessful && res.body() != null) {
            val body = res.body()!!
            // Either signal is enough to count as pending. The comparison with true treats a null
            // requiresApproval as false, so only the status string decides in that case.
            val isPendingApproval = (body.status == "PENDING_APPROVAL" || body.requiresApproval == true)
            if (isPendingApproval) {
                // A pending check-in is stored as not checked in, with status "PENDING_APPROVAL",
                // keeping the location id and name for later display.
                PrefManager.setCheckedIn(
                    context,
                    false,
                    NetworkClient.currentLocationId.ifEmpty { null },
                    NetworkClient.currentLocationName,
                    body.message ?: "Presensi di luar area - Menunggu approval atasan",
                    "PENDING_APPROVAL"
                )
            } else {
                // The fallback message takes the on-screen clock as it is at this moment. For
                // example, a tick of "08:15:30" gives "Checked In 08:15:30 WIB".
                val msg = body.message ?: "Checked In ${currentTimeString.value} WIB"
                PrefManager.setCheckedIn(
                    context, true,
                    NetworkClient.currentLocationId.ifEmpty { null },
                    NetworkClient.currentLocationName,
                    msg, "VALID"
                )
            }
            // Runs for both the pending and the valid outcome, and always after PrefManager has
            // been written.
            onCheckInSuccess()
        } else {
            // A refused check-in records nothing and keeps the user on this screen
            errorMessage.value = "Check-in gagal: HTTP ${res.code()}"
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that leaving the screen, which cancels
        // rememberCoroutineScope, stops the coroutine instead of being shown as a check-in error.
        if (e is CancellationException) throw e
        // A failed request records nothing either
        errorMessage.value = "Check-in gagal: ${e.localizedMessage}"
    } finally {
        // Runs on success, error and cancellation alike, so the submit button always becomes
        // usable again.
        isSubmitting.value = false
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckInScreen(
    onBack: () -> Unit,
    onCheckInSuccess: () -> Unit
) {
    val context = LocalContext.current
    // This scope is tied to the screen's composition, so a submission still in flight is cancelled
    // when the screen is left.
    val coroutineScope = rememberCoroutineScope()
    val currentTimeString = remember { mutableStateOf("") }
    val isSubmitting = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Coordinates start at 0.0 and stay there until readDeviceGps finds a location. hasGpsLocation
    // is what tells real values apart from these defaults.
    val deviceLat = remember { mutableDoubleStateOf(0.0) }
    val deviceLng = remember { mutableDoubleStateOf(0.0) }
    val gpsAccuracy = remember { mutableFloatStateOf(0f) }
    val hasGpsLocation = remember { mutableStateOf(false) }
    val notes = remember { mutableStateOf("") }
    val selectedPosition = remember { mutableStateOf(checkInPositions.first()) }
    val positionDropdownExpanded = remember { mutableStateOf(false) }
    val selfieBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // Holds the unedited camera frame for PhotoEditorDialog, kept apart from selfieBitmap, which
    // the editor overwrites with its result.
    val rawCapturedBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val showEditorDialog = remember { mutableStateOf(false) }
    // Set only by the editor's onPhotoSaved. This Base64 text is what doCheckIn sends as
    // selfiePhoto.
    val selfieBase64 = remember { mutableStateOf<String?>(null) }

    // The captured photo goes to the editor first; only the edited result is sent.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicturePreview()
    ) { bitmap: Bitmap? ->
        if (bitmap != null) {
            // The preview shows the raw frame at once, but the selfie card keeps its placeholder
            // until selfieBase64 is also set.
            selfieBitmap.value = bitmap
            CheckInSelfieResultAction(selfieBitmap, rawCapturedBitmap, showEditorDialog).invoke()
        }
    }
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // The permission result arrives asynchronously, so the camera is launched only here,
            // after the grant. A denial leaves the selfie unchanged.
            try {
                cameraLauncher.launch(null)
            } catch (e: Exception) {
                // Camera unavailable; ignore
            }
        }
    }
    // After a grant, the location is read once. A denial leaves hasGpsLocation false and the GPS
    // line in its waiting state.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) readDeviceGps(context, deviceLat, deviceLng, gpsAccuracy, hasGpsLocation)
    }

    // Keyed on Unit, so this runs once each time the screen enters composition and is cancelled
    // when it leaves. The permission request does not block, so the clock loop starts immediately
    // either way.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            readDeviceGps(context, deviceLat, deviceLng, gpsAccuracy, hasGpsLocation)
        } else {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // The time zone is fixed to Asia/Jakarta so that the "WIB" suffix matches the digits
        // whatever zone the device is set to.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") }
        // Loops until the effect is cancelled. Each pass republishes the formatted time, which
        // recomposes the clock text roughly once per second.
        while (true) {
            currentTimeString.value = sdf.format(Date())
            delay(1000)
        }
    }

    val editorBitmap = rawCapturedBitmap.value
    // The dialog appears only while the flag is set and a raw frame exists. It reads the
    // coordinates as they are at composition time, so a later location update reaches it on
    // recomposition.
    if (showEditorDialog.value && editorBitmap != null) {
        PhotoEditorDialog(
            initialBitmap = editorBitmap,
            gpsLat = deviceLat.doubleValue,
            gpsLng = deviceLng.doubleValue,
            gpsAccuracy = gpsAccuracy.floatValue,
            onDismiss = { showEditorDialog.value = false },
            onPhotoSaved = { result ->
                selfieBitmap.value = result.bitmap
                selfieBase64.value = Base64.encodeToString(result.compressedBytes, Base64.NO_WRAP)
                showEditorDialog.value = false
            }
        )
    }

    // Both are recreated on each recomposition and read the remembered state they are given, so no
    // value is captured stale.
    val takeSelfie = CheckInTakeSelfieAction(context, cameraLauncher, cameraPermissionLauncher)
    val positionContent = CheckInPositionColumnContent(selectedPosition, positionDropdownExpanded)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { CheckInScreenSingletons.topBarTitle() },
                navigationIcon = {
                    IconButton(onClick = onBack) { CheckInScreenSingletons.backIcon() }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color(0xFFF8FAFC))
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                content = CheckInScreenSingletons.introText
            )

            // Clock and GPS fix
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Waktu Sekarang", fontSize = 12.sp, color = Color.Gray)
                    Text("${currentTimeString.value} WIB", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1E293B))
                    Text(NetworkClient.currentLocationName.ifEmpty { "Lokasi belum dipilih" }, fontSize = 12.sp, color = Color(0xFF475569))
                    // Locale.US keeps the decimal point a dot. For example, -6.2, 106.816666 and
                    // 12.4 m print as "GPS: -6.20000, 106.81667 (±12m)".
                    Text(
                        text = if (hasGpsLocation.value) {
                            "GPS: %.5f, %.5f (±%.0fm)".format(Locale.US, deviceLat.doubleValue, deviceLng.doubleValue, gpsAccuracy.floatValue)
                        } else {
                            "GPS: menunggu lokasi perangkat..."
                        },
                        fontSize = 12.sp,
                        color = if (hasGpsLocation.value) BrandGreen else WarningYellow
                    )
                }
            }

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                with(positionContent) { Content() }
            }

            OutlinedTextField(
                value = notes.value,
                onValueChange = { notes.value = it },
                label = CheckInScreenSingletons.noteLabel,
                placeholder = CheckInScreenSingletons.notePlaceholder,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                minLines = 2,
                maxLines = 4
            )

            // Selfie
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val photo = selfieBitmap.value
                    // Both must be set, so a camera frame the editor was dismissed on still shows
                    // the placeholder and the full-width camera button.
                    if (photo != null && selfieBase64.value != null) {
                        Image(
                            bitmap = photo.asImageBitmap(),
                            contentDescription = "Foto Selfie",
                            modifier = Modifier.size(180.dp),
                            contentScale = ContentScale.Crop
                        )
                        OutlinedButton(onClick = takeSelfie, shape = RoundedCornerShape(10.dp), content = CheckInScreenSingletons.retakeSelfieLabel)
                    } else {
                        CheckInScreenSingletons.noSelfiePlaceholder(this)
                        Button(
                            onClick = takeSelfie,
                            modifier = Modifier.fillMaxWidth().height(48.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF334155)),
                            content = CheckInScreenSingletons.openCameraButtonContent
                        )
                    }
                }
            }

            errorMessage.value?.let { Text(it, color = CriticalRed, fontSize = 12.sp) }

            // Disabling the button while isSubmitting is true keeps a second tap from starting a
            // parallel doCheckIn.
            Button(
                onClick = {
                    coroutineScope.launch {
                        doCheckIn(
                            context, onCheckInSuccess, isSubmitting, errorMessage,
                            deviceLat, deviceLng, gpsAccuracy, notes, selectedPosition,
                            selfieBase64, currentTimeString
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().height(54.dp),
                enabled = !isSubmitting.value,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
            ) {
                // The spinner replaces the label for exactly as long as doCheckIn holds
                // isSubmitting true.
                if (isSubmitting.value) {
                    CircularProgressIndicator(color = Color.White, modifier = Modifier.size(22.dp))
                } else {
                    Text("Check In Sekarang", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                }
            }
        }
    }
}

// Last known device fix (GPS first, then network); leaves the state untouched when there is none.
@SuppressLint("MissingPermission")
private fun readDeviceGps(
    context: Context,
    deviceLat: MutableDoubleState,
    deviceLng: MutableDoubleState,
    gpsAccuracy: MutableFloatState,
    hasGpsLocation: MutableState<Boolean>
) {
    // The MissingPermission lint is suppressed because both callers reach this function only after
    // a permission check or a grant.
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The last known location can be old. It is a single read with no updates, so the values shown
    // and sent stay fixed until this runs again.
    val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    if (location != null) {
        deviceLat.doubleValue = location.latitude
        deviceLng.doubleValue = location.longitude
        // The accuracy is the location's reported radius in meters. The screen rounds it to whole
        // meters for display.
        gpsAccuracy.floatValue = location.accuracy
        hasGpsLocation.value = true
    }
}
