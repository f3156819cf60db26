package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * 단일 이슈 항목 DTO
 * 서버 응답의 data.issues[n] 구조와 1:1 매핑됩니다.
 */
data class IssueItemDto(
    val id: String,
    val category: String,
    val priority: String,
    val description: String,
    val status: String,
    @SerializedName("sla_status") val slaStatus: String? = "WITHIN_SLA",
    @SerializedName("sla_due_at") val slaDueAt: String? = null,
    @SerializedName("location_name") val locationName: String? = null,
    @SerializedName("reporter_name") val reporterName: String? = null,
    @SerializedName("assigned_to") val assignedTo: String? = null
)
