/*
 * Supplies an empty 80dp-tall item for a lazy list. Its LazyItemScope receiver means it can only
 * be used as item content.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val TasksBottomSpacer: @Composable (LazyItemScope.() -> Unit) = { Spacer(modifier = Modifier.height(80.dp)) }
