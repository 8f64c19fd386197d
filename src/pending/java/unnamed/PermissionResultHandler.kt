/*
 * Turns a permission-check result into the Completable that continues one of two activation view
 * models: id selects the view model, cast from view, and the result code selects the branch.
 * Result 0 goes on with the activation work, while results 1 and 2 first reset the stored Selrira
 * state to NONE, and result 2 then raises the app-settings event. Every chain ends by clearing the
 * busy flag.
 */
package unnamed

import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.selrira.activation.RequestActivationCodeUseCase
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import de.torvonia.ma.abp.selrira.ui.activatedevice.DefaultActivateDeviceViewModel
import de.torvonia.ma.abp.selrira.ui.activationrequest.DefaultActivationRequestViewModel
import de.torvonia.ma.abp.repository.StatusRepository

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class PermissionResultHandler(private val view: Any, private val id: Int) :
    Function<PermissionTypeResult, Completable> {
    /**
     * The when runs inside apply, so an unknown id or result code throws from apply itself instead
     * of erroring the returned Completable.
     */
    override fun apply(result: PermissionTypeResult): Completable =
        when (id) {
            0 -> (view as DefaultActivateDeviceViewModel).let { viewModel ->
                when (result.permissionResult.result) {
                    // Only the first value of lastCode is used, and singleOrError fails the chain
                    // if lastCode completes without emitting.
                    0 -> viewModel.lastCode
                        .take(1)
                        .singleOrError()
                        .flatMapCompletable(ActivateDeviceFunction(viewModel, 1))

                    1 -> viewModel
                        .selriraPreferences
                        .setSelriraState(SelriraState.NONE)
                        .andThen(viewModel.updateState(DefaultActivateDeviceViewModel.PermissionCheckFinishedState))

                    // The Selrira state is reset to NONE before the app settings are shown.
                    2 -> viewModel
                        .selriraPreferences
                        .setSelriraState(SelriraState.NONE)
                        .andThen(Completable.fromAction { viewModel.showAppSettingsEvent() })

                    else -> throw IllegalArgumentException("unexpected result ${result.permissionResult.result}")
                }.doFinally {
                    // This is subscribed separately inside doFinally, so the busy flag is cleared
                    // on completion, error or disposal alike.
                    viewModel.updateState(BusyState(isBusy = false)).subscribe()
                }
            }

            1 -> (view as DefaultActivationRequestViewModel).let { viewModel ->
                when (result.permissionResult.result) {
                    // doOnError comes before onErrorComplete, so the error consumer still sees a
                    // failure that is then swallowed, and clearBusyStatus runs after a failure
                    // too.
                    0 -> {
                        val requestActivationCodeUseCase = viewModel.requestActivationCodeUseCase
                        val repository = requestActivationCodeUseCase.repository
                        // The code is fetched through the status repository, observed on its io
                        // scheduler, mapped by FirstDataMapper and requested via
                        // RequestDeviceActivationCodeAction; the progress dialog spans the time
                        // from subscription to termination.
                        Single.create(StatusRepository.DeviceActivationCodeSource(repository))
                            .observeOn(repository.schedulerProvider.io())
                            .map(StatusRepository.FirstDataMapper)
                            .flatMap(
                                RequestActivationCodeUseCase.RequestDeviceActivationCodeAction(
                                    requestActivationCodeUseCase
                                )
                            )
                            .doOnSubscribe { viewModel.showSubmitProgressDialogEvent() }
                            .flatMapCompletable(DefaultActivationRequestViewModel.OnRequestCodeFunction(viewModel))
                            .doFinally { viewModel.hideSubmitProgressDialog() }
                            .doOnError(DefaultActivationRequestViewModel.OnRequestCodeErrorConsumer(viewModel))
                            .onErrorComplete()
                            .andThen(viewModel.clearBusyStatus())
                    }

                    // Result 1 only resets the state, and the clearBusyStatus appended after the
                    // when still follows it.
                    1 -> viewModel.selriraPreferences
                        .setSelriraState(SelriraState.NONE)

                    2 -> viewModel.selriraPreferences
                        .setSelriraState(SelriraState.NONE)
                        .andThen(Completable.fromAction { viewModel.showAppSettingsEvent() })

                    else -> throw IllegalArgumentException("unexpected result ${result.permissionResult.result}")
                }.andThen(viewModel.clearBusyStatus())
                    .doFinally {
                        viewModel.updateState(BusyState(isBusy = false)).subscribe()
                    }!!
            }
            else -> null
        }!!
}
