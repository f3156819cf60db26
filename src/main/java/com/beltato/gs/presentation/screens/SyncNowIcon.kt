/*
 * A stateless composable whose output depends only on isSyncing; the caller swaps the glyph by
 * changing that flag.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.beltato.gs.presentation.theme.BrandGreen

// Progress indicator while a sync runs, refresh icon otherwise
@Composable
internal fun SyncNowIcon(isSyncing: Boolean) {
    if (isSyncing) {
        // Fixed at 20 dp with a thin 2 dp stroke, because the default indicator is larger than an
        // icon-sized slot.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            strokeWidth = 2.dp
        )
    } else {
        Icon(
            imageVector = Icons.Default.Refresh,
            contentDescription = "Sync",
            tint = BrandGreen
        )
    }
}
