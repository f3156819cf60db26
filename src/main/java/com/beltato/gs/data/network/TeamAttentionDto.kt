/*
 * Holds whole-number team summary figures on staffing, reviews, incidents, overdue work and
 * attendance; Gson reads each from a snake_case key, and omitted constructor arguments are zero.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class TeamAttentionDto(
    @SerializedName("staff_checked_in") val staffCheckedIn: Int = 0,
    @SerializedName("total_staff") val totalStaff: Int = 0,
    @SerializedName("waiting_review_count") val waitingReviewCount: Int = 0,
    @SerializedName("critical_incidents") val criticalIncidents: Int = 0,
    @SerializedName("overdue_tasks") val overdueTasks: Int = 0,
    @SerializedName("team_attendance_rate") val teamAttendanceRate: Int = 0
)
