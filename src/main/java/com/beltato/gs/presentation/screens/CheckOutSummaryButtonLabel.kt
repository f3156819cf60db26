/*
 * Draws the fixed "Ringkasan" text; as a RowScope extension it can only be called from Row-scoped
 * content such as a Button's.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.beltato.gs.presentation.theme.BrandOrange

@Composable
fun RowScope.CheckOutSummaryButtonLabel() {
            // Bold 12sp label coloured with BrandOrange. It is the only label here given that
            // colour.
            Text(
                "Ringkasan",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = BrandOrange
            )
        }
