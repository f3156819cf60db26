package com.beltato.gs.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltato.gs.data.network.NetworkClient
import com.beltato.gs.presentation.theme.BrandGreen

// Pieces held by ProfileScreenSingletons: they capture nothing.
internal val ProfileTopBarTitle: @Composable () -> Unit = {
    Text("Profil", fontWeight = FontWeight.Bold)
}

internal val ProfileAvatarIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Person, contentDescription = null, tint = BrandGreen, modifier = Modifier.size(56.dp))
}

internal val ProfileAccountHeader: @Composable ColumnScope.() -> Unit = {
    Text("Akun", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color(0xFF64748B))
}

internal val ProfileAppHeader: @Composable ColumnScope.() -> Unit = {
    Text("Aplikasi", fontSize = 12.sp, fontWeight = FontWeight.Bold, color = Color(0xFF64748B))
}

internal val ProfileAppName: @Composable ColumnScope.() -> Unit = {
    Text("LOOGS Operasional Lapangan", fontSize = 14.sp)
}

/**
 * The signed-in user's name and role, the current location and a logout button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileScreen(userName: String, role: String, onLogout: () -> Unit) {
    Scaffold(topBar = { TopAppBar(title = ProfileTopBarTitle) }) { innerPadding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding).background(Color(0xFFF8FAFC)).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProfileAvatarIcon()
            Text(userName, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0F172A))
            Text(role, fontSize = 13.sp, fontWeight = FontWeight.Bold, color = BrandGreen)
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White)
            ) {
                Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    ProfileAccountHeader()
                    Text(NetworkClient.currentUserEmail, fontSize = 14.sp)
                    Text(
                        "${NetworkClient.locationTerm}: ${NetworkClient.currentLocationName.ifEmpty { "-" }}",
                        fontSize = 14.sp
                    )
                    ProfileAppHeader()
                    ProfileAppName()
                }
            }
            OutlinedButton(onClick = onLogout, modifier = Modifier.fillMaxWidth()) {
                Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null)
                Text("Keluar", modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}
