/*
 * Turns fragment actions into Completables that update or read one BehaviorSubject of screen
 * states, which the fragment observes. Loading looks up the tariff id, fetches the police data
 * (preferring a cached copy), maps it through PoliceMassnahmeLookup and pushes DisplayContent.
 * Saving copies the subject's current value into a bundle, and restoring pushes an old state back.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details

import de.torvonia.ma.abp.bonusaccount.ui.details.usecase.GenerateUIContentUseCase
import de.torvonia.ma.abp.bonusaccount.ui.details.usecase.GenerateUIContentUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.ui.details.usecase.PoliceMassnahmeLookup

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

open class BonusActivityDetailsViewModelImpl(
    val stateSubject: BehaviorSubject<BonusActivityDetailsState>,
    private val generateUIContentUseCase: GenerateUIContentUseCase
) : BonusActivityDetailsViewModel() {

    override fun onAction(action: BonusActivityDetailsAction): Completable {
        return when (action) {
            is BonusActivityDetailsAction.LoadContent -> {
                val useCase = generateUIContentUseCase as GenerateUIContentUseCaseImpl
                // Evaluated when onAction is called, not on subscription, so a missing tariff id
                // throws IllegalArgumentException to the caller rather than reaching the
                // Completable's onError.
                val tarifId = requireNotNull(useCase.customization.loadInsurerCustomization()?.tarifId) {
                    "TarifId can not be null!"
                }
                useCase.policeRepository
                    .getPolicePreferringCachedVersion(tarifId)
                    .flatMap(PoliceMassnahmeLookup(useCase, action.nachweis))
                    .map { uiContent -> stateSubject.onNext(BonusActivityDetailsState.DisplayContent(uiContent)) }
                    .ignoreElement()
            }

            is BonusActivityDetailsAction.SaveInstanceState -> Completable.fromAction {
                val state = stateSubject.value
                if (state != null) {
                    action.outState.putParcelable(
                        "INSTANCE_STATE", state
                    )
                }
            }

            is BonusActivityDetailsAction.RestoreInstanceState -> Completable.fromAction {
                stateSubject.onNext(action.oldState)
            }
        }
    }
}
