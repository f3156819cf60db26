/*
 * Holds the today-screen payload that Gson fills from JSON. Snake_case keys are mapped through
 * @SerializedName, and every section is nullable, so callers must handle a missing list or
 * summary.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class MobileTodayData(
    val attendance: AttendanceStatusDto?,
    val briefing: DailyBriefingDto?,
    val now: List<MobileTaskDto>?,
    val scheduled: List<MobileTaskDto>?,
    val special: List<MobileTaskDto>?,
    val pending: List<MobileTaskDto>?,
    @SerializedName("completed_summary") val completedSummary: CompletedSummaryDto?,
    @SerializedName("team_attention") val teamAttention: TeamAttentionDto?,
    @SerializedName("team_roster") val teamRoster: List<TeamMemberDto>? = null
)
