/*
 * Shows the current question's unit as a bold grey label with 12 dp of end padding, for the end of
 * the number input field.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beltato.gs.data.network.MobileQuestionDto

// Label satuan di sebelah kanan field input angka; kosong jika pertanyaan
// tidak punya satuan.
internal class AuditUnitLabel(
    private val currentQ: MobileQuestionDto,
) {
    @Composable
    operator fun invoke() {
        // A null unit becomes empty text. The Text and its padding stay in the layout instead of
        // disappearing.
        Text(
            text = currentQ.unit ?: "",
            modifier = Modifier.padding(end = 12.dp),
            color = Color(0xFF64748B), fontSize = 14.sp, fontWeight = FontWeight.Bold
        )
    }
}
