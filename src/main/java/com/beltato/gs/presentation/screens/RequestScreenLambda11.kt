package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestScreenLambda11 {
    /**
     * Single shared lambda; recomposition reuses it and never builds a new one.
     */
    val lambda11: @Composable (() -> Unit) = {
        Text(
            "Apa yang dibutuhkan?",
            fontSize = 13.sp
        )
    }
}
