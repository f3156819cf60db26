/*
 * Shows the check-out screen: a shift summary with a live clock, task counters, a status banner,
 * an optional note field and a check-out button. When the screen starts, one effect ticks the
 * clock every second and loads the user's tasks once, which sets the counters, the list of
 * unfinished tasks and a load-failure flag. The button reads that state to either call the
 * check-out API straight away or first open a confirmation dialog. The API call runs in a scope
 * tied to the screen, and a submitting flag disables the button and shows a spinner until the call
 * ends.
 */
package com.beltato.gs.presentation.screens

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.components.UnfinishedTasksCheckoutDialog
import com.beltato.gs.presentation.theme.InterFontFamily
import com.beltato.gs.presentation.theme.BrandGreen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.beltato.gs.presentation.theme.TaskCompletedContainer
import com.beltato.gs.presentation.theme.TaskPendingContainer
import com.beltato.gs.presentation.theme.TaskCompletedBorder
import com.beltato.gs.presentation.theme.TaskPendingBorder
import com.beltato.gs.presentation.theme.TaskCompletedGreen
import com.beltato.gs.presentation.theme.TaskPendingAmber

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckOutScreen(
    onNavigateBack: () -> Unit,
    onCheckOutSuccess: () -> Unit
) {
    // Captured here so the check-out coroutine can show Toasts after this composable call has
    // returned.
    val context = LocalContext.current
    // This starting text is shown only until the ticking loop in the effect below writes the
    // formatted current time on its first pass.
    var currentTimeString by remember { mutableStateOf("18:00:15") }
    val coroutineScope = rememberCoroutineScope()

    // Submission and task verification states
    var isSubmitting by remember { mutableStateOf(false) }
    // Sent with the check-out request when it is not blank; empty or whitespace-only text is sent
    // as null.
    var notes by remember { mutableStateOf("") }
    var tasks by remember { mutableStateOf<List<MobileTaskDto>>(emptyList()) }
    // Drives both the check-out routing and the dialog contents; it stays empty until a load
    // succeeds.
    var unfinishedTasks by remember { mutableStateOf<List<MobileTaskDto>>(emptyList()) }
    var showUnfinishedDialog by remember { mutableStateOf(false) }
    
    // All four counters are set once, from the loaded list, and stay at 0 if the load fails.
    var pendingCount by remember { mutableIntStateOf(0) }
    var completedCount by remember { mutableIntStateOf(0) }
    var incidentCount by remember { mutableIntStateOf(0) }
    var requestCount by remember { mutableIntStateOf(0) }
    // Set when the task list could not be loaded, so nothing claims that all tasks are done.
    var tasksLoadFailed by remember { mutableStateOf(false) }

    // The Unit key makes this run once when the screen enters composition, and it is cancelled
    // when the screen leaves, which also stops the child clock loop.
    LaunchedEffect(Unit) {
        // The formatter is created once and reused by the clock loop, which runs on this effect's
        // own coroutine.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        // Keep the displayed time ticking
        launch {
            // The loop is launched as a child so the task load below runs at the same time instead
            // of waiting. It ends only when the effect is cancelled.
            while (true) {
                currentTimeString = sdf.format(Date())
                delay(1000)
            }
        }

        // Load task list
        try {
            // If the load fails or throws, every counter stays 0 and tasksLoadFailed is set: the
            // banner says so, and check-out still asks for confirmation in the dialog.
            val userToken = NetworkClient.authToken ?: ""
            // The token is sent as a Bearer authorization header.
            val tasksResponse = NetworkClient.api.getMobileTasks("Bearer $userToken")
            // The list counts as loaded only if the response succeeded and the nested tasks list
            // is non-null; anything else takes the failure branch. A loaded empty list sets every
            // counter to 0 without flagging a failure, so check-out then goes straight to the API.
            if (tasksResponse.isSuccessful && tasksResponse.body()?.data?.tasks != null) {
                // This reads again the same body fields that the condition just above checked for
                // null.
                val list = tasksResponse.body()!!.data!!.tasks!!
                tasks = list
                
                // Filter unfinished tasks (!= COMPLETED, != RESOLVED, != DONE, != APPROVED, != CLOSED)
                unfinishedTasks = list.filter { task ->
                    task.status != "COMPLETED" && 
                    task.status != "RESOLVED" && 
                    task.status != "DONE" && 
                    task.status != "APPROVED" && 
                    task.status != "CLOSED"
                }
                
                // Status matching is exact and case-sensitive, so any status that is not one of
                // the five strings counts as pending. For example, statuses COMPLETED, DONE, OPEN,
                // OPEN, CLOSED give pendingCount 2 and completedCount 5 - 2 = 3.
                pendingCount = unfinishedTasks.size
                completedCount = list.size - pendingCount
                // These two counts look only at taskType and ignore status, so a task can be
                // counted here and also under Done or Pending.
                incidentCount = list.count { it.taskType == "INCIDENT" }
                requestCount = list.count { it.taskType == "PENDING" }
            } else {
                // A non-success response or a missing list leaves every counter at 0. This flag
                // then keeps the banner from reporting success and sends check-out through the
                // dialog.
                tasksLoadFailed = true
            }
        } catch (e: Exception) {
            // Keep default values
            if (e is CancellationException) throw e
            // Reached only for errors other than cancellation, because cancellation is rethrown
            // just above so that leaving the screen mid-request is not shown as a failed load.
            tasksLoadFailed = true
        }
    }

    // Both the direct button path and the dialog's force option call this. It runs in the screen's
    // remembered scope, so the request is cancelled if the screen leaves composition.
    val executeCheckOutApi: () -> Unit = {
        coroutineScope.launch {
            // While this is true the button is disabled, which stops a second tap from starting a
            // parallel request.
            isSubmitting = true
            try {
                val userToken = NetworkClient.authToken ?: ""

                // Mock Success for Demo Mode
                if (NetworkClient.isTestMode) {
                    // In test mode the function returns before any network call. The finally block
                    // still runs and sets the flag to false again.
                    isSubmitting = false
                    Toast.makeText(context, "Check-Out Successful! 🌙", Toast.LENGTH_SHORT).show()
                    onCheckOutSuccess()
                    return@launch
                }

                // API call for check out, with the shift note when there is one
                val checkOutResponse = NetworkClient.api.mobileCheckOut(
                    "Bearer $userToken",
                    notes.ifBlank { null }
                )

                // Only a successful HTTP status navigates away. Any other status keeps the user on
                // this screen, and the finally block re-enables the button.
                if (checkOutResponse.isSuccessful) {
                    Toast.makeText(context, "Check-Out Successful! 📝", Toast.LENGTH_SHORT).show()
                    onCheckOutSuccess()
                } else {
                    Toast.makeText(context, "Failed to check out. Please try again later.", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception from the request is shown with its message, and the user stays on
                // this screen so they can try again.
                Toast.makeText(context, "Network error during check out: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            } finally {
                // This runs on every path, including after onCheckOutSuccess, so the flag is
                // cleared whether or not navigation happened.
                isSubmitting = false
            }
        }
    }

    // Open tasks, or a list that failed to load, route through the confirmation dialog. Only a
    // loaded empty list calls the API directly.
    val onCheckOutClicked: () -> Unit = {
        if (unfinishedTasks.isNotEmpty() || tasksLoadFailed) {
            // The dialog receives the unfinished list. After a failed load that list is empty,
            // even though the dialog is shown.
            showUnfinishedDialog = true
        } else {
            // This branch is also taken if the button is tapped before the task load finishes,
            // because the list is still empty and no failure has been flagged yet.
            executeCheckOutApi()
        }
    }

    // Dismissing the dialog leaves the screen through onNavigateBack instead of returning to the
    // form. Only the force option goes on to check out.
    if (showUnfinishedDialog) {
        UnfinishedTasksCheckoutDialog(
            unfinishedTasks = unfinishedTasks,
            onDismiss = {
                showUnfinishedDialog = false
                onNavigateBack()
            },
            onForceCheckOut = {
                showUnfinishedDialog = false
                executeCheckOutApi()
            }
        )
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Check Out", fontWeight = FontWeight.Bold, fontFamily = InterFontFamily) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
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
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Summary Card
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        "⏳ Shift Summary",
                        fontWeight = FontWeight.Bold,
                        fontFamily = InterFontFamily,
                        fontSize = 14.sp,
                        color = Color(0xFF1E293B)
                    )
                    
                    Spacer(modifier = Modifier.height(12.dp))
                    
                    // Clock-in fixed time vs clock-out scheduled
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("Shift Duration:", fontFamily = InterFontFamily, fontSize = 12.sp, color = Color.Gray)
                        Spacer(modifier = Modifier.weight(1f))
                        // The start of the range is fixed text, and the end comes from the clock
                        // loop, so it changes every second.
                        Text("08:00:00 - $currentTimeString", fontFamily = InterFontFamily, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    
                    // Task breakdown grid layout
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Completed
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .background(Color(0xFFF0FDF4), RoundedCornerShape(8.dp))
                                .padding(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text("Done", fontSize = 11.sp, color = Color.Gray)
                            // This equals the list size minus the pending count, so it covers all
                            // five finished statuses together.
                            Text("$completedCount", fontWeight = FontWeight.Bold, fontSize = 16.sp, color = Color(0xFF166534))
                        }
                        // Pending
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .background(Color(0xFFFEFCE8), RoundedCornerShape(8.dp))
                                .padding(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text("Pending", fontSize = 11.sp, color = Color.Gray)
                            // This is the same number as the unfinished list size, so it matches
                            // what the dialog receives.
                            Text("$pendingCount", fontWeight = FontWeight.Bold, fontSize = 16.sp, color = Color(0xFF854D0E))
                        }
                        // Incident
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .background(Color(0xFFFFF1F2), RoundedCornerShape(8.dp))
                                .padding(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text("Incident", fontSize = 11.sp, color = Color.Gray)
                            Text("$incidentCount", fontWeight = FontWeight.Bold, fontSize = 16.sp, color = Color(0xFF881337))
                        }
                        // Request
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .background(Color(0xFFEFF6FF), RoundedCornerShape(8.dp))
                                .padding(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text("Request", fontSize = 11.sp, color = Color.Gray)
                            // This counts tasks whose taskType is "PENDING". It is separate from
                            // the Pending tile, which is based on status.
                            Text("$requestCount", fontWeight = FontWeight.Bold, fontSize = 16.sp, color = Color(0xFF1E3A8A))
                        }
                    }
                }
            }

            // Status of tasks banner; a list that failed to load is not "all done"
            val allTasksDone = pendingCount == 0 && !tasksLoadFailed
            // The banner is "done" for a loaded list with no unfinished tasks, including an empty
            // one. Until the load returns, the counters are 0 and the flag is false, so the banner
            // shows the completed style.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = if (allTasksDone) TaskCompletedContainer else TaskPendingContainer
                ),
                border = BorderStroke(1.dp, if (allTasksDone) TaskCompletedBorder else TaskPendingBorder)
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = if (allTasksDone) Icons.Default.CheckCircle else Icons.Default.Warning,
                        contentDescription = "Status",
                        tint = if (allTasksDone) TaskCompletedGreen else TaskPendingAmber,
                        modifier = Modifier.size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Column {
                        // The banner colour, the icon and both lines of text all switch on
                        // allTasksDone; a failed load has its own first line.
                        Text(
                            text = if (tasksLoadFailed) "Task list could not be loaded." else if (allTasksDone) "All tasks well completed!" else "You still have $pendingCount unfinished tasks.",
                            fontFamily = InterFontFamily,
                            fontWeight = FontWeight.Bold,
                            fontSize = 12.sp,
                            color = Color(0xFF1E293B)
                        )
                        // A failed load makes allTasksDone false, so this line shows the pending
                        // advice even though no tasks are known.
                        Text(
                            text = if (allTasksDone) "You can directly clock out below." else "Complete or verify pending tasks before check-out.",
                            fontFamily = InterFontFamily,
                            fontSize = 11.sp,
                            color = Color.Gray
                        )
                    }
                }
            }

            // Check-out notes
            OutlinedTextField(
                value = notes,
                onValueChange = { notes = it },
                label = { Text("Notes (optional)", fontFamily = InterFontFamily) },
                placeholder = { Text("Add a note about your shift", fontFamily = InterFontFamily) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                maxLines = 4,
                minLines = 2
            )

            // With fill set to false, the weight takes only spare space and does not force the
            // column to fill its height.
            Spacer(modifier = Modifier.weight(1f, fill = false))

            // The click goes through onCheckOutClicked, never directly to the API, so the dialog
            // routing always applies.
            Button(
                onClick = onCheckOutClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(54.dp),
                enabled = !isSubmitting,
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
            ) {
                // The spinner replaces the label for as long as a check-out request is in flight.
                if (isSubmitting) {
                    CircularProgressIndicator(color = Color.White, modifier = Modifier.size(22.dp))
                } else {
                    // The time shown comes from the same clock loop as the summary row, so both
                    // stay in step.
                    Text("Clock Out at $currentTimeString", fontWeight = FontWeight.Bold, fontFamily = InterFontFamily, fontSize = 16.sp)
                }
            }
        }
    }
}
