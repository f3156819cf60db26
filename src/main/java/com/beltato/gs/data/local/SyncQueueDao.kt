/*
 * Room access to the sync queue, which reads pending rows in insertion order, updates status by id
 * and purges synced rows.
 */
package com.beltato.gs.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SyncQueueDao {
    @Query("SELECT * FROM sync_queue WHERE status IN ('QUEUED', 'FAILED') ORDER BY id ASC")
    suspend fun getPendingSyncItems(): List<SyncQueueEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun enqueueSyncItem(item: SyncQueueEntity)

    @Query("DELETE FROM sync_queue WHERE status = 'SYNCED'")
    suspend fun purgeSyncedItems()

    /**
     * An id that matches no row changes nothing and raises no error.
     */
    @Query("UPDATE sync_queue SET status = :status WHERE id = :id")
    suspend fun updateSyncStatus(id: Long, status: String)
}
