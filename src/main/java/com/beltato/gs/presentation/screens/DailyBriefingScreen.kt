/*
 * Loads today's briefing once when the screen enters composition and lets the user acknowledge it.
 * Four remembered states drive the UI (briefing, isLoading, isAcknowledging, errorMessage): the
 * column shows a spinner, then either a message when no briefing came back or the card plus an
 * acknowledge control. Acknowledging runs in the screen's coroutine scope, marks the local copy as
 * read on success and then calls onAcknowledged, so the screen shows the read row without loading
 * again.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.DailyBriefingDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.CriticalRed
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DailyBriefingScreen(
    onBack: () -> Unit,
    onAcknowledged: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val briefing = remember { mutableStateOf<DailyBriefingDto?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val isAcknowledging = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so the load runs once each time the screen enters composition and is never
    // retried from here.
    LaunchedEffect(Unit) {
        try {
            val auth = "Bearer ${NetworkClient.authToken ?: ""}"
            // A blank location id is sent as null instead of as an empty value.
            val response = NetworkClient.api.getMobileToday(auth, NetworkClient.currentLocationId.ifBlank { null })
            // A failed response or a body without a briefing leaves briefing null, which shows the
            // no-briefing text instead of an error.
            briefing.value = response.body()?.data?.briefing
        } catch (e: Exception) {
            errorMessage.value = "Gagal memuat briefing: ${e.localizedMessage}"
        } finally {
            // Runs on success and failure alike, so the spinner goes away once the call ends.
            isLoading.value = false
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Briefing Harian", fontSize = 17.sp, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, contentDescription = "Kembali") }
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
            // Read once into a local so the null check below smart-casts it inside the branches.
            val current = briefing.value
            // Loading is checked first, so neither the empty text nor the card shows while the
            // request is pending.
            if (isLoading.value) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally), color = BrandGreen)
            } else if (current == null) {
                // With no briefing, errorMessage can only have been set by the load, so it shows
                // the load error or, if null, the fallback text.
                Text(errorMessage.value ?: "Belum ada briefing untuk hari ini.", fontSize = 13.sp, color = Color.Gray)
            } else {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                ) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(current.title, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = Color(0xFF1E293B))
                        // The author line is left out when author is null.
                        current.author?.let { Text("Oleh $it", fontSize = 12.sp, color = Color.Gray) }
                        // Sections hide themselves when blank, so a briefing with only a title
                        // shows just the header lines.
                        BriefingSection("🎯 Target Hari Ini", current.targetHariIni)
                        BriefingSection("🏷️ Promo Hari Ini", current.promoHariIni)
                        BriefingSection("🚫 Menu Tidak Tersedia", current.menuUnavailable)
                        BriefingSection("📌 Catatan Penting", current.catatanPenting)
                        BriefingSection("💬 Pesan Manager", current.pesanManager)
                    }
                }

                // Once a briefing is shown, errorMessage only ever holds an acknowledge failure,
                // displayed under the card.
                errorMessage.value?.let { Text(it, color = CriticalRed, fontSize = 12.sp) }

                // After acknowledgement the button is replaced by this row, so it cannot be sent
                // again from this screen.
                if (current.isAcknowledged) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.CheckCircle, contentDescription = null, tint = Color(0xFF10B981), modifier = Modifier.size(20.dp))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text("Briefing sudah dibaca", fontWeight = FontWeight.SemiBold, fontSize = 13.sp, color = Color(0xFF166534))
                    }
                } else {
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                // Raised before the request, so the button is disabled and shows
                                // the spinner while it runs; the old error is cleared for the new
                                // attempt.
                                isAcknowledging.value = true
                                errorMessage.value = null
                                try {
                                    // Only the token is sent; no briefing id goes with the
                                    // acknowledgement.
                                    val response = NetworkClient.api.ackMobileBriefing("Bearer ${NetworkClient.authToken ?: ""}")
                                    if (response.isSuccessful) {
                                        // Copies the captured current with isAcknowledged set; the
                                        // new value triggers recomposition, which swaps the button
                                        // for the read row.
                                        briefing.value = current.copy(isAcknowledged = true)
                                        onAcknowledged()
                                    } else {
                                        // Uses the message from the body when there is one,
                                        // otherwise the fixed text.
                                        errorMessage.value = response.body()?.message ?: "Gagal mengonfirmasi briefing."
                                    }
                                } catch (e: Exception) {
                                    errorMessage.value = "Koneksi ke server bermasalah: ${e.localizedMessage}"
                                } finally {
                                    // Reset after success, failure or exception alike, so the
                                    // button always becomes usable again.
                                    isAcknowledging.value = false
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        enabled = !isAcknowledging.value,
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
                    ) {
                        // The spinner takes the label's place inside the button while the request
                        // runs.
                        if (isAcknowledging.value) {
                            CircularProgressIndicator(color = Color.White, modifier = Modifier.size(22.dp))
                        } else {
                            Text("Saya Sudah Membaca", fontWeight = FontWeight.Bold, fontSize = 15.sp)
                        }
                    }
                }
            }
        }
    }
}

// A section is left out when the briefing has no text for it.
@Composable
private fun BriefingSection(label: String, value: String?) {
    // isNullOrBlank also hides whitespace-only text, so a value of "  " hides the section just
    // like null or empty.
    if (!value.isNullOrBlank()) {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(label, fontWeight = FontWeight.SemiBold, fontSize = 12.sp, color = Color(0xFF475569))
            // value is smart-cast to non-null by the check above.
            Text(value, fontSize = 13.sp, color = Color(0xFF1E293B))
        }
    }
}
