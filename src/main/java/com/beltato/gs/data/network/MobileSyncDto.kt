/*
 * Sync metadata from the server; server_time and sync_version are both nullable, so either may be
 * absent.
 */
package com.beltato.gs.data.network

import com.google.gson.annotations.SerializedName

data class MobileSyncDto(
    @SerializedName("server_time") val serverTime: String?,
    @SerializedName("sync_version") val syncVersion: Int?
)
