/*
 * Pushes one state or effect into a view model chosen by id, using the position fixed at
 * construction. viewModel is typed Any and cast in each case, so the id must match the view
 * model's class, or else a ClassCastException follows.
 */
package unnamed

import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewEffect
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModel
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewState
import de.torvonia.ma.abp.chooseinsurer.ui.DefaultChooseInsurerViewModel
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentEffect
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelImpl

import io.reactivex.functions.Action

class StateUpdateAction(private val id: Int, private val position: Int, private val viewModel: Any) :
    Action {

    override fun run() {
        when (id) {
            0 -> (viewModel as AppCodeChangeViewModelImpl).effectSubject
                .onNext(AppCodeChangeViewEffect.InvalidOldAppCodeEntered(position))
            1 -> {
                val enterAppCodeViewModel = viewModel as EnterAppCodeViewModelImpl
                // Ids 1 and 2 copy topImageVisible from the current state, so a state must already
                // be set; otherwise checkNotNull throws IllegalStateException.
                val state = checkNotNull(enterAppCodeViewModel.state.value)
                enterAppCodeViewModel.state
                    .onNext(EnterAppCodeViewState.InvalidAppCodeEntered(position, state.topImageVisible))
            }
            2 -> {
                val biometricSetupViewModel = viewModel as DefaultEnterAppCodeBiometricSetupViewModel
                val state = checkNotNull(biometricSetupViewModel.state.value)
                biometricSetupViewModel.state
                    .onNext(EnterAppCodeViewState.InvalidAppCodeEntered(position, state.topImageVisible))
            }
            3 -> {
                val chooseInsurerViewModel = viewModel as DefaultChooseInsurerViewModel
                val state = chooseInsurerViewModel.state.value as ChooseInsurerViewState
                chooseInsurerViewModel.state.onNext(
                    ChooseInsurerViewState(state.insurersNames, false, state.insurersNames.getOrNull(position))
                )
            }
            // Emits position plus one, so a position of 2 becomes 3.
            4 -> (viewModel as PlanSignUpStatusCheckViewModelImpl).retryCounterSubject.onNext(position + 1)
            5 -> (viewModel as ScanQRcodeContentViewModelImpl).effectSubject
                .onNext(ScanQRcodeContentEffect.ShowValidationError(position))
            else -> throw NullPointerException()
        }
    }
}
