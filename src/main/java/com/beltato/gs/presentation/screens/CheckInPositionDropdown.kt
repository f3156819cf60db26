/*
 * Supplies the position picker pieces for check-in: a trailing arrow that turns with the menu
 * state and one menu item per entry in checkInPositions. Both work through the caller's
 * MutableStates, so field and menu stay in step, and picking an item sets the position and closes
 * the menu in one click.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

// Shift positions offered in the check-in dropdown; the first one is preselected.
internal val checkInPositions = listOf("Barista", "Kasir", "Kitchen", "Supervisor Shift")

@Composable
internal fun PositionFieldTrailingIcon(positionDropdownExpanded: MutableState<Boolean>) {
    // The arrow points up while the menu is open.
    Box(modifier = Modifier.rotate(if (positionDropdownExpanded.value) 180f else 0f)) {
        // Uses the shared icon instance from CheckInScreenSingletons instead of building a new
        // one.
        CheckInScreenSingletons.positionArrowIcon()
    }
}

@Composable
internal fun PositionDropdownItems(
    selectedPosition: MutableState<String>,
    positionDropdownExpanded: MutableState<Boolean>
) {
    // Items appear in the order of checkInPositions.
    checkInPositions.forEach { position ->
        DropdownMenuItem(
            text = { Text(position) },
            onClick = {
                selectedPosition.value = position
                positionDropdownExpanded.value = false
            }
        )
    }
}
