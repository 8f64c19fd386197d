/*
 * Sets the initial-splash-screen flag back to true each time the observed lifecycle reaches
 * ON_STOP.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededHolder
import io.reactivex.Completable

class ResetInitialSplashScreenNeededLifecycleObserver(
    val setInitialSplashScreenNeededUseCase: IsInitialSplashScreenNeededHolder,
) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun resetInitialSplashScreenNeeded() {
        // blockingAwait runs the action on the calling thread and rethrows any failure, so the
        // flag is set before the stop callback returns.
        Completable.fromAction { setInitialSplashScreenNeededUseCase.setInitialSplashScreenNeeded(true) }
            .blockingAwait()
    }
}
