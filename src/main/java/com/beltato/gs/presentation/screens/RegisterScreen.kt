package com.beltato.gs.presentation.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.presentation.theme.BrandGreen
import com.beltato.gs.presentation.theme.BrandOrange
import com.beltato.gs.presentation.theme.CriticalRed
import kotlinx.coroutines.launch

@Composable
fun RegisterScreen(
    googleData: GoogleRegistrationData?,
    onSuccess: (String, String, String, String) -> Unit,
    onBack: () -> Unit
) {
    val tenantName = remember { mutableStateOf("") }
    val ownerName = remember { mutableStateOf(googleData?.name ?: "") }
    val phone = remember { mutableStateOf("") }
    val email = remember { mutableStateOf(googleData?.email ?: "") }
    val password = remember { mutableStateOf("") }
    val selectedPlanId = remember { mutableStateOf("FREE") }
    val showPlanPickerModal = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val isSubmitting = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    val selectedPlan = pricingPlanOptions.first { it.id == selectedPlanId.value }
    // Name and e-mail come from the Google account and stay locked in that flow.
    val isGoogle = googleData != null

    if (showPlanPickerModal.value) {
        AlertDialog(
            onDismissRequest = { showPlanPickerModal.value = false },
            title = { Text("Pilih Paket", fontWeight = FontWeight.Bold, fontSize = 16.sp) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    pricingPlanOptions.forEach { plan ->
                        Card(
                            modifier = Modifier.fillMaxWidth().clickable(onClick = planSelectAction(plan, selectedPlanId, showPlanPickerModal)),
                            shape = RoundedCornerShape(12.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.White),
                            border = BorderStroke(1.dp, if (plan.id == selectedPlanId.value) BrandGreen else Color(0xFFE2E8F0))
                        ) {
                            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text(plan.name, fontWeight = FontWeight.Bold, fontSize = 14.sp, color = Color(0xFF0F172A))
                                    Spacer(modifier = Modifier.weight(1f))
                                    Text(plan.badge, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, color = if (plan.isPopular) BrandOrange else Color(0xFF64748B))
                                }
                                Text("${plan.price}${plan.period}", fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = BrandGreen)
                                Text("${plan.outlets} • ${plan.users}", fontSize = 12.sp, color = Color(0xFF475569))
                                Text(plan.description, fontSize = 12.sp, color = Color(0xFF64748B))
                            }
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { showPlanPickerModal.value = false }) { Text("Tutup", color = Color.Gray) }
            },
            shape = RoundedCornerShape(18.dp),
            containerColor = Color.White
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { RegisterBackIcon() }
            Text(text = "Daftar Akun Bisnis", color = Color(0xFF0F172A), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Text(
            text = if (isGoogle) "Lengkapi data usaha untuk akun Google Anda" else "Buat akun usaha baru dan pilih paket",
            color = Color(0xFF64748B),
            fontSize = 13.sp
        )

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(22.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            border = BorderStroke(1.dp, Color(0xFFE2E8F0))
        ) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                if (errorMessage.value.isNotEmpty()) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(10.dp),
                        colors = CardDefaults.cardColors(containerColor = Color(0xFFFEF2F2))
                    ) {
                        Text(text = errorMessage.value, color = CriticalRed, fontSize = 12.5.sp, modifier = Modifier.padding(12.dp))
                    }
                }

                RegisterFieldLabel("Nama Usaha")
                OutlinedTextField(
                    value = tenantName.value, onValueChange = { tenantName.value = it },
                    placeholder = { RegisterBusinessNamePlaceholder() },
                    leadingIcon = { RegisterBusinessNameIcon() },
                    modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), singleLine = true
                )

                RegisterFieldLabel("Nama Pemilik")
                OutlinedTextField(
                    value = ownerName.value, onValueChange = { ownerName.value = it },
                    placeholder = { RegisterOwnerNamePlaceholder() },
                    leadingIcon = { RegisterOwnerNameIcon() },
                    trailingIcon = { GoogleLockIcon(googleData) },
                    readOnly = isGoogle,
                    modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), singleLine = true
                )

                RegisterFieldLabel("Email")
                OutlinedTextField(
                    value = email.value, onValueChange = { email.value = it },
                    placeholder = { RegisterEmailPlaceholder() },
                    leadingIcon = { RegisterEmailIcon() },
                    trailingIcon = { GoogleLockIcon(googleData) },
                    readOnly = isGoogle,
                    modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                )

                RegisterFieldLabel("Nomor HP")
                OutlinedTextField(
                    value = phone.value, onValueChange = { phone.value = it },
                    placeholder = { RegisterPhonePlaceholder() },
                    leadingIcon = { RegisterPhoneIcon() },
                    modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
                )

                if (!isGoogle) {
                    RegisterFieldLabel("Kata Sandi")
                    OutlinedTextField(
                        value = password.value, onValueChange = { password.value = it },
                        placeholder = { RegisterPasswordPlaceholder() },
                        leadingIcon = { RegisterPasswordIcon() },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
                    )
                }

                RegisterFieldLabel("Paket Langganan")
                OutlinedButton(
                    onClick = { showPlanPickerModal.value = true },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(12.dp),
                    border = BorderStroke(1.dp, Color(0xFFCBD5E1))
                ) {
                    Text("${selectedPlan.name} • ${selectedPlan.price}${selectedPlan.period}", color = Color(0xFF0F172A), fontSize = 14.sp)
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(Icons.Default.ArrowDropDown, contentDescription = null, tint = Color(0xFF64748B))
                }

                Spacer(modifier = Modifier.height(4.dp))

                Button(
                    onClick = {
                        errorMessage.value = ""
                        isSubmitting.value = true
                        coroutineScope.launch {
                            registerSubmission(
                                googleData, selectedPlan, onSuccess,
                                tenantName, ownerName, phone, email, password,
                                errorMessage, isSubmitting
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !isSubmitting.value && tenantName.value.isNotBlank() && ownerName.value.isNotBlank() &&
                        email.value.isNotBlank() && (isGoogle || password.value.isNotBlank()),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = BrandGreen)
                ) {
                    if (isSubmitting.value) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                    } else {
                        Text("Daftar", fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    }
                }

                TextButton(onClick = onBack, modifier = Modifier.fillMaxWidth()) { RegisterCancelLabel() }
            }
        }
    }
}

@Composable
private fun RegisterFieldLabel(text: String) {
    Text(text = text, color = Color(0xFF334155), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}
