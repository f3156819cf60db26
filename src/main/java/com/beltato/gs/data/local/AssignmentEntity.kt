/*
 * Room row for one assignment, keyed by id; scheduleId may be null and isSynced defaults to true.
 */
package com.beltato.gs.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "assignments")
data class AssignmentEntity(
    @PrimaryKey
    val id: String,
    val scheduleId: String?,
    val title: String,
    val locationName: String,
    val scheduledDate: String,
    val scheduledTime: String,
    val dueTime: String,
    val graceTime: String,
    val priority: String,
    val status: String,
    val isSynced: Boolean = true
)
