/*
 * Fills a button's content with an icon, a fixed gap and a bold label. The RowScope receiver means
 * it can only be called inside a row-style slot, such as a Button's content lambda, which lays the
 * three out side by side in the order written.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RateReview
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.ReviewQueueButtonContent() {
                // contentDescription is null, so screen readers skip the icon; the bold label
                // beside it already names the action.
                Icon(
                    Icons.Default.RateReview,
                    null
                )
                // Fixed 8dp gap keeps the icon and label apart within the row.
                Spacer(Modifier.width(8.dp))
                Text(
                    "Buka Antrean Review Audit",
                    fontWeight = FontWeight.Bold
                )
            }
