/*
 * Runs the auto-post use case on an io thread when the service is started, and lets only one run
 * proceed at a time. onStartCommand claims the AtomicBoolean gate. Completion or error releases it
 * and stops the service for that start request. Starts that arrive during a run are logged and
 * ignored. onCreate must fetch the use case before any start, and onDestroy disposes any running
 * subscription.
 */
package de.torvonia.ma.abp.tracker.autoposter

import android.content.Intent
import android.os.IBinder

import de.torvonia.ma.abp.core.android.magnet.BaseMagnetService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class FitnessAutoPosterService : BaseMagnetService() {
    
    private lateinit var useCase: FitnessAutoPosterUseCase
    
    private val compositeDisposable = CompositeDisposable()
    
    private val currentlyRunning = AtomicBoolean(false)
    
    override fun onCreate() {
        super.onCreate()
        
        useCase = scope.getSingle(FitnessAutoPosterUseCase::class.java)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // compareAndSet checks and claims in one atomic step, so two starts arriving together
        // cannot both subscribe.
        if (currentlyRunning.compareAndSet(false, true)) {
            // stopSelfResult with this startId stops the service only if no newer start request
            // has arrived. The gate is then reopened for the next start.
            val stopThisService = {
                stopSelfResult(startId)
                currentlyRunning.set(false)
            }

            compositeDisposable.add(
                useCase.autoPostFitnessActivities()
                    .doOnSubscribe {
                        Timber.tag("FitnessAutoPoster").i("start auto-posting")
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                    onError = { throwable ->
                        Timber.tag("FitnessAutoPoster").e(throwable, "error while auto-posting")
                        stopThisService.invoke()
                    },
                    onComplete = {
                        Timber.tag("FitnessAutoPoster").i("finished auto-posting")
                        stopThisService.invoke()
                    },
                ))
        } else {
            Timber.tag("FitnessAutoPoster").i("ignoring subsequent request to auto-post since we're still running")
        }
        
        // Do not recreate the service if it gets killed.
        return START_NOT_STICKY
    }
    
    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
    
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
