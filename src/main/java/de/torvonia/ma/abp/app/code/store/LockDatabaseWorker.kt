package de.torvonia.ma.abp.app.code.store

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import timber.log.Timber

import uo.DatabaseStorage

class LockDatabaseWorker constructor(
    private val databaseStorage: DatabaseStorage,
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    /**
     * Returns success whenever lock() returns; an exception thrown by lock() is not caught here.
     */
    override fun doWork(): Result {
        databaseStorage.database().lock()
        Timber.tag("LockDatabaseReceiver").v("LOCK database")
        return Result.success()
    }
}
