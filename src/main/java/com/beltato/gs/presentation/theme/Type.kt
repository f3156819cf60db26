/*
 * Defines the Inter font family from one bundled font resource.
 */
package com.beltato.gs.presentation.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.beltato.gs.R

val InterFontFamily = FontFamily(Font(R.font.inter))
