/*
 * Shows the amber notice card that appears as one item of a lazy list while the user's check-in
 * awaits approval. The card supplies the shape, colours and border, and PendingApprovalNote
 * supplies the text inside it.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.beltato.gs.presentation.theme.TaskPendingContainer
import com.beltato.gs.presentation.theme.TaskPendingBorder

/**
 * The border starts from Material's outlined card border with enabled set to false, then copy
 * swaps only its brush for the pending colour, so the default width is kept.
 */
@Composable
fun LazyItemScope.PendingApprovalContent() {
                // Same border approach as the empty-state card, but with a 14dp radius and tinted
                // container and border colours in place of white.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = TaskPendingContainer),
                    border = CardDefaults.outlinedCardBorder(false).copy(brush = SolidColor(TaskPendingBorder)),
                    content = {
                        PendingApprovalNote()
                    }
                )
            }
