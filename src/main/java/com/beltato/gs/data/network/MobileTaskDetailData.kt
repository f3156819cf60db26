/*
 * Detail of one task as sent by the server, with SerializedName binding snake_case keys to
 * properties; only task_id and title are non-nullable, while questions and allowed actions may be
 * missing.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class MobileTaskDetailData(
    @SerializedName("task_id") val taskId: String,
    val title: String,
    val category: String?,
    val priority: String?,
    @SerializedName("estimated_time") val estimatedTime: String?,
    @SerializedName("section_title") val sectionTitle: String?,
    val questions: List<MobileQuestionDto>?,
    @SerializedName("allowed_actions") val allowedActions: List<String>?
)
