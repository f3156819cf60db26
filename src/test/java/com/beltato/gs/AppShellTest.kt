/*
 * Smoke tests run under Robolectric against StubBackend. They cover app start-up through splash
 * and login with the background sync scheduled, a direct run of SyncWorker, and the Room DAOs for
 * assignments and the sync queue on an in-memory database. The backend rule runs before the
 * compose rule launches MainActivity, so start-up requests find a running server.
 */
package com.beltato.gs

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.beltato.gs.data.local.AppDatabase
import com.beltato.gs.data.local.AssignmentEntity
import com.beltato.gs.data.local.SyncQueueEntity
import com.beltato.gs.sync.SyncWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule(order = 0) val backend = StubBackendRule()
    @get:Rule(order = 1) val app = createAndroidComposeRule<MainActivity>()

    // The splash moves on to login, and start-up scheduled the periodic background sync.
    @Test
    fun startShowsSplashThenLoginAndSchedulesSync() {
        app.waitForText("Operasional Lapangan")
        app.waitForText("Selamat Datang")
        // Looks up the unique work named "background_sync". Exactly one entry shows that start-up
        // enqueued it once.
        val work = WorkManager.getInstance(app.activity).getWorkInfosForUniqueWork("background_sync").get()
        assertEquals(1, work.size)
        // Periodic work never reaches a finished state between runs, so "not finished" means it is
        // still scheduled.
        assertFalse(work[0].state.isFinished)
    }

    // The worker runs and reports success.
    @Test
    fun syncWorkerReportsSuccess() {
        // Builds the worker directly, without WorkManager's scheduling or constraints, so doWork
        // runs at once.
        val worker = TestListenableWorkerBuilder<SyncWorker>(app.activity).build()
        val result = runBlocking { worker.doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
    }

    // Room's generated code stores and reads assignments and the sync queue.
    @Test
    fun localStoreKeepsAssignmentsAndSyncQueue() = runBlocking {
        // The database lives only in memory and is gone on close. allowMainThreadQueries lets
        // blocking DAO calls run on the test thread.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        db.assignmentDao().insertAssignments(listOf(
            AssignmentEntity("a1", null, "Audit Pagi", "Gerai A", "2026-12-14", "08:00", "09:00", "15", "HIGH", "DONE"),
            AssignmentEntity("a2", "s1", "Audit Sore", "Gerai A", "2026-12-15", "16:00", "17:00", "15", "NORMAL", "PENDING")
        ))
        // The expected order is the reverse of insertion, so this checks the DAO query's ordering,
        // not the order rows were inserted.
        assertEquals(listOf("a2", "a1"), db.assignmentDao().getAllAssignments().map { it.id })
        // Only the row whose status is PENDING matches.
        assertEquals(listOf("a2"), db.assignmentDao().getAssignmentsByStatus("PENDING").map { it.id })

        val queue = db.syncQueueDao()
        // Id and status are not passed, so both come from the entity's defaults.
        queue.enqueueSyncItem(SyncQueueEntity(entityType = "CHECKIN", entityId = "c1", payloadJson = "{}", clientEventId = "e1"))
        queue.enqueueSyncItem(SyncQueueEntity(entityType = "AUDIT", entityId = "f1", payloadJson = "{}", clientEventId = "e2"))
        val pending = queue.getPendingSyncItems()
        // Pending items come back in the order they were enqueued.
        assertEquals(listOf("c1", "f1"), pending.map { it.entityId })
        // Marking the first item SYNCED and then purging removes it, which leaves only the second
        // one pending.
        queue.updateSyncStatus(pending[0].id, "SYNCED")
        queue.purgeSyncedItems()
        assertEquals(listOf("f1"), queue.getPendingSyncItems().map { it.entityId })
        // Checks the list read before the update, which shows that enqueued items start as QUEUED.
        assertTrue(pending.all { it.status == "QUEUED" })
        db.close()
    }
}
