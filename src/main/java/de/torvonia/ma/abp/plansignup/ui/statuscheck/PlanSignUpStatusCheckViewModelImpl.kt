/*
 * Drives the sign-up status screen by fetching the police action and then navigating onward,
 * showing a loading-error effect, or switching the state to CheckSignUpValid.
 * actionUpdatePoliceStatus handles the pending case through continuePolling. That method bumps the
 * shared retry counter, waits the injected delay and subscribes to actionUpdatePoliceStatus again,
 * so polling repeats until another result arrives. Lasting state goes through stateSubject and
 * one-off errors through effectSubject, and onAction maps each UI action onto these Completables.
 * compositeDisposable holds the support-website navigation subscription and is cleared in
 * onCleared.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.plansignup.CheckPoliceUseCase
import de.torvonia.ma.abp.plansignup.PlanSignUpUseCase

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

class PlanSignUpStatusCheckViewModelImpl(
    val effectSubject: PublishSubject<PlanSignUpStatusCheckViewEffect.ShowPoliceStatusLoadingError>,
    val stateSubject: BehaviorSubject<PlanSignUpStatusCheckViewState>,
    private val customization: Customization,
    private val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase,
    private val compositeDisposable: CompositeDisposable,
    private val appResetUseCase: AppResetUseCase,
    private val checkPoliceUseCase: CheckPoliceUseCase,
    private val planSignUpUseCase: PlanSignUpUseCase,
    private val retryCounterSubject: BehaviorSubject<Int>,
    private val retryDelaySeconds: Single<Long>,
    private val navigatorBackstack: ABPNavigatorBackstack
) : PlanSignUpStatusCheckViewModel() {

    /**
     * Resets the state to Initialising on every subscription, including each repeated poll from
     * continuePolling. Any ordinal outside 0 to 6 falls through to onErrorLoadingPoliceStatus.
     */
    fun actionUpdatePoliceStatus(): Completable =
        checkPoliceUseCase.getPoliceAction()
            .doOnSubscribe {
                stateSubject.onNext(PlanSignUpStatusCheckViewState.Initialising)
            }
            .flatMapCompletable { status ->
                Timber.d("PoliceStatus: %s", status)
                // branches on the position of the police action in its enum
                when (status.ordinal) {
                    0, 1 ->
                        navigateTo(PlanSignUpModule.SignUpValid)
                    // checkNotNull holds because the counter subject is created with a default of
                    // 1. The value is only passed on for continuePolling to increment, so a first
                    // poll reads 1 and stores 2.
                    2 ->
                        Single.just(checkNotNull(retryCounterSubject.value))
                            .flatMapCompletable { retryCount -> continuePolling(retryCount) }
                    3, 6 ->
                        planSignUpUseCase.getTarifName().flatMapCompletable { tarifName ->
                            Completable.fromAction { effectSubject.onNext(PlanSignUpStatusCheckViewEffect.ShowPoliceStatusLoadingError(tarifName)) }
                        }
                    4 -> navigateTo(PlanSignUpModule.InitialQuestionnaire)
                    5 -> navigateTo(PlanSignUpModule.FollowupQuestionnaire())
                    else -> onErrorLoadingPoliceStatus()
                }
            }

    /**
     * The steps run in order: increment, then wait, then poll again. With the factory's delay of
     * 2, each pending result waits two seconds on the computation scheduler before the next
     * request.
     */
    private fun continuePolling(retryCount: Int): Completable =
        Completable.fromAction { retryCounterSubject.onNext(retryCount + 1) }
            .andThen(
                retryDelaySeconds.flatMapCompletable { delayInSeconds ->
                    when (delayInSeconds) {
                        // A zero delay skips the timer, so the next poll starts at once without
                        // switching to the computation scheduler.
                        0L -> Completable.complete()
                        else -> Completable.timer(delayInSeconds, TimeUnit.SECONDS, Schedulers.computation())
                    }
                }
            )
            .andThen(actionUpdatePoliceStatus())

    /**
     * Pushes CheckSignUpValid only when the current state is not already one, so repeated failures
     * do not send the same state to observers again.
     */
    private fun onErrorLoadingPoliceStatus(): Completable =
        planSignUpUseCase.getTarifName()
            .flatMapCompletable { tarifName ->
                Completable.fromAction { if (checkNotNull(stateSubject.value) !is PlanSignUpStatusCheckViewState.CheckSignUpValid) stateSubject.onNext(PlanSignUpStatusCheckViewState.CheckSignUpValid(tarifName)) }
            }

    /**
     * With backstack true, the screen replaces the whole back stack, so Back cannot return here.
     * With false, it is pushed onto the existing stack, which is how the external support page
     * opens.
     */
    fun navigateTo(screen: Screen, backstack: Boolean = true): Completable =
        if (backstack) {
            navigatorBackstack.setNewBackstack(listOf(screen))
        } else {
            navigatorBackstack.goTo(screen)
        }

    /**
     * Logs each action and then runs its handler. RestoreInstanceState and UpdatePoliceStatus both
     * restart polling.
     */
    override fun onAction(action: PlanSignUpStatusCheckViewAction): Completable =
        Completable.fromAction { Timber.d(action.toString()) }
            .andThen(
                when (action) {
                    is PlanSignUpStatusCheckViewAction.SaveInstanceState -> Completable.fromAction {
                        // Stored under the key the fragment reads back.
                        action.outState.putParcelable("INSTANCE_STATE", checkNotNull(stateSubject.value))
                    }
                    is PlanSignUpStatusCheckViewAction.RestoreInstanceState -> actionUpdatePoliceStatus()
                    PlanSignUpStatusCheckViewAction.UpdatePoliceStatus -> actionUpdatePoliceStatus()
                    // Initialising is pushed only after wipeAllUserData completes, so a failed
                    // wipe leaves the state unchanged.
                    PlanSignUpStatusCheckViewAction.GoToChooseInsurerScreenAndLogOutUser ->
                        appResetUseCase.wipeAllUserData().andThen(Completable.fromAction { stateSubject.onNext(PlanSignUpStatusCheckViewState.Initialising) })
                    // The intent is built, and requireNotNull checked, when onAction is called
                    // rather than on subscribe. The navigation is subscribed separately into
                    // compositeDisposable, so it is not tied to the returned Completable and is
                    // disposed by onCleared.
                    PlanSignUpStatusCheckViewAction.GoToSupportWebsite -> Single.just(
                        NavigationModule.ExternalActivity(
                            createExternalUrlIntentUseCase.createIntent(requireNotNull(customization.loadRootConfiguration()?.supportUrl))
                        ))
                        .map { compositeDisposable.add(navigateTo(it, false).subscribe()) }
                        .ignoreElement()
                }
            )


    /**
     * Disposes only what was added to compositeDisposable; Completables returned from onAction are
     * subscribed by the caller.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
