/*
 * Renders the shift position picker: a label, then a read-only text field showing the selected
 * position with a dropdown menu anchored to it. Both states are owned by the caller and passed in.
 * The field's click handler, the menu's dismiss callback, the trailing icon and the item list all
 * read or write these same two values, so a change from any one of them redraws the others.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * No state is created here; the field text and menu visibility come only from these two objects.
 * Recomposition reads them through .value, so they must outlive this instance for the selection to
 * persist.
 */
internal class CheckInPositionColumnContent(
    private val selectedPosition: MutableState<String>,
    private val positionDropdownExpanded: MutableState<Boolean>,
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called inside a Column's content
     * block; the receiver is not otherwise used in the body.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Role / Posisi Shift",
                color = Color(0xFF334155),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The Box wraps both the field and the menu, so the DropdownMenu opens positioned
            // relative to the field rather than elsewhere on screen.
            Box(contentAlignment = Alignment.TopStart) {
                // The field is disabled and read-only; tapping it opens the position menu
                OutlinedTextField(
                    value = selectedPosition.value,
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { positionDropdownExpanded.value = !positionDropdownExpanded.value },
                    readOnly = true,
                    enabled = false,
                    trailingIcon = { PositionFieldTrailingIcon(positionDropdownExpanded) },
                    shape = RoundedCornerShape(12.dp),
                )
                // Clicking the field toggles the flag, so a second tap closes an open menu;
                // tapping outside calls onDismissRequest, which only ever closes it.
                DropdownMenu(
                    expanded = positionDropdownExpanded.value,
                    onDismissRequest = { positionDropdownExpanded.value = false },
                ) {
                    // Items get the same two state objects as the field, so whatever they change
                    // appears in the field text and menu visibility on the next recomposition.
                    PositionDropdownItems(selectedPosition, positionDropdownExpanded)
                }
            }
        }
    }
}
