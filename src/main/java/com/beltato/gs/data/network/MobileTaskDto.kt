/*
 * Describes one mobile task, with Gson mapping the JSON's snake_case keys to Kotlin properties
 * through @SerializedName. Task list payloads carry these objects in their tasks field.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * Only taskId, taskType and title have no defaults. Gson sets fields by reflection, so the
 * defaults here apply when the object is built in Kotlin code, not to keys absent from parsed
 * JSON.
 */
data class MobileTaskDto(
    @SerializedName("task_id") val taskId: String,
    @SerializedName("task_type") val taskType: String,
    val title: String,
    val category: String? = null,
    val priority: String? = "NORMAL",
    val status: String? = "READY",
    @SerializedName("time_window") val timeWindow: String? = null,
    @SerializedName("sla_time_left") val slaTimeLeft: String? = null,
    @SerializedName("sla_minutes") val slaMinutes: Int? = null,
    @SerializedName("location_id") val locationId: String? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("assigned_to") val assignedTo: String? = null,
    @SerializedName("assigned_by") val assignedBy: String? = null,
    @SerializedName("due_at") val dueAt: String? = null,
    val description: String? = null,
    @SerializedName("questions_count") val questionsCount: Int = 0,
    @SerializedName("allowed_actions") val allowedActions: List<String>? = null,
    val score: Double? = null,
    @SerializedName("progress_text") val progressText: String? = null
)
