/*
 * Turns global pop-up events and dialog results into one stream of effects. Pop-up events become
 * ShowPopup effects once subscribeToGlobalEvents has run. Dialog results given to onAction become
 * NavigateTo effects, chosen by request code and button. Effects go through one PublishSubject, so
 * a subscriber sees only the effects emitted after it subscribes.
 */
package de.torvonia.ma.abp.app.ui.globaldialog

import de.torvonia.ma.abp.app.navigation.newnavigation.OnBoardingModule
import de.torvonia.ma.abp.core.GlobalPopUpEvent
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class DefaultUserStateChangedModel(
    val createWebViewExternalActivity: CreateWebViewExternalActivity,
    val effects: PublishSubject<UserStateChangedEffect>,
    val globalPopUpEventSubject: PublishSubject<GlobalPopUpEvent>,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) : UserStateChangedModel() {
    /**
     * hide() exposes the subject only as an Observable, so callers can't push effects into it.
     */
    override fun observeEffects(): Observable<UserStateChangedEffect> = effects.hide()

    /** Each global pop-up event becomes a ShowPopup effect. */
    override fun subscribeToGlobalEvents() {
        // With this predicate no event is dropped, not even an exact repeat, and each ShowPopup is
        // emitted on the main scheduler.
        globalPopUpEventSubject.distinctUntilChanged(GlobalPopUpEventPredicate)
            .observeOn(schedulerProvider.main())
            .subscribeBy(onNext = ShowPopupOnGlobalEvent(this))
            .addTo(compositeDisposable)
    }

    /**
     * Effects are emitted only when the returned Completable is subscribed.
     */
    override fun onAction(action: UserStateChangedAction): Completable {
        // clear() disposes the subscriptions but keeps the container usable, so
        // subscribeToGlobalEvents can be called again.
        return when (action) {
            is UserStateChangedAction.Clear -> Completable.fromAction { compositeDisposable.clear() }
            is UserStateChangedAction.OnDialogResult -> {
                // A code other than 10, 20 or 30 throws while onAction runs, rather than as an
                // error of the Completable.
                when (action.requestCode) {
                    10 -> {
                        when (action.result) {
                            // The link becomes a NavigateTo effect; if the link source fails, the
                            // error reaches the subscriber and nothing is emitted.
                            RedesignDialogResult.PRIMARY -> {
                                // online link
                                createWebViewExternalActivity.createOnlineBranchLink()
                                    .flatMapCompletable {
                                        Completable.fromAction {
                                            effects.onNext(UserStateChangedEffect.NavigateTo(it))
                                        }
                                    }
                            }
                            // Same path as PRIMARY, with the support link as the target.
                            RedesignDialogResult.OPTION -> {
                                // support link
                                createWebViewExternalActivity.createSupportLink()
                                    .flatMapCompletable {
                                        Completable.fromAction {
                                            effects.onNext(UserStateChangedEffect.NavigateTo(it))
                                        }
                                    }
                            }
                            RedesignDialogResult.CANCEL -> {
                                Completable.complete()
                            }
                        }
                    }
                    // Code 20 ignores which button was pressed and always opens the login/register
                    // screen.
                    20 -> {
                        Completable.fromAction {
                            effects.onNext(UserStateChangedEffect.NavigateTo(OnBoardingModule.LoginRegisterScreen(false)))
                        }
                    }
                    30 -> {
                        Completable.complete()
                    }
                    else -> throw IllegalStateException("Shouldn't even happen")
                }
            }
        }
    }
}
