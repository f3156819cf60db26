/*
 * Renders the bold 17 sp "Check Out" title; its @Composable () -> Unit type lets it be passed
 * directly to any slot parameter of that signature.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal val CheckOutTitle: @Composable () -> Unit = {
    androidx.compose.material3.Text("Check Out", fontSize = 17.sp, fontWeight = FontWeight.Bold)
}
