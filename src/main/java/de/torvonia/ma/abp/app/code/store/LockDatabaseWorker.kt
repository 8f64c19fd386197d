/*
 * Provides a WorkManager worker that locks the vault of the storage's vault handler, logs the lock
 * at verbose level and reports success.
 */
package de.torvonia.ma.abp.app.code.store

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import timber.log.Timber

class LockDatabaseWorker constructor(
    private val databaseStorage: VaultHandlerAppCodeStorage,
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    /**
     * checkNotNull throws IllegalStateException out of doWork when no vault handler is set, and
     * requireVault runs before mVault is read.
     */
    override fun doWork(): Result {
        // The storage's database is the vault of its vault handler.
        checkNotNull(databaseStorage.vaultHandlerHolder.vaultHandler).apply { requireVault() }.mVault.lock()
        Timber.tag("LockDatabaseReceiver").v("LOCK database")
        return Result.success()
    }
}
