/*
 * Suspend Room queries that read assignments newest scheduled date first, plus a bulk upsert.
 */
package com.beltato.gs.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AssignmentDao {
    /**
     * scheduledDate is text, so DESC sorts lexically and matches date order only for sortable
     * formats.
     */
    @Query("SELECT * FROM assignments WHERE status = :status ORDER BY scheduledDate DESC")
    suspend fun getAssignmentsByStatus(status: String): List<AssignmentEntity>

    @Query("SELECT * FROM assignments ORDER BY scheduledDate DESC")
    suspend fun getAllAssignments(): List<AssignmentEntity>

    /**
     * REPLACE lets an incoming row overwrite the stored row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAssignments(assignments: List<AssignmentEntity>)
}
