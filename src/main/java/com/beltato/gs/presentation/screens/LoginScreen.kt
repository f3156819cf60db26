/*
 * Renders the login screen and drives three ways in: email and password, Google sign-in, and a
 * registration screen, all sharing state holders remembered across recompositions. The Google path
 * starts an activity through a result launcher, reads the account's ID token and hands it,
 * together with the dialog and pending-data holders, to performGoogleAuth inside a coroutine.
 * Email login goes through performLogin with the loading and error holders. The registration path
 * ends in processLoginResponse, which fills session fields on NetworkClient, fetches a bootstrap
 * payload to resolve role, display name and location, and only then calls onLoginSuccess.
 */
package com.beltato.gs.presentation.screens

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.beltato.gs.R
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.BrandOrange
import com.beltato.gs.presentation.theme.CriticalRed
import com.beltato.gs.util.PrefManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passed to requestIdToken below, so a successful Google sign-in returns an account whose idToken
 * is issued for this client id.
 */
private val GOOGLE_WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

/**
 * onLoginSuccess receives one of "OWNER", "MANAGER", "AUDITOR" or "STAFF" plus a display name when
 * it is reached through processLoginResponse; performLogin and performGoogleAuth also receive it.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: (role: String, name: String) -> Unit
) {
    val context = LocalContext.current
    // Shared error text. A non-null value shows the red banner inside the card, and starting
    // Google sign-in clears it.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val isPasswordVisible = remember { mutableStateOf(false) }
    // Drives the email button's spinner and disabled state. It is handed to performLogin, which
    // can change it.
    val isLoading = remember { mutableStateOf(false) }
    // Set true when the Google button is tapped and set false here on a cancelled or failed
    // result. It is also passed to performGoogleAuth.
    val isGoogleLoading = remember { mutableStateOf(false) }

    // Holds Google account details for an account that still has to register. RegisterScreen reads
    // it, and every path that closes the dialog or the registration screen resets it to null.
    val pendingGoogleData = remember { mutableStateOf<GoogleRegistrationData?>(null) }
    // When true, the whole composable renders RegisterScreen instead of the login form; see the
    // early return below.
    val showRegistrationScreen = remember { mutableStateOf(false) }
    val showUnregisteredDialog = remember { mutableStateOf(false) }

    // Tied to this composable's lifetime, so login coroutines launched from it are cancelled if
    // the screen leaves composition. It is also passed to the helpers so they can launch follow-up
    // work.
    val coroutineScope = rememberCoroutineScope()

    // Remembered so the options and the client built from them are created once, not on every
    // recomposition.
    val gso = remember {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(GOOGLE_WEB_CLIENT_ID)
            .requestEmail()
            .build()
    }
    val googleSignInClient = remember { GoogleSignIn.getClient(context, gso) }

    // The result comes back on the main thread. Any network work is pushed into coroutineScope
    // rather than done inside this callback.
    val googleAuthLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // A null intent means no sign-in data came back, so only the loading flag is cleared and
        // no error is shown.
        if (data != null) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException on failure instead of returning null, which is why
                // the catch below handles sign-in errors.
                val account = task.getResult(ApiException::class.java)
                val idToken = account?.idToken
                // If the account has no ID token, nothing is launched and no error is set.
                if (idToken != null) {
                    coroutineScope.launch {
                        // All state holders are passed by reference, so performGoogleAuth can
                        // update the UI directly, including raising showUnregisteredDialog with
                        // pendingGoogleData filled.
                        performGoogleAuth(
                            idToken, account, isGoogleLoading, errorMessage, pendingGoogleData,
                            showUnregisteredDialog, coroutineScope, context, onLoginSuccess
                        )
                    }
                }
            } catch (e: ApiException) {
                isGoogleLoading.value = false
                // Status codes 12501 and 16 leave the banner empty. Any other code is shown with
                // its number, for example "Gagal login Google (Error: 10)".
                if (e.statusCode != 12501 && e.statusCode != 16) {
                    errorMessage.value = "Gagal login Google (Error: ${e.statusCode})"
                }
            }
        } else {
            isGoogleLoading.value = false
        }
    }

    // Captures the entered values at tap time and runs performLogin in the screen's scope, so the
    // button's onClick stays non-suspending.
    val doLogin: (String, String) -> Unit = { loginEmail: String, loginPass: String ->
        coroutineScope.launch {
            performLogin(loginEmail, loginPass, isLoading, errorMessage, coroutineScope, context, onLoginSuccess)
        }
    }

    // Registration takes over the whole screen. On success, both flags are cleared before
    // processLoginResponse runs, so returning to this composable shows the login form again.
    if (showRegistrationScreen.value) {
        RegisterScreen(
            googleData = pendingGoogleData.value,
            onSuccess = { token, userName, userEmail, userRole ->
                showRegistrationScreen.value = false
                pendingGoogleData.value = null
                processLoginResponse(
                    scope = coroutineScope,
                    context = context,
                    onLoginSuccess = onLoginSuccess,
                    token = token,
                    userName = userName,
                    userEmail = userEmail,
                    rawRole = userRole
                )
            },
            onBack = {
                showRegistrationScreen.value = false
                pendingGoogleData.value = null
            }
        )
        // Returning here skips the dialog and the login form, so only one of the two screens is
        // composed at a time.
        return
    }

    // The dialog is composed on top of the login form below it. Confirming moves to registration
    // while keeping pendingGoogleData. Dismissing or cancelling drops it, so a later manual
    // registration starts with no Google data.
    if (showUnregisteredDialog.value) {
        AlertDialog(
            onDismissRequest = {
                showUnregisteredDialog.value = false
                pendingGoogleData.value = null
            },
            icon = { Icon(Icons.Default.Info, contentDescription = null, tint = BrandOrange) },
            title = { Text("Akun Belum Terdaftar", fontWeight = FontWeight.Bold, fontSize = 16.sp) },
            text = {
                val email = pendingGoogleData.value?.email ?: ""
                Text(
                    text = "Akun Google Anda ($email) belum terdaftar di LOOGS.\n\nSilakan lengkapi data profil usaha dan pilih paket untuk menyelesaikan pendaftaran.",
                    fontSize = 13.5.sp,
                    color = Color(0xFF475569),
                    lineHeight = 19.sp
                )
            },
            confirmButton = {
                Button(
                    onClick = {
                        showUnregisteredDialog.value = false
                        showRegistrationScreen.value = true
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
                ) { Text("Daftar Sekarang") }
            },
            dismissButton = {
                TextButton(onClick = {
                    showUnregisteredDialog.value = false
                    pendingGoogleData.value = null
                }) { Text("Batal", color = Color.Gray) }
            },
            shape = RoundedCornerShape(18.dp),
            containerColor = Color.White
        )
    }

    // Horizontal padding sits on the outer Box and vertical padding sits inside the scrolling
    // Column, so content scrolls under the top and bottom padding but not under the sides.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Center arrangement inside verticalScroll only has an effect while the content is shorter
        // than the viewport. Once the keyboard shrinks the space, the column simply scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(vertical = 36.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_loogs),
                contentDescription = "LOOGS Brand Logo",
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .heightIn(min = 90.dp, max = 130.dp),
                contentScale = ContentScale.Fit
            )

            Spacer(modifier = Modifier.height(24.dp))

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                border = BorderStroke(1.dp, Color(0xFFE2E8F0))
            ) {
                Column(
                    modifier = Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Selamat Datang",
                        color = Color(0xFF0F172A),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Masuk untuk melanjutkan ke aktivitas operasional",
                        color = Color(0xFF64748B),
                        fontSize = 13.sp
                    )

                    // The banner shows whichever flow last wrote errorMessage. The non-null check
                    // above is what makes the later !! read valid.
                    if (errorMessage.value != null) {
                        Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(10.dp),
                            colors = CardDefaults.cardColors(containerColor = Color(0xFFFEF2F2))
                        ) {
                            Text(
                                text = errorMessage.value!!,
                                color = CriticalRed,
                                fontSize = 12.5.sp,
                                modifier = Modifier.padding(12.dp),
                                textAlign = TextAlign.Start
                            )
                        }
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                        Text(text = "Email Akun", color = Color(0xFF334155), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        OutlinedTextField(
                            value = email.value, onValueChange = { email.value = it },
                            placeholder = { Text("nama@example.com", fontSize = 14.sp, color = Color(0xFF94A3B8)) },
                            leadingIcon = { Icon(Icons.Default.Email, null, tint = Color(0xFF94A3B8), modifier = Modifier.size(18.dp)) },
                            modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                        )
                    }

                    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Text(text = "Kata Sandi", color = Color(0xFF334155), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                            Text(text = "Lupa kata sandi?", color = BrandOrange, fontSize = 12.sp, fontWeight = FontWeight.Medium, modifier = Modifier.clickable { })
                        }
                        // The trailing button only toggles isPasswordVisible. The
                        // visualTransformation line below reads that flag to switch between masked
                        // and plain text.
                        OutlinedTextField(
                            value = password.value, onValueChange = { password.value = it },
                            placeholder = { Text("••••••••", fontSize = 14.sp, color = Color(0xFF94A3B8)) },
                            leadingIcon = { Icon(Icons.Default.Lock, null, tint = Color(0xFF94A3B8), modifier = Modifier.size(18.dp)) },
                            trailingIcon = {
                                TextButton(onClick = { isPasswordVisible.value = !isPasswordVisible.value }) {
                                    Text(if (isPasswordVisible.value) "Hide" else "Show", color = BrandGreen, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                                }
                            },
                            modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), singleLine = true,
                            visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                        )
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    // The button stays disabled while a login is running or when either field is
                    // blank or only whitespace. The values are not trimmed before they are sent.
                    Button(
                        onClick = { doLogin(email.value, password.value) },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        enabled = !isLoading.value && email.value.isNotBlank() && password.value.isNotBlank(),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
                    ) {
                        // The spinner replaces the label without changing the button's fixed 52dp
                        // height, so the layout does not jump while loading.
                        if (isLoading.value) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                        } else {
                            Text("Masuk ke Aplikasi", fontWeight = FontWeight.Bold, fontSize = 14.sp)
                        }
                    }

                    // The loading flag is set and the old error is cleared before the activity is
                    // launched. The flag is only turned off again by the launcher callback or by
                    // performGoogleAuth, and it keeps the button disabled meanwhile.
                    OutlinedButton(
                        onClick = {
                            isGoogleLoading.value = true
                            errorMessage.value = null
                            googleAuthLauncher.launch(googleSignInClient.signInIntent)
                        },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        enabled = !isGoogleLoading.value,
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFF334155)),
                        border = BorderStroke(1.dp, Color(0xFFCBD5E1))
                    ) {
                        if (isGoogleLoading.value) {
                            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                        } else {
                            Text("Masuk dengan Google", fontWeight = FontWeight.Bold, fontSize = 13.sp)
                        }
                    }

                    Spacer(modifier = Modifier.height(4.dp))

                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        Text(text = "Belum memiliki akun bisnis? ", color = Color(0xFF64748B), fontSize = 12.5.sp)
                        Text(
                            text = "Daftar Sekarang",
                            color = BrandGreen,
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.clickable {
                                // Opening registration from this link clears any leftover Google
                                // data, so RegisterScreen receives null for googleData.
                                showRegistrationScreen.value = true
                                pendingGoogleData.value = null
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Launches a coroutine and returns at once. Session fields on NetworkClient are written before the
 * bootstrap call, so that call and any code after it see the new token and user. onLoginSuccess
 * runs only after role, name and location are resolved or the request has failed.
 */
