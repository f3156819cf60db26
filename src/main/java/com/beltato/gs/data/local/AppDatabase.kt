/*
 * Room database over the assignments and sync queue tables, with one DAO for each; the schema is
 * not exported.
 */
package com.beltato.gs.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [AssignmentEntity::class, SyncQueueEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun assignmentDao(): AssignmentDao
    abstract fun syncQueueDao(): SyncQueueDao
}
