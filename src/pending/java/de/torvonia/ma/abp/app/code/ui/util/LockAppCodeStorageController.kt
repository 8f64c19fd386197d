/*
 * Unlocks the app code storage when the lifecycle owner starts and schedules a lock when it stops.
 * Each direction loads a value, turns it into a Completable through the storage or scheduler, and
 * subscribes on the io scheduler. The resulting disposables go into the injected composite, so
 * whoever owns that composite can cancel pending unlock or lock work. onStop lets a set stop flag
 * skip scheduling once. Otherwise it clears the lock flag before scheduling.
 */
package de.torvonia.ma.abp.app.code.ui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import at.Completable

import ct.CompositeDisposable

import dp.AppCodeStorage
import dp.LockScheduler

import ef.SchedulerProvider

import mi.LockFlag

import ri.StopFlag

import timber.log.Timber

class LockAppCodeStorageController constructor(
    private val lockScheduler: LockScheduler,
    private val appCodeStorage: AppCodeStorage,
    private val stopFlag: StopFlag,
    private val lockFlag: LockFlag,
    private val schedulers: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
) : DefaultLifecycleObserver {

    /**
     * The subscription only runs the chain for its side effect, since the completion callback is
     * empty.
     */
    fun Completable.subscribeAndTrack() {
        val disposable = this
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.io())
            .subscribe {
            }
        compositeDisposable.add(disposable)
    }

    override fun onStart(owner: LifecycleOwner) {
        appCodeStorage.repository
            .load()
            .flatMapCompletable { value -> appCodeStorage.unlock(value) }
            .subscribeAndTrack()
    }

    override fun onStop(owner: LifecycleOwner) {
        // grant one stop if needed
        if (stopFlag.flag.getAndSet(false)) {
            Timber.tag("StorageController").v("Skipping lock scheduling")
            return
        }

        lockFlag.flag.set(false)

        // schedule locking of the storage
        lockScheduler.settings
            .load()
            .flatMapCompletable { value -> lockScheduler.scheduleLock(value) }
            .subscribeAndTrack()
    }

}
