/*
 * Turns view actions into state updates on a shared BehaviorSubject that the view reads through
 * observeState. Loading content builds a UI model with the injected use case and pushes it as
 * DisplayContent, restoring pushes a saved state back, and saving writes the subject's current
 * value through saveState. Each action returns a Completable, so nothing happens until the caller
 * subscribes.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails

import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.usecase.GenerateUIContentUseCaseImpl
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

open class BonusPayoutDetailsViewModelImpl(
    val stateSubject: BehaviorSubject<BonusPayoutDetailsViewState>,
    val generateUIContentUseCase: GenerateUIContentUseCaseImpl
) : BonusPayoutDetailsViewModel() {

    /**
     * hide() hands out the subject only as an Observable, so observers cannot push states into it.
     */
    override fun observeState(): Observable<BonusPayoutDetailsViewState> = stateSubject.hide()

    override fun onAction(action: BonusPayoutDetailsViewAction): Completable {
        // LoadContent builds the content lazily inside Single.fromCallable. It runs on the
        // scheduler the Completable is subscribed on, not on the thread that calls onAction.
        return when (action) {
            is BonusPayoutDetailsViewAction.LoadContent ->
                Single.fromCallable { generateUIContentUseCase.buildUIContent(action.transaktion) }
                    .map { uiContent ->
                        stateSubject.onNext(BonusPayoutDetailsViewState.DisplayContent(uiContent))
                    }.ignoreElement()

            is BonusPayoutDetailsViewAction.RestoreInstanceState -> {
                Completable.fromAction {
                    val oldState = action.oldState
                    stateSubject.onNext(oldState)
                }
            }

            is BonusPayoutDetailsViewAction.SaveInstanceState -> {
                Completable.fromAction {
                    // If the subject holds no value yet, nothing is written to outState.
                    stateSubject.value?.let { saveState(action.outState, it) }
                }
            }
        }
    }
}
