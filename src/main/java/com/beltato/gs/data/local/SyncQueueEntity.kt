/*
 * Queue row for one outbound change to an entity, carrying its JSON payload and a status that
 * starts as QUEUED.
 */
package com.beltato.gs.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sync_queue")
data class SyncQueueEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val entityType: String,
    val entityId: String,
    val payloadJson: String,
    val clientEventId: String,
    val retryCount: Int = 0,
    val status: String = "QUEUED",
    val createdAt: Long = System.currentTimeMillis()
)
