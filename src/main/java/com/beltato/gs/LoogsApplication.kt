package com.beltato.gs

import android.app.Application
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.beltato.gs.sync.SyncWorker
import java.util.concurrent.TimeUnit

// Application class that initializes the WorkManager background sync
class LoogsApplication : Application(), Configuration.Provider {
    // WorkManager initialises itself on demand from this configuration, without androidx.startup.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        setupBackgroundSync()
    }

    /**
     * Fifteen minutes is the shortest interval WorkManager allows for periodic work.
     */
    private fun setupBackgroundSync() {
        // Setup background sync worker
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED) // Only run when online
            .build()

        // Run the worker every 15 minutes
        val syncWorkRequest = PeriodicWorkRequest.Builder(SyncWorker::class.java, 15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()

        // KEEP leaves an already queued "background_sync" job untouched, so running this on every
        // app start won't reset its schedule.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "background_sync",
            ExistingPeriodicWorkPolicy.KEEP,
            syncWorkRequest
        )
    }
}
