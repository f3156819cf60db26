/*
 * Builds the field incident report screen. It loads the location list once and keeps every form
 * value in remembered state. It hands those state objects to IssueReportScreenContent, which draws
 * the form inside a card. Photos go from the camera launcher into rawCapturedBitmap, then through
 * the editor in EditedPhotoStep, and end in capturedPhoto. submitReport takes the same state
 * objects, posts the form with the stored auth token, and on success clears the description and
 * photo and sets the message shown above the card.
 */
package com.beltato.gs.presentation.screens

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.IssueCreateRequest
import com.beltato.gs.data.network.LocationDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.theme.SuccessContainerGreen
import com.beltato.gs.presentation.theme.SuccessGreen

// Incident report: location, category, priority, description and an optional photo
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IssueReportScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts null and is set by the location load only when a loaded location's id matches
    // NetworkClient.currentLocationId.
    val selectedLocation = remember { mutableStateOf<LocationDto?>(null) }
    val locationDropdownExpanded = remember { mutableStateOf(false) }
    val locations = remember { mutableStateOf<List<LocationDto>>(emptyList()) }
    // Category and priority start at these strings and are sent unchanged unless the form content
    // writes new values.
    val category = remember { mutableStateOf("Equipment") }
    val priority = remember { mutableStateOf("NORMAL") }
    val description = remember { mutableStateOf("") }
    // capturedPhoto receives the edited picture from EditedPhotoStep, while rawCapturedBitmap
    // holds the unedited camera picture that the editor opens with.
    val capturedPhoto = remember { mutableStateOf<Bitmap?>(null) }
    val rawCapturedBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val showEditorDialog = remember { mutableStateOf(false) }
    val isSubmitting = remember { mutableStateOf(false) }
    val successMessage = remember { mutableStateOf<String?>(null) }

    // PhotoCaptureLaunchers is a data class, so it destructures into the camera launcher and then
    // the permission launcher, in that order.
    val (cameraLauncher, cameraPermissionLauncher) = rememberPhotoCapture(rawCapturedBitmap, showEditorDialog)

    // Keyed on Unit, so the list loads once when the screen enters composition and not on every
    // recomposition; a thrown error leaves the list empty.
    LaunchedEffect(Unit) {
        try {
            val response = NetworkClient.api.getLocations("Bearer ${NetworkClient.authToken ?: ""}")
            if (response.isSuccessful) {
                // A missing body, data or locations field gives an empty list rather than null.
                val list = response.body()?.data?.locations.orEmpty()
                locations.value = list
                selectedLocation.value = list.find { it.id == NetworkClient.currentLocationId }
            }
        } catch (e: Exception) {
            // Locations unavailable; the picker stays empty
        }
    }

    // Composed on every pass, so the editor dialog appears as soon as the camera callback sets the
    // flag and stores a raw bitmap.
    EditedPhotoStep(rawCapturedBitmap, showEditorDialog, capturedPhoto)

    // Rebuilt on each recomposition, but it receives the same state objects, so values written
    // inside the card persist.
    val content = IssueReportScreenContent(
        selectedLocation, locationDropdownExpanded, locations, category, priority, description,
        capturedPhoto, context, cameraLauncher, cameraPermissionLauncher, rawCapturedBitmap,
        showEditorDialog, isSubmitting, scope, successMessage
    )

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Lapor Kendala Lapangan", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color(0xFFF8FAFC))
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Shown above the card only while a message is set.
            successMessage.value?.let { msg ->
                SuccessMessageText(msg)
            }
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                with(content) { Content() }
            }
        }
    }
}

/**
 * Reads the current form values and posts them. On every outcome, including exceptions and
 * non-success responses, it sets isSubmitting back to false, so a caller that set it to true
 * beforehand always gets it cleared.
 */
internal suspend fun submitReport(
    selectedLocation: MutableState<LocationDto?>,
    category: MutableState<String>,
    priority: MutableState<String>,
    description: MutableState<String>,
    successMessage: MutableState<String?>,
    capturedPhoto: MutableState<Bitmap?>,
    isSubmitting: MutableState<Boolean>
) {
    try {
        val location = selectedLocation.value
        // With no selected location, the id falls back to NetworkClient.currentLocationId and both
        // coordinates become 0.0.
        val response = NetworkClient.api.createIssue(
            "Bearer ${NetworkClient.authToken ?: ""}",
            IssueCreateRequest(
                location?.id ?: NetworkClient.currentLocationId,
                category.value,
                priority.value,
                description.value,
                location?.latitude ?: 0.0,
                location?.longitude ?: 0.0
            )
        )
        // A non-success response changes nothing except isSubmitting: no message is shown and the
        // form is kept.
        if (response.isSuccessful) {
            successMessage.value = "Laporan Kerusakan Berhasil Dikirim dan Di-Assign untuk Divisi Maintenance!"
            // Only the description and photo are cleared; location, category and priority stay for
            // the next report.
            description.value = ""
            capturedPhoto.value = null
        }
    } catch (e: Exception) {
        // Not sent; the form keeps its values for another try
    } finally {
        isSubmitting.value = false
    }
}

/** The green confirmation shown after a submission; the request screen shows it too. */
@Composable
internal fun SuccessMessageText(msg: String) {
    // Full-width text on a light green rounded box, padded 12dp inside.
    Text(
        text = msg,
        modifier = Modifier
            .fillMaxWidth()
            .background(SuccessContainerGreen, RoundedCornerShape(10.dp))
            .padding(12.dp),
        color = SuccessGreen,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}
