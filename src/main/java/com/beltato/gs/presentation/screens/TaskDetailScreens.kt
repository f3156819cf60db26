/*
 * Three thin entry screens share one detail screen and differ only in title and fallback action:
 * special tasks and pending jobs fall back to COMPLETE, incidents to RESOLVE. The shared screen
 * fetches the task once per id, shows it in a card, takes an optional note and renders one button
 * per action. A tap posts the action with the note and calls onSubmitSuccess only when the server
 * reports success. Loading, submitting, note and error live in remembered state local to the
 * screen, so they start fresh whenever it enters composition again.
 */
package com.beltato.gs.presentation.screens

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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

import com.beltato.gs.data.network.MobileTaskDetailData
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.data.network.SubmitTaskActionRequest
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.CriticalRed

@Composable
fun SpecialTaskDetailScreen(id: String, onBackClick: () -> Unit, onSubmitSuccess: () -> Unit) {
    TaskActionDetailScreen(id, "Tugas Khusus", "COMPLETE", onBackClick, onSubmitSuccess)
}

@Composable
fun PendingJobScreen(id: String, onBackClick: () -> Unit, onSubmitSuccess: () -> Unit) {
    TaskActionDetailScreen(id, "Pekerjaan Tertunda", "COMPLETE", onBackClick, onSubmitSuccess)
}

@Composable
fun IncidentDetailScreen(id: String, onBackClick: () -> Unit, onSubmitSuccess: () -> Unit) {
    TaskActionDetailScreen(id, "Detail Insiden", "RESOLVE", onBackClick, onSubmitSuccess)
}

/**
 * Loads one task and offers a button per allowed action (or the screen's default action); the
 * optional note goes along as payload {"note": ...}.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TaskActionDetailScreen(
    id: String,
    screenTitle: String,
    defaultAction: String,
    onBackClick: () -> Unit,
    onSubmitSuccess: () -> Unit
) {
    // detail stays null until a load succeeds; isLoading starts true so every button is disabled
    // until the first fetch ends; errorMessage is shared by load and submit failures.
    val detail = remember { mutableStateOf<MobileTaskDetailData?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val isSubmitting = remember { mutableStateOf(false) }
    val noteText = remember { mutableStateOf("") }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on id, so a new id cancels the running fetch and starts another. isLoading is set
    // false in finally whether the call succeeded, returned an error or threw, and a successful
    // reply with a null data field counts as a failure.
    LaunchedEffect(id) {
        try {
            val response = NetworkClient.api.getMobileTaskDetail("Bearer ${NetworkClient.authToken ?: ""}", id)
            if (response.isSuccessful && response.body()?.data != null) {
                detail.value = response.body()!!.data
            } else {
                errorMessage.value = "Gagal memuat detail tugas."
            }
        } catch (e: Exception) {
            errorMessage.value = "Gagal memuat detail tugas."
        } finally {
            isLoading.value = false
        }
    }

    // Launched in the screen's coroutine scope, so a submit still in flight is cancelled if the
    // screen leaves composition. The error is cleared first so an old message does not stay on
    // screen during a new attempt.
    val submitAction: (String) -> Unit = { action ->
        coroutineScope.launch {
            isSubmitting.value = true
            errorMessage.value = null
            try {
                // A blank or whitespace-only note sends a null payload; any other note is sent
                // untrimmed, e.g. " ok " goes as is while "   " sends null.
                val payload = if (noteText.value.isNotBlank()) mapOf("note" to noteText.value) else null
                val response = NetworkClient.api.submitMobileTaskAction(
                    "Bearer ${NetworkClient.authToken ?: ""}",
                    id,
                    SubmitTaskActionRequest(action, payload)
                )
                // Success needs both an HTTP success and success == true in the body; a 2xx reply
                // with success false or missing shows the server's message, or the generic text
                // when that message is null.
                if (response.isSuccessful && response.body()?.success == true) {
                    onSubmitSuccess()
                } else {
                    errorMessage.value = response.body()?.message ?: "Gagal mengirim aksi."
                }
            } catch (e: Exception) {
                // Any thrown exception ends in the generic message, and onSubmitSuccess is not
                // called.
                errorMessage.value = "Gagal mengirim aksi."
            } finally {
                isSubmitting.value = false
            }
        }
    }

    // A null or empty allowedActions list, including while loading or after a failed load, falls
    // back to the single default action; e.g. an incident whose list is [] shows one RESOLVE
    // button.
    val actions = detail.value?.allowedActions?.takeIf { it.isNotEmpty() } ?: listOf(defaultAction)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(screenTitle, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back")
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
            // The bar shows only while the fetch runs; the note field and buttons below stay
            // visible throughout.
            if (isLoading.value) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = BrandGreen)
            }
            detail.value?.let { task ->
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                ) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(task.title, color = Color(0xFF0F172A), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        // Null category, priority or estimatedTime values are dropped before
                        // joining, so no stray separators appear; e.g. only category and
                        // estimatedTime gives "category • time".
                        Text(
                            listOfNotNull(task.category, task.priority, task.estimatedTime).joinToString(" • "),
                            color = Color(0xFF64748B),
                            fontSize = 12.sp
                        )
                        task.sectionTitle?.let { Text(it, color = Color(0xFF334155), fontSize = 12.sp) }
                    }
                }
            }
            OutlinedTextField(
                value = noteText.value,
                onValueChange = { noteText.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Catatan (opsional)") }
            )
            errorMessage.value?.let { Text(it, color = CriticalRed, fontSize = 12.sp) }
            // Every button is disabled while loading and during any submit, so these buttons start
            // at most one action request at a time; each label is the raw action code.
            actions.forEach { action ->
                Button(
                    onClick = { submitAction(action) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading.value && !isSubmitting.value,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
                ) {
                    Text(action, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
