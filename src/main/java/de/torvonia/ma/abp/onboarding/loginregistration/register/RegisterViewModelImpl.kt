/*
 * Runs the register screen. State goes out through a BehaviorSubject that replays its latest
 * value, and one-shot effects go through a PublishSubject that reaches only current subscribers.
 * onAction maps each action to a Completable that acts only once subscribed: register resolves a
 * screen and navigates to it, login emits a tab switch, and the activation check pushes a new
 * state.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity
import de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Concrete view model implementation.
 */
class RegisterViewModelImpl(
    private val states: BehaviorSubject<RegisterViewState>,
    private val effects: PublishSubject<RegisterViewEffect>,
    private val createWebViewExternalActivity: CreateWebViewExternalActivity,
    private val meineAokUserActivatedUseCase: IsMeineAokUserActivatedUseCase,
    private val navigatorBackstack: ABPNavigatorBackstack
) : RegisterViewModel() {
    /**
     * hide() gives observers a read-only view, so only this class can emit states.
     */
    override fun observeState(): Observable<RegisterViewState> = states.hide()

    override fun observeEffects(): Observable<RegisterViewEffect> = effects.hide()


    override fun onAction(action: RegisterViewAction) = when (action) {
        is RegisterViewAction.OnRegisterClicked -> {
            // Navigation starts only after the screen is resolved, and an error from either step
            // ends the Completable.
            createWebViewExternalActivity.createRegisterForInsuranceLink()
                .flatMapCompletable { screen -> navigatorBackstack.goTo(screen) }
        }
        is RegisterViewAction.OnLoginClicked -> Completable.fromAction { effects.onNext(RegisterViewEffect.GoToLoginTab) }
        is RegisterViewAction.CheckMeineAOKAppActivated -> meineAokUserActivatedUseCase.isUserActivatedInMeineAok()
                .map { isActivated ->
                    states.onNext(RegisterViewState(isActivated))
                }.ignoreElement()
    }
}
