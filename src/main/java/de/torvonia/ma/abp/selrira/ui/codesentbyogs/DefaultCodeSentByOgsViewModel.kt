/*
 * Turns screen actions into navigation effects on a PublishSubject that the fragment observes.
 * Each branch of onAction returns a Completable that emits its effect only when subscribed.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbyogs

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule.ActivateDevice
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule.RequestCode
import de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase
import de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

open class DefaultCodeSentByOgsViewModel(
    val isMeineAokUserActivatedUseCase: IsMeineAokUserActivatedUseCase,
    val createExternalScreenUseCase: CreateExternalScreenUseCase
) : CodeSentByOgsViewModel() {

    /**
     * A PublishSubject keeps no history, so an effect sent with no subscriber is lost.
     */
    val effects: PublishSubject<CodeSentByOgsViewEffect.NavigateTo> = PublishSubject.create()
    override fun onAction(action: CodeSentByOgsViewAction): Completable = when (action) {
        // Emits the Meine AOK screen if the user is activated and the screen asking about Meine
        // AOK if not; for example a false result leads to createAskForMeineAokScreen.
        CodeSentByOgsViewAction.OnGoToMyAokClicked -> isMeineAokUserActivatedUseCase.isUserActivatedInMeineAok().flatMapCompletable {
            if (it) effects.onNext(
                CodeSentByOgsViewEffect.NavigateTo(
                    createExternalScreenUseCase.createMeineAokScreen()
                )
            )
            else effects.onNext(CodeSentByOgsViewEffect.NavigateTo(createExternalScreenUseCase.createAskForMeineAokScreen()))
            Completable.complete()
        }
        // fromAction delays the emission until subscription, which the fragment does on the io
        // scheduler before it observes effects on main.
        CodeSentByOgsViewAction.OnActivateDeviceNowClicked -> Completable.fromAction { effects.onNext(CodeSentByOgsViewEffect.NavigateTo(ActivateDevice)) }

        CodeSentByOgsViewAction.OnNoCodeReceivedClicked -> Completable.fromAction { effects.onNext(CodeSentByOgsViewEffect.NavigateTo(RequestCode())) }
    }
}
