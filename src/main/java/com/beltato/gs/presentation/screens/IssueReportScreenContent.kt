/*
 * Draws the body of an issue-report form in Jetpack Compose: an outlet dropdown, category and
 * priority chip groups, a description field, a camera card with a photo preview, and a submit
 * button. All form state lives in MutableState holders passed to the constructor. The composable
 * reads them to draw and writes them from click handlers, and each write recomposes whatever read
 * that value. Camera capture goes through two activity-result launchers, and the camera permission
 * is checked before each launch. Submission is handed to SubmitReportAction with the same state
 * holders, while isSubmitting disables the button and swaps its label for a spinner.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.beltato.gs.data.network.LocationDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.beltato.gs.presentation.theme.BrandOrange

/**
 * Holds no state of its own: every constructor value is a handle or launcher owned by the caller,
 * so changes made here are visible to the caller and survive only as long as the caller keeps
 * those holders.
 */
internal class IssueReportScreenContent(
    private val selectedLocation: MutableState<LocationDto?>,
    private val locationDropdownExpanded: MutableState<Boolean>,
    private val locations: MutableState<List<LocationDto>>,
    private val category: MutableState<String>,
    private val priority: MutableState<String>,
    private val description: MutableState<String>,
    private val capturedPhoto: MutableState<Bitmap?>,
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val rawCapturedBitmap: MutableState<Bitmap?>,
    private val showEditorDialog: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val successMessage: MutableState<String?>
) {
    /**
     * Reading any .value inside this function subscribes the composition to that state, so a write
     * from a handler, such as a chip click, redraws the form with the new selection.
     */
    @Composable
    fun ColumnScope.Content() {
        // The 12dp spacedBy applies between every pair of children, so each extra 4dp Spacer below
        // makes a visible gap of 12 + 4 + 12 = 28dp between two sections, against 12dp elsewhere.
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // 1. Picker Lokasi / Outlet Terkait
            Text(
                text = "Lokasi / Outlet Terkait",
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
                color = Color(0xFF0F172A)
            )
            // Box stacks its children, so the clickable overlay and the DropdownMenu are both
            // anchored to the text field's bounds.
            Box {
                // readOnly plus an empty onValueChange means the only way to change this text is
                // choosing a menu item; with nothing chosen it shows the placeholder string
                // instead of a name.
                OutlinedTextField(
                    value = selectedLocation.value?.name ?: "Pilih Outlet...",
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    readOnly = true,
                    trailingIcon = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) }
                )
                // The text field consumes taps itself, so the tap target lies over it.
                Box(modifier = Modifier.matchParentSize().clickable { locationDropdownExpanded.value = true })
                // Tapping outside the menu or pressing back triggers onDismissRequest, which
                // collapses it without changing the selection.
                DropdownMenu(
                    expanded = locationDropdownExpanded.value,
                    onDismissRequest = { locationDropdownExpanded.value = false }
                ) {
                    // One item per entry in locations.value, in list order; if the list is empty
                    // the menu still opens but shows nothing. Choosing an item stores the whole
                    // LocationDto, not just its name, and closes the menu.
                    locations.value.forEach { loc ->
                        DropdownMenuItem(
                            text = { Text(loc.name, fontSize = 13.sp) },
                            onClick = {
                                selectedLocation.value = loc
                                locationDropdownExpanded.value = false
                            }
                        )
                    }
                }
            }

            // 2. Picker Kategori Kerusakan (Equpment, Safety, Cleanliness, Stock)
            Text(
                text = "Kategori Kerusakan / Kendala",
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
                color = Color(0xFF0F172A)
            )

            // Kategori Row 1: Equpment & Safety
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Category is single-select by string equality: the value stored is the string
                // assigned in onClick, not the label text. If category holds any string other than
                // the four assigned here, no chip appears selected.
                FilterChip(
                    selected = category.value == "Equipment",
                    onClick = { category.value = "Equipment" },
                    label = { Text("Equpment", fontSize = 12.sp) }
                )
                FilterChip(
                    selected = category.value == "Safety",
                    onClick = { category.value = "Safety" },
                    label = { Text("Safety", fontSize = 12.sp) }
                )
            }

            // Kategori Row 2: Cleanliness & Stock
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Continues the same category group on a second row; a click here replaces
                // whatever the first row set, because all four chips write the one category
                // holder.
                FilterChip(
                    selected = category.value == "Cleanliness",
                    onClick = { category.value = "Cleanliness" },
                    label = { Text("Cleanliness", fontSize = 12.sp) }
                )
                FilterChip(
                    selected = category.value == "Stock",
                    onClick = { category.value = "Stock" },
                    label = { Text("Stock", fontSize = 12.sp) }
                )
            }

            // Adds 4dp on top of the column's 12dp spacing, as the other section separators do.
            Spacer(modifier = Modifier.height(4.dp))

            // 3. Picker Prioritas SLA OPS (CRITICAL, HIGH, NORMAL)
            Text(
                text = "Prioritas SLA Penyelesaian",
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
                color = Color(0xFF0F172A)
            )
            // Priority works like category: only the bare key CRITICAL, HIGH or NORMAL is stored.
            // The hour figure and colour in each label are display only, so changing them does not
            // change what is submitted.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                FilterChip(
                    selected = priority.value == "CRITICAL",
                    onClick = { priority.value = "CRITICAL" },
                    label = { Text("CRITICAL (0.5H)", fontSize = 11.sp, color = Color(0xFFD32F2F), fontWeight = FontWeight.Bold) }
                )
                FilterChip(
                    selected = priority.value == "HIGH",
                    onClick = { priority.value = "HIGH" },
                    label = { Text("HIGH (4H)", fontSize = 11.sp, color = Color(0xFFF57C00), fontWeight = FontWeight.Bold) }
                )
                FilterChip(
                    selected = priority.value == "NORMAL",
                    onClick = { priority.value = "NORMAL" },
                    label = { Text("NORMAL (12H)", fontSize = 11.sp, color = Color(0xFF2E7D32), fontWeight = FontWeight.Bold) }
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            // 4. Deskripsi Detail / Gejala
            Text(
                text = "Deskripsi Detail & Gejala *",
                fontWeight = FontWeight.Bold,
                fontSize = 13.sp,
                color = Color(0xFF0F172A)
            )
            // Every keystroke is written straight back to description, so the holder always
            // matches the field. The height is fixed at 110dp whatever the text length.
            OutlinedTextField(
                value = description.value,
                onValueChange = { description.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(110.dp),
                shape = RoundedCornerShape(8.dp),
                placeholder = { Text("Jelaskan detail kerusakan...", fontSize = 12.sp) },
            )

            Spacer(modifier = Modifier.height(4.dp))

            // 5. Unggah Foto Bukti Kerusakan / Gejala
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF8FAFC)),
                border = CardDefaults.outlinedCardBorder().copy(brush = SolidColor(Color(0xFFE2E8F0)))
            ) {
                // Centres the icon, captions, button and preview horizontally inside the card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Default.PhotoCamera,
                        contentDescription = "Kamera Bukti Kerusakan",
                        tint = Color(0xFF00A885),
                        modifier = Modifier.size(26.dp)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "Lampirkan Foto Bukti (Opsional)",
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp,
                        color = Color(0xFF2D3436)
                    )
                    Text(
                        text = "Klik tombol di bawah ini untuk mengambil langsung foto dari kamera perangkat",
                        fontSize = 10.sp,
                        color = Color(0xFF636E72),
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // The permission is checked on every click rather than once, since the user
                    // can revoke it in system settings while the screen stays open.
                    OutlinedButton(
                        onClick = {
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    android.Manifest.permission.CAMERA
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // The camera contract takes Void? as input, so null is the only
                                // argument. Its Bitmap? result goes to the callback registered
                                // with cameraLauncher, not back to this click.
                                cameraLauncher.launch(null)
                            } else {
                                // This branch only asks for the permission; the camera does not
                                // open on this click, and the Boolean grant result goes to
                                // cameraPermissionLauncher's callback.
                                cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
                            }
                        },
                        shape = RoundedCornerShape(6.dp),
                        modifier = Modifier.height(36.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.PhotoCamera,
                            contentDescription = "Buka Kamera",
                            modifier = Modifier.size(16.dp)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text("Ambil Foto Langsung", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }

                    // The preview block shows only when a bitmap is present; the !! below relies
                    // on this check, and both reads happen in the same composition pass.
                    if (capturedPhoto.value != null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        // Crop scales the bitmap to fill the full width and 100dp height, trimming
                        // whatever overflows, so the preview can cut off edges of the photo.
                        Image(
                            bitmap = capturedPhoto.value!!.asImageBitmap(),
                            contentDescription = "Pratinjau Bukti Kerusakan",
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(100.dp)
                                .clip(RoundedCornerShape(8.dp))
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Bukti Gejala Diupload",
                                textAlign = TextAlign.Center,
                                fontSize = 11.sp,
                                color = Color(0xFF2E7D32),
                                fontWeight = FontWeight.Black
                            )

                            Spacer(modifier = Modifier.width(6.dp))

                            Text(
                                text = "•",
                                textAlign = TextAlign.Center,
                                fontSize = 14.sp,
                                color = Color(0xFFB2BEC3),
                                fontWeight = FontWeight.Black
                            )

                            Spacer(modifier = Modifier.width(6.dp))
                            // Reopens the camera without clearing capturedPhoto first, so the old
                            // preview stays on screen until a new value is written to that holder.
                            TextButton(
                                onClick = {
                                    cameraLauncher.launch(null)
                                }
                            ) {
                                Text(
                                    text = "Hapus & Foto Ulang",
                                    fontSize = 10.sp,
                                    color = Color(0xFFD32F2F),
                                    fontWeight = FontWeight.Black
                                )
                            }
                        }

                    }
                }
            }

            // In the submit button below, a new SubmitReportAction is built on every recomposition
            // from the current holders and passed as onClick. While isSubmitting is true the
            // button is disabled, so taps do not start a second submission.
            Spacer(modifier = Modifier.height(4.dp))

            // 6. Button Action Lapor Isu
            Button(
                onClick = SubmitReportAction(
                    scope, description, isSubmitting, selectedLocation, category, priority,
                    successMessage, capturedPhoto
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                enabled = !isSubmitting.value,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BrandOrange)
            ) {
                // The spinner replaces the label only while isSubmitting is true. The button keeps
                // its 48dp height, so the layout does not jump when the state flips.
                if (isSubmitting.value) {
                    CircularProgressIndicator(
                        strokeWidth = 2.dp,
                        color = Color.White,
                        modifier = Modifier.size(20.dp)
                    )
                } else {
                    // Shown whenever isSubmitting is false, including after a submission ends,
                    // because only that flag is read here.
                    Text("Kirim Laporan Kerusakan ke Divisi Terkait ⚡", fontWeight = FontWeight.Black)
                }
            }
        }
    }
}
