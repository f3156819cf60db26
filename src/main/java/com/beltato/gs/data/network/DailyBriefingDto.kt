/*
 * Maps one daily briefing from JSON, binding snake_case keys to properties through SerializedName.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

/**
 * Only id and title are non-null; author and every briefing section may be null.
 */
data class DailyBriefingDto(
    val id: String,
    val title: String,
    val author: String?,
    @SerializedName("target_hari_ini") val targetHariIni: String?,
    @SerializedName("promo_hari_ini") val promoHariIni: String?,
    @SerializedName("menu_unavailable") val menuUnavailable: String?,
    @SerializedName("catatan_penting") val catatanPenting: String?,
    @SerializedName("pesan_manager") val pesanManager: String?,
    @SerializedName("is_acknowledged") val isAcknowledged: Boolean = false
)
