/*
 * Turns the activation status manager's stream of actions into the first view state to show. A
 * Skip action maps straight to ActivationModule.DeviceActivated. A Start action yields a step,
 * which is handed to the activation state updater and then mapped to a view state.
 */
package de.torvonia.ma.abp.selrira.activation

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.selrira.ActivationStatusManager
import de.torvonia.ma.abp.selrira.model.SelriraAction
import de.torvonia.ma.abp.selrira.model.SelriraStartReason
import io.reactivex.Single
import javax.inject.Inject

open class ObserveViewStateUseCase @Inject constructor(
        private val determineFirstStepUseCase: DetermineFirstStepUseCase,
        private val updateActivationStateUseCase: UpdateActivationStateUseCase,
        private val mapStepToViewStateUseCase: MapStepToViewStateUseCase,
        private val activationStatusManager: ActivationStatusManager) {

    /**
     * The return type is Single<in Any> because the Skip branch emits an ActivationModule value
     * while the Start branch emits whatever mapStepToViewState produces.
     */
    fun navigateToProperSelriraScreen(): Single<in Any> {
        // switchMapSingle drops an inner Single still running when a newer action arrives.
        // firstOrError ends with the first emitted result, or errors if the action stream
        // completes without emitting one.
        return activationStatusManager.observeSelriraAction()
                .switchMapSingle { selriraAction ->
                    when (selriraAction) {
                        is SelriraAction.Skip -> Single.just(ActivationModule.DeviceActivated)
                        is SelriraAction.Start -> {
                            // A missing permission short-circuits to PermissionMissing without
                            // reading the activation-code state. Any other reason derives the step
                            // from that state through mapStateToStep.
                            when (selriraAction.reason) {
                                SelriraStartReason.PERMISSION_MISSING -> Single.just<SelriraStep>(SelriraStep.PermissionMissing)
                                else -> determineFirstStepUseCase.getActivationCodeStateUseCase.getActivationCodeState()
                                        .map(determineFirstStepUseCase::mapStateToStep)
                            }
                                    .doCompletableOnSuccess { next ->
                                        updateActivationStateUseCase.updateActivationState(next)
                                    }
                                    .flatMap { next -> mapStepToViewStateUseCase.mapStepToViewState(next) }
                        }
                    }
                }.firstOrError()
    }
}
