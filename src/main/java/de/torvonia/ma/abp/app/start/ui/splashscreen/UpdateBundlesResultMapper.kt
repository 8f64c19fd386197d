/*
 * Maps a bundle update result to the Completable that applies it. Ok chains into the
 * minimum-version check, whose result goes to CheckMinVersionMapper. The offline and general
 * errors publish OfflineError or BundleUpdateError on the view model's state.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.customization.utils.BundleUpdateResult
import io.reactivex.Completable
import io.reactivex.functions.Function
import kotlin.NoWhenBranchMatchedException

internal class UpdateBundlesResultMapper(private val viewModel: SplashScreenViewModelImpl) :
    Function<BundleUpdateResult, Completable> {

    override fun apply(result: BundleUpdateResult): Completable {
        return when (result) {
            // ignoreElement drops the check's value, so only completion or an error reaches the
            // caller.
            BundleUpdateResult.Ok -> viewModel.checkMinAppVersionUseCase.isUpdateRequired()
                .doCompletableOnSuccess(CheckMinVersionMapper(viewModel))
                .ignoreElement()
            is BundleUpdateResult.Error.Offline -> Completable.fromAction {
                viewModel.state.onNext(
                    SplashScreenViewState.OfflineError
                )
            }
            is BundleUpdateResult.Error.General -> Completable.fromAction {
                viewModel.state.onNext(
                    SplashScreenViewState.BundleUpdateError
                )
            }
            else -> {
                // This is thrown inside apply, so flatMapCompletable in actionUpdateBundles
                // delivers it as the stream's error rather than throwing to the subscriber.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
