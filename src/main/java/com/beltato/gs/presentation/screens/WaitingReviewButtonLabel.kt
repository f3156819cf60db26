/*
 * Label for a review button. It is declared on RowScope, so it can only be called from row content
 * such as a button's.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.WaitingReviewButtonLabel() {
            // No colour is set, so the text takes the content colour of its container.
            Text(
                "Tinjau",
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
