/*
 * Holds one drawn stroke: its points, its color and a width defaulting to ten.
 */
package com.beltato.gs.presentation.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

data class DrawPathData(
    val path: List<Offset>,
    val color: Color,
    val strokeWidth: Float = 10f
)