internal fun processLoginResponse(
    scope: CoroutineScope,
    context: Context,
    onLoginSuccess: (role: String, name: String) -> Unit,
    token: String,
    userName: String?,
    userEmail: String,
    rawRole: String?
) {
    scope.launch {
        NetworkClient.authToken = token
        // A null userName falls back to the email, both for the session name here and for
        // resolvedName below.
        NetworkClient.currentUserName = userName ?: userEmail
        NetworkClient.currentUserEmail = userEmail
        // Location fields are cleared first, so a location from an earlier session never survives
        // a new login, even if the bootstrap request fails.
        NetworkClient.currentLocationId = ""
        NetworkClient.currentLocationName = ""

        // STAFF is the default. It is kept when the token is empty, the response is unsuccessful,
        // the body or its data is null, or the user has no roles.
        var resolvedRole = "STAFF"
        var resolvedName = userName ?: userEmail

        // With an empty token, no request is made and the fallback role logic in the catch never
        // runs, so the result is STAFF with userName or userEmail.
        if (token.isNotEmpty()) {
            try {
                val response = NetworkClient.api.getMobileBootstrap("Bearer $token")
                // A non-successful HTTP response does not throw, so it skips both this block and
                // the catch, and the defaults stay in place.
                if (response.isSuccessful) {
                    val data = response.body()?.data
                    if (data != null) {
                        data.user?.let { user ->
                            resolvedName = user.name
                            NetworkClient.currentUserId = user.id
                            NetworkClient.currentUserName = user.name
                            // All role names are lowercased and joined with spaces, then searched
                            // by substring. For example, ["Store Manager", "Auditor"] becomes
                            // "store manager auditor". The when checks owner/founder first, then
                            // manager/supervisor, then auditor, so that list resolves to MANAGER.
                            val combinedRoles = (user.roles ?: emptyList()).joinToString(" ").lowercase()
                            resolvedRole = when {
                                combinedRoles.contains("owner") || combinedRoles.contains("founder") -> "OWNER"
                                combinedRoles.contains("manager") || combinedRoles.contains("supervisor") -> "MANAGER"
                                combinedRoles.contains("auditor") -> "AUDITOR"
                                else -> "STAFF"
                            }
                        }

                        val location = data.location
                        // The location is used only if it exists, has a non-blank name and its id
                        // differs from the all-zero id literal. Otherwise the else branch resets
                        // it to empty fields with the "storefront" icon preset.
                        if (location != null && !location.name.isNullOrBlank() && location.id != "00000000-0000-0000-0000-000000000000") {
                            NetworkClient.currentLocationId = location.id
                            NetworkClient.currentLocationName = location.name
                            NetworkClient.currentLocationImageUrl = location.imageUrl
                            NetworkClient.currentLocationIconPreset = location.iconPreset
                        } else {
                            NetworkClient.currentLocationId = ""
                            NetworkClient.currentLocationName = ""
                            NetworkClient.currentLocationImageUrl = null
                            NetworkClient.currentLocationIconPreset = "storefront"
                        }

                        // Term this business uses for a physical location; falls back to
                        // "Gerai" when the API sends none. Also persisted to PrefManager.
                        val locationTerm = data.locationTerm?.takeIf { it.isNotBlank() } ?: "Gerai"
                        // Stored both in memory on NetworkClient and on disk through PrefManager,
                        // and written on every successful bootstrap that carries data.
                        NetworkClient.locationTerm = locationTerm
                        PrefManager.setLocationTerm(context, locationTerm)
                    }
                }
            } catch (e: Exception) {
                val fallbackRole = rawRole ?: userEmail
                resolvedRole = when {
                    fallbackRole.lowercase().contains("owner") -> "OWNER"
                    fallbackRole.lowercase().contains("manager") -> "MANAGER"
                    fallbackRole.lowercase().contains("auditor") -> "AUDITOR"
                    else -> "STAFF"
                }
            }
        }

        // Runs on every path inside the coroutine, whether the request succeeded, failed or was
        // skipped, so the caller is always notified once per processLoginResponse call unless the
        // scope is cancelled first.
        onLoginSuccess(resolvedRole, resolvedName)
    }
}
