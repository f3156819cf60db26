/*
 * Draws a drop-down arrow with a null content description, so accessibility services skip it and
 * rely on the surrounding text.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable

internal val PositionArrowIcon: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
        androidx.compose.material.icons.Icons.Default.ArrowDropDown,
        contentDescription = null
    )
}
