/*
 * Renders one home-screen task row: a left column with the title, the type label, an optional time
 * window and, for finished tasks, a progress label, and on the right either a finished badge or an
 * action button. The caller decides whether the task is done and supplies a shared
 * pending-approval state. Because isPendingApproval.value is read during composition, the button's
 * enabled flag and label recompose whenever that state changes. Tapping the button hands the task
 * id and type to handleTaskNavigation, so routing is left to the caller.
 */
package com.beltato.gs.presentation.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.beltato.gs.data.network.MobileTaskDto
import com.beltato.gs.presentation.theme.BrandGreen

/**
 * isDone chooses between the badge and the button, so isPendingApproval has an effect only when
 * isDone is false.
 */
@Composable
internal fun HomeScreenTaskItemContent(
    isDone: Boolean,
    t: MobileTaskDto,
    isPendingApproval: MutableState<Boolean>,
    handleTaskNavigation: (String, String) -> Unit
) {
    Row(
        modifier = Modifier.padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column the width left over after the badge or button is
        // measured, so the trailing control keeps its natural size at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = t.title,
                color = Color(4279179050L),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Task type colour: incident red, pending amber, special violet, otherwise blue
                val typeColor = when (t.taskType) {
                    "INCIDENT" -> Color(4292617766L)
                    "PENDING" -> Color(4292441862L)
                    "SPECIAL" -> Color(4286331629L)
                    else -> Color(4278355143L)
                }
                // The raw taskType string is shown as-is, and any value other than the three
                // matched above, including unexpected ones, gets the default colour.
                Text(
                    text = t.taskType,
                    color = typeColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
                // Copying into a local lets the smart cast from isNullOrBlank apply, so the value
                // can be passed as a non-null String. A null, empty or whitespace-only window
                // hides both the bullet and the text.
                val timeWindow = t.timeWindow
                if (!timeWindow.isNullOrBlank()) {
                    Text(
                        text = "\u2022",
                        color = Color(4287931320L),
                        fontSize = 10.sp
                    )
                    Text(
                        text = timeWindow,
                        color = Color(4284773515L),
                        fontSize = 10.sp
                    )
                }
                if (isDone) {
                    Text(
                        text = "\u2022",
                        color = Color(4287033260L),
                        fontSize = 10.sp
                    )
                    // This uses the same local-copy pattern. A null or blank progressText falls
                    // back to "Selesai", so a done task always shows status text here.
                    val progressText = t.progressText
                    Text(
                        text = if (!progressText.isNullOrBlank()) progressText else "Selesai",
                        color = Color(4279599165L),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        // Finished tasks show a badge instead of the action button
        if (isDone) {
            Surface(
                modifier = Modifier.padding(start = 8.dp),
                shape = RoundedCornerShape(8.dp),
                color = Color(4292672743L),
                border = BorderStroke(1.dp, Color(4287033260L))
            ) {
                Text(
                    text = "Selesai",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color(4279599165L),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        } else {
            // The button is disabled while approval is pending, so taps cannot trigger navigation,
            // and the disabled container and content colours apply then.
            Button(
                onClick = { handleTaskNavigation(t.taskId, t.taskType) },
                modifier = Modifier.height(30.dp),
                enabled = !isPendingApproval.value,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = BrandGreen,
                    disabledContainerColor = Color(4291548641L),
                    disabledContentColor = Color(4284773515L)
                ),
                contentPadding = PaddingValues(10.dp, 4.dp)
            ) {
                // The label mirrors the enabled flag, showing "Menunggu" while disabled and "Buka"
                // otherwise.
                Text(
                    text = if (isPendingApproval.value) "Menunggu" else "Buka",
                    fontSize = 11.sp
                )
            }
        }
    }
}
