/*
 * Shows a centred logo and line of text on a full-screen background, then after a fixed pause
 * calls onSplashFinished so the caller can move on.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.beltato.gs.R
import kotlinx.coroutines.delay

/**
 * Brand splash; moves on by itself after a short pause.
 */
@Composable
fun SplashScreen(onSplashFinished: () -> Unit) {
    // Keyed on Unit, so the effect starts once when the splash enters composition and
    // recomposition does not restart it; if the splash leaves composition within 1500 ms, the
    // coroutine is cancelled and onSplashFinished is not called.
    LaunchedEffect(Unit) {
        delay(1500)
        onSplashFinished()
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8FAFC)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // fillMaxWidth(0.6f) makes the logo 60% of the column width, e.g. 216 dp on a 360 dp wide
        // screen.
        Image(
            painter = painterResource(id = R.drawable.logo_loogs),
            contentDescription = "LOOGS Brand Logo",
            modifier = Modifier.fillMaxWidth(0.6f)
        )
        Text("Operasional Lapangan", color = Color(0xFF64748B), fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
