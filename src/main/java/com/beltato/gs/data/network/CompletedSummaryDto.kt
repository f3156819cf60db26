/*
 * Carries summary counts, score and shift hours that Gson reads from snake_case JSON keys.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a JSON object missing a key keeps that value.
 */
data class CompletedSummaryDto(
    @SerializedName("tasks_completed") val tasksCompleted: Int = 0,
    @SerializedName("pending_count") val pendingCount: Int = 0,
    @SerializedName("incident_handled") val incidentHandled: Int = 0,
    @SerializedName("request_created") val requestCreated: Int = 0,
    @SerializedName("today_score") val todayScore: Double = 95.0,
    @SerializedName("shift_work_hours") val shiftWorkHours: String? = null
)
