package com.beltato.gs.presentation.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object RequestScreenLambda15 {
    /**
     * Label at 13 sp; one shared lambda, rebuilt on no recomposition.
     */
    val lambda15: @Composable (() -> Unit) = {
        Text(
            "Alasan Kebutuhan",
            fontSize = 13.sp
        )
    }
}
