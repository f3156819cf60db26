package com.beltato.gs.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.delay

/**
 * Worker sinkronisasi latar belakang.
 * Jika terjadi kegagalan, dicoba ulang hingga 3 kali percobaan sebelum dianggap gagal.
 */
class SyncWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Only a thrown exception leads to retry or failure; finishing the one-second wait always
     * reports success.
     */
    override suspend fun doWork(): Result {
        return try {
            // Simulasi proses sinkronisasi
            delay(1000) 
            
            Result.success()
        } catch (e: Exception) {
            // Minta WorkManager mencoba lagi selama percobaan masih di bawah 3 kali
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }
}
