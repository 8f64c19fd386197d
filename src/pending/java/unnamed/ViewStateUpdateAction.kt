/*
 * Applies one of eight state updates to a captured view model or holder, chosen by selector, using
 * flag as the new value. Most cases read a subject's current value, demand it is non-null through
 * checkNotNull, derive a changed state and push it back with onNext. The type of captured must
 * match the selector, or the cast throws ClassCastException; any selector outside 0 to 7 throws
 * NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewEffect
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewEffect
import de.torvonia.ma.abp.app.code.ui.codedefine.DefaultAppCodeDefinitionViewModel
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModel
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededHolder
import de.torvonia.ma.abp.selrira.ui.activationrequest.DefaultActivationRequestViewModel

import io.reactivex.functions.Action

class ViewStateUpdateAction(
    val selector: Int,
    val captured: Any,
    val flag: Boolean
) : Action {
    override fun run() {
        return when (selector) {
            // This copies the state with useBiometrics set to flag and emits it. Only then does it
            // send the effect that enables the switch.
            0 -> checkNotNull((captured as AppCodeChangeViewModelImpl).stateSubject.value).copy(
                useBiometrics = flag
            ).let {
                captured.stateSubject.onNext(it)
                captured.effectSubject.onNext(AppCodeChangeViewEffect.EnableUseBiometricsSwitch)
            }
            // This is the same sequence as selector 0, using the definition view model's state and
            // effect subjects.
            1 -> checkNotNull((captured as DefaultAppCodeDefinitionViewModel).state.value).copy(
                useBiometrics = flag
            ).let {
                captured.state.onNext(it)
                captured.effect.onNext(AppCodeDefinitionViewEffect.EnableUseBiometricsSwitch)
            }
            // Whatever the current state is, it becomes NotYetCheckedCodeEntered and keeps only
            // topImageVisible. The confirm button is enabled only when flag is false, so a true
            // flag gives isConfirmButtonEnabled false.
            2 -> checkNotNull((captured as EnterAppCodeViewModelImpl).state.value).let {
                captured.state.onNext(
                    EnterAppCodeViewState.NotYetCheckedCodeEntered(
                        isConfirmButtonEnabled = !flag, 
                        topImageVisible = it.topImageVisible
                    )
                )
            }
            // This keeps the current state's kind and its other fields and changes only
            // topImageVisible. The when is used as a value and has no else branch, so the compiler
            // requires these branches to cover every state type.
            3 -> checkNotNull((captured as EnterAppCodeViewModelImpl).state.value).let {
                captured.state.onNext(
                    when (it) {
                        is EnterAppCodeViewState.Initialized -> EnterAppCodeViewState.Initialized(topImageVisible = flag)
                        is EnterAppCodeViewState.ShowAppCodeSecurityAlert -> EnterAppCodeViewState.ShowAppCodeSecurityAlert(topImageVisible = flag)
                        is EnterAppCodeViewState.ShowAppCodeMinimalCriteriaAlert -> EnterAppCodeViewState.ShowAppCodeMinimalCriteriaAlert(
                            topImageVisible = flag
                        )
                        is EnterAppCodeViewState.NotYetCheckedCodeEntered -> EnterAppCodeViewState.NotYetCheckedCodeEntered(
                            isConfirmButtonEnabled = it.isConfirmButtonEnabled, 
                            topImageVisible = flag
                        )
                        is EnterAppCodeViewState.InvalidAppCodeEntered -> EnterAppCodeViewState.InvalidAppCodeEntered(
                            remainingTries = it.remainingTries, 
                            topImageVisible = flag
                        )
                    }
                )
            }
            // This is the same replacement as selector 2, applied to the biometric setup view
            // model.
            4 -> checkNotNull((captured as DefaultEnterAppCodeBiometricSetupViewModel).state.value).let {
                captured.state.onNext(
                    EnterAppCodeViewState.NotYetCheckedCodeEntered(
                        isConfirmButtonEnabled = !flag, 
                        topImageVisible = it.topImageVisible
                    )
                )
            }
            // This works like selector 3, but only three state kinds are handled. Any other
            // current state throws IllegalStateException naming that state, and nothing is
            // emitted.
            5 -> checkNotNull((captured as DefaultEnterAppCodeBiometricSetupViewModel).state.value).let {
                captured.state.onNext(
                    when (it) {
                        is EnterAppCodeViewState.Initialized -> EnterAppCodeViewState.Initialized(topImageVisible = flag)
                        is EnterAppCodeViewState.NotYetCheckedCodeEntered -> EnterAppCodeViewState.NotYetCheckedCodeEntered(
                            isConfirmButtonEnabled = it.isConfirmButtonEnabled, 
                            topImageVisible = flag
                        )
                        is EnterAppCodeViewState.InvalidAppCodeEntered -> EnterAppCodeViewState.InvalidAppCodeEntered(
                            remainingTries = it.remainingTries, 
                            topImageVisible = flag
                        )
                        else -> throw IllegalStateException("Unexpected state: ${captured.state.value}")
                    }
                )
            }
            // This emits flag directly without reading any current value.
            6 -> (captured as IsInitialSplashScreenNeededHolder).isInitialSplashScreenNeeded.onNext(flag)
            // This pushes flag as the busy indicator, again without reading the current value.
            7 -> (captured as DefaultActivationRequestViewModel).busySubject.onNext(flag)
            else -> throw NullPointerException()
        }
    }
}
