/*
 * Drives the service-termination screen by turning each ServiceTerminationViewAction into a
 * Completable that reads or replaces the screen state. The state lives in stateSubject, a
 * BehaviorSubject, so observers and the button and date handlers always see the latest value,
 * while one-off popups go through effectSubject, which replays nothing to late subscribers. The
 * state-changing work of the calculate and date actions runs only on subscription. The calculate
 * action has to succeed first, because the button and date handlers depend on the state it
 * produces. A failed calculation becomes a fallback CannotTerminateService state plus an error
 * popup.
 */
package de.torvonia.ma.abp.servicetermination.ui

import android.content.res.Resources

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.ServiceTerminationModule
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.webview.getHttpErrorCodeIfPossible
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.servicetermination.CalculateTerminationStatusUseCase
import de.torvonia.ma.abp.servicetermination.CalculateTerminationStatusUseCaseImpl
import de.torvonia.ma.abp.servicetermination.TerminationStatus
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewEffect.PopupType

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class ServiceTerminationViewModelImpl(
    private val customization: Customization,
    private val resources: Resources,
    private val calculateTerminationStatusUseCase: CalculateTerminationStatusUseCase,
    private val networkManager: NetworkManager,
    private val compositeDisposable: CompositeDisposable,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    private val stateSubject: BehaviorSubject<ServiceTerminationViewState>,
    private val effectSubject: PublishSubject<ServiceTerminationViewEffect.ShowPopup>
) : ServiceTerminationViewModel() {

    /**
     * Maps each action to its work; callers must subscribe to the returned Completable for the
     * subject updates to happen.
     */
    override fun onAction(action: ServiceTerminationViewAction): Completable {
        return when (action) {
            ServiceTerminationViewAction.CalculateTerminationStatus -> {
                calculateTerminationStatusUseCase.calculateStatus()
                    .flatMapCompletable {
                        // Chooses the screen state from the status, preselecting the earliest
                        // offered date; an empty possibleDates list leaves chosenDate null.
                        val viewState: ServiceTerminationViewState =
                            when (it) {
                                is TerminationStatus.ServiceCannotBeTerminated ->
                                    ServiceTerminationViewState.CannotTerminateService(
                                        it.terminationDate
                                    )
                                is TerminationStatus.ServiceCanBeTerminated ->
                                    ServiceTerminationViewState.ServiceTerminationPossible(
                                        terminationDates = it.possibleDates,
                                        chosenDate = it.possibleDates.firstOrNull()
                                    )
                                is TerminationStatus.ServiceAlreadyTerminated ->
                                    ServiceTerminationViewState.ServiceTerminationAlreadyInProgress(
                                        it.terminatedDate
                                    )
                            }
                        // The state is pushed inside fromAction, so it is emitted only when the
                        // returned Completable is subscribed.
                        Completable.fromAction {
                            stateSubject.onNext(viewState)
                        }
                    }
                    .doOnError { onErrorCalculateTerminationStatus(it) }
            }
            ServiceTerminationViewAction.PrimaryButtonClicked -> {
                // When offline, no navigation happens and only the Offline popup effect is
                // emitted.
                if (networkManager.determineCurrentState()) {
                    // Here goTo is called right away while the result is built, whereas the
                    // contact-form branch below waits for subscription because of defer.
                    when (val value = stateSubject.value) {
                        is ServiceTerminationViewState.ServiceTerminationPossible -> {
                            (abpNavigatorBackstack as ABPNavigatorBackstackImpl).goTo(
                                ServiceTerminationModule.ServiceTerminationConfirmation(
                                    requireNotNull(value.chosenDate?.time)
                                )
                            )
                        }
                        is ServiceTerminationViewState.ServiceTerminationAlreadyInProgress -> Completable.defer {
                            (abpNavigatorBackstack as ABPNavigatorBackstackImpl).goTo(
                                NavigationModule.WebViewScreen(
                                    requireNotNull(customization.loadInsurerCustomization()?.feedback?.kasseContactForm),
                                    resources.getString(R.string.contact_form),
                                    true,
                                    Tab.MORE
                                )
                            )
                        }
                        else -> {
                            // Reached for Initialising or CannotTerminateService, and the
                            // exception is thrown directly from onAction rather than through the
                            // Completable.
                            throw UnsupportedOperationException("Not supported state")
                        }
                    }
                } else {
                    Completable.fromAction { effectSubject.onNext(ServiceTerminationViewEffect.ShowPopup(PopupType.Offline)) }
                }
            }
            is ServiceTerminationViewAction.TerminationDateChosen -> {
                // take(1) reads the current BehaviorSubject value once; the cast throws a
                // ClassCastException unless the screen is in ServiceTerminationPossible.
                stateSubject.take(1)
                    .map { viewState -> viewState as ServiceTerminationViewState.ServiceTerminationPossible }
                    .map {
                        // Keeps the offered dates and replaces only the selection, for example
                        // dates [A, B] with A chosen become [A, B] with B chosen.
                        ServiceTerminationViewState.ServiceTerminationPossible(
                            chosenDate = action.selectedDate,
                            terminationDates = it.terminationDates
                        )
                    }
                    .doOnNext { stateSubject.onNext(it) }
                    .ignoreElements()
            }
        }
    }

    /**
     * Runs from doOnError, so the error still reaches the subscriber after the fallback state and
     * popup have been emitted.
     */
    private fun onErrorCalculateTerminationStatus(error: Throwable) {
        Timber.e(error)
        val useCase = calculateTerminationStatusUseCase as CalculateTerminationStatusUseCaseImpl
        // The fallback state uses the first entry that calculateLastDayOfYearForNextYears returns
        // for the current time, so the screen does not stay in Initialising.
        stateSubject.onNext(
            ServiceTerminationViewState.CannotTerminateService(
                useCase.calculateLastDayOfYearForNextYears(useCase.timeProvider.getCurrentTimeMS())
                    .first().time
            )
        )
        // The state is pushed before the popup, so the error popup appears over the fallback
        // screen; the code is whatever getHttpErrorCodeIfPossible extracts from the error.
        effectSubject.onNext(
            ServiceTerminationViewEffect.ShowPopup(
                PopupType.Error(
                    error.getHttpErrorCodeIfPossible()
                )
            )
        )
    }

    /**
     * hide() exposes only the Observable, so callers cannot push states into the subject.
     */
    override fun observeState() = stateSubject.hide()

    override fun observeEffects() = effectSubject.hide()

    /**
     * clear() disposes the held subscriptions but leaves the container usable.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
