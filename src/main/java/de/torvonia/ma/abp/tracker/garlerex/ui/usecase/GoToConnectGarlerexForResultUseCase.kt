/*
 * Opens the connect screen and hands its outcome back to the caller through a stream that replays
 * its latest value. The subject starts at None. goBack publishes Some(result) before popping the
 * backstack, so the screen being returned to finds the value already present. resetResult sets
 * None again before the next visit.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui.usecase

import de.torvonia.ma.abp.app.navigation.newnavigation.GarlerexModule.ConnectGarlerex
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

open class GoToConnectGarlerexForResultUseCase(
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
) : GoToScreenForResultUseCase<ConnectGarlerex, GarlerexWebViewResult> {

    /**
     * A BehaviorSubject keeps its last value for late subscribers, so an old result stays visible
     * until resetResult runs.
     */
    val resultSubject =
        BehaviorSubject.createDefault<Optional<GarlerexWebViewResult>>(Optional.None)

    override val result: Observable<Optional<GarlerexWebViewResult>> = resultSubject.hide()

    override fun goTo(screen: ConnectGarlerex): Completable = abpNavigatorBackstack.goTo(screen)

    override fun resetResult(): Completable = Completable.fromAction { resultSubject.onNext(Optional.None) }

    override fun goBack(result: GarlerexWebViewResult): Completable =
        Completable.fromAction { resultSubject.onNext(Optional.Some(result)) }
            .andThen(abpNavigatorBackstack.goBack())
}
