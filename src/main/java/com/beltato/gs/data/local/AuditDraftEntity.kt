/*
 * Room row for an audit draft of one assignment, holding answers as JSON text; score and category
 * may be null.
 */
package com.beltato.gs.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "audit_drafts")
data class AuditDraftEntity(
    @PrimaryKey
    val id: String,
    val assignmentId: String,
    val formVersionId: String,
    val status: String,
    val answersJson: String,
    val score: Double?,
    val scoreCategory: String?,
    val isCriticalFailed: Boolean = false,
    val updatedAt: Long = System.currentTimeMillis()
)
