/*
 * Returns the Completable to run for a given count, choosing by caseId which captured view model
 * type is expected. Cases 0 to 2 compare the count with zero. Case 3 compares it with three.
 */
package unnamed

import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModel
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.plansignup.ui.statuscheck.ContinuePollingMapper
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl
import de.torvonia.ma.abp.statuslevel.ui.overview.listOf

import io.reactivex.Completable
import io.reactivex.functions.Function

/**
 * caseId and captured must match, or the cast throws ClassCastException when apply runs. Ids
 * outside 0 to 3 throw NullPointerException.
 */
class RetryCompletableMapper(private val caseId: Int, private val captured: Any) : Function<Int, Completable> {

    override fun apply(attemptCount: Int): Completable {
        return when (caseId) {
            // With tries left the attempt is reported, otherwise all user data is wiped
            0 -> {
                val viewModel = captured as AppCodeChangeViewModelImpl
                // Zero or a negative count takes the reset path. A count of 1 still only runs
                // RetryAttemptAction.
                if (attemptCount > 0)
                    Completable.fromAction(RetryAttemptAction(0, attemptCount, viewModel))
                else
                    viewModel.appResetUseCase.wipeAllUserData().andThen((viewModel.navigatorBackstack as ABPNavigatorBackstackImpl).setNewBackstack(listOf(AppCodeModule.AppCodeInvalidated)))
            }
            1 -> {
                val viewModel = captured as EnterAppCodeViewModelImpl
                // Same rule as case 0, except that the reset goes through the navigator field.
                if (attemptCount > 0)
                    Completable.fromAction(RetryAttemptAction(1, attemptCount, viewModel))
                else
                    viewModel.appResetUseCase.wipeAllUserData().andThen((viewModel.navigator as ABPNavigatorBackstackImpl).setNewBackstack(listOf(AppCodeModule.AppCodeInvalidated)))
            }
            2 -> {
                val viewModel = captured as DefaultEnterAppCodeBiometricSetupViewModel
                // When the count is zero or less, this case neither wipes data nor resets the
                // backstack; it only goes back.
                if (attemptCount > 0)
                    Completable.fromAction(RetryAttemptAction(2, attemptCount, viewModel))
                else
                    viewModel.goBack()
            }
            // Polls again after a delay up to three times, then falls back to manual polling
            3 -> if (attemptCount < 3) {
                val viewModel = captured as PlanSignUpStatusCheckViewModelImpl
                // With counts 0, 1 or 2 the steps run in order: the attempt action, then
                // retryDelaySeconds mapped through ContinuePollingMapper, then a police status
                // update. An error stops the remaining steps.
                Completable.fromAction(RetryAttemptAction(4, attemptCount, viewModel)).andThen(viewModel.retryDelaySeconds).flatMapCompletable(ContinuePollingMapper.INSTANCE).andThen(viewModel.actionUpdatePoliceStatus())
            } else {
                val viewModel = captured as PlanSignUpStatusCheckViewModelImpl
                // The two ActionLambdaGroup actions run one after the other, and the second runs
                // only if the first completes.
                Completable.fromAction(ActionLambdaGroup(162, viewModel)).andThen(Completable.fromAction(ActionLambdaGroup(163, viewModel)))
            }
            else -> throw NullPointerException()
        }
    }
}
