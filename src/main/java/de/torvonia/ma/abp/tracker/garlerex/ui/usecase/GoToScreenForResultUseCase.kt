package de.torvonia.ma.abp.tracker.garlerex.ui.usecase

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Opens a screen that hands a result back: the caller goes to [S] and listens to [result]; the
 * screen answers with [goBack]; the caller resets the result once handled.
 */
interface GoToScreenForResultUseCase<S : Screen, R> : GoBackWithResultUseCase<R> {
    val result: Observable<Optional<R>>

    fun goTo(screen: S): Completable

    fun resetResult(): Completable
}
