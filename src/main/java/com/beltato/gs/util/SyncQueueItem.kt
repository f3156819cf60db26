/*
 * One queue entry, persisted by PrefManager as JSON; status starts "QUEUED".
 */
package com.beltato.gs.util

data class SyncQueueItem(
    val id: String,
    val actionType: String,
    val title: String,
    val timestamp: Long,
    val status: String = "QUEUED"
)
