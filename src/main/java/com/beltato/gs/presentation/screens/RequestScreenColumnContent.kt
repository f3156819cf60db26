/*
 * Renders the request form body inside a card's column: text fields for item, quantity and reason,
 * then a row of three urgency chips. The four values live in MutableState objects passed in by the
 * caller, so edits made here are visible wherever those states are read. Each field and chip reads
 * its state through a value helper and writes through a handler object created once per
 * composition.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the state objects themselves rather than copies of their values, so each recomposition
 * reads the current text and urgency.
 */
internal class RequestScreenColumnContent(
    private val itemTitle: MutableState<String>,
    private val quantity: MutableState<String>,
    private val reason: MutableState<String>,
    private val urgency: MutableState<String>
) {

    // A plain composable operator, not an override of a composable function type: the Compose
    // compiler does not rewrite classes implementing such types (AbstractMethodError at runtime).
    @Composable
    operator fun invoke(cardScope: ColumnScope) = cardScope.run {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                value = itemTitleValue(itemTitle),
                onValueChange = remember { RequestScreenItemTitleChange(itemTitle) },
                modifier = Modifier.fillMaxWidth(),
                label = RequestScreenSingletons.itemLabel(),
                placeholder = RequestScreenSingletons.itemPlaceholder(),
                shape = RoundedCornerShape(12.dp)
            )
            // Quantity is kept as a string, and no keyboard type or numeric filter is set on this
            // field.
            OutlinedTextField(
                value = quantityValue(quantity),
                onValueChange = remember { RequestScreenQuantityChange(quantity) },
                modifier = Modifier.fillMaxWidth(),
                label = RequestScreenSingletons.quantityLabel(),
                placeholder = RequestScreenSingletons.quantityPlaceholder(),
                shape = RoundedCornerShape(12.dp)
            )
            // minLines = 2 keeps the reason field at least two lines tall, even when it is empty.
            OutlinedTextField(
                value = reasonValue(reason),
                onValueChange = remember { RequestScreenReasonChange(reason) },
                modifier = Modifier.fillMaxWidth(),
                label = RequestScreenSingletons.reasonLabel(),
                placeholder = RequestScreenSingletons.reasonPlaceholder(),
                minLines = 2,
                shape = RoundedCornerShape(12.dp)
            )

            // Fixed heading text that labels the chip row below it.
            Text(
                text = "Tingkat Urgensi",
                color = Color(0xFF64748B),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The chips act as a single choice: each is selected only when the urgency state
            // equals its own code, so one chip is highlighted for NORMAL, HIGH or CRITICAL and
            // none for any other value.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Like the field handlers, each chip's click handler is remembered, so the chip
                // keeps the same handler instance across recompositions.
                FilterChip(
                    selected = urgencyValue(urgency) == "NORMAL",
                    onClick = remember { RequestScreenUrgencyNormal(urgency) },
                    label = RequestScreenSingletons.urgencyNormalLabel()
                )
                FilterChip(
                    selected = urgencyValue(urgency) == "HIGH",
                    onClick = remember { RequestScreenUrgencyHigh(urgency) },
                    label = RequestScreenSingletons.urgencyHighLabel()
                )
                FilterChip(
                    selected = urgencyValue(urgency) == "CRITICAL",
                    onClick = remember { RequestScreenUrgencyCritical(urgency) },
                    label = RequestScreenSingletons.urgencyCriticalLabel()
                )
            }
        }
    }
}
