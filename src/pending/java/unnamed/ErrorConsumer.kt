/*
 * Handles errors for many unrelated screens and use cases. The variant, fixed at construction,
 * selects a branch, and the target is cast to that branch's owner. Most branches turn the error
 * into output by pushing an effect, banner, state or notification into a subject of the target;
 * branch 11 only logs. Some branches sort errors by type, while others treat every error the same.
 * A target of the wrong class fails with ClassCastException, and a variant outside 0 to 11 throws
 * NullPointerException.
 */
package unnamed

import de.torvonia.common.selrira.SelriraAlertException
import de.torvonia.common.selrira.SelriraErrorException
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.ui.DefaultBiometricViewModel
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutEffect
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.ConfirmPayout
import de.torvonia.ma.abp.bonusaccount.usecase.exception.PoliceNotLoadableException
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelImpl
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppEffect
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.usecase.GetLatestLocationUseCase
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelViewModelImpl
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.selrira.common.SelriraLockedState
import de.torvonia.ma.abp.selrira.common.ComposeInterceptSelriraError
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewEffect
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchViewModelImpl
import de.torvonia.ma.abp.taxid.TaxIdUseCaseImpl
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterNotifications
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterUseCase
import de.torvonia.ma.abp.tracker.common.ExplainedErrorException
import de.torvonia.ma.abp.tracker.common.FitnessTrackerConnectionLostException

import io.reactivex.functions.Consumer

import java.io.IOException

import timber.log.Timber

// Error handlers of several screens and use cases, selected by the variant.
class ErrorConsumer(
    @JvmField val variant: Int,
    @JvmField val target: Any
) : Consumer<Throwable> {

    /**
     * The branch code can itself throw, through casts or the explanation check in branch 6, and
     * that exception leaves accept.
     */
    override fun accept(th: Throwable) {
        when (variant) {
            0 -> {
                // Logs first, then reports every error, whatever its type, as the same
                // GenericCryptoError result.
                Timber.e(th)
                (target as DefaultBiometricViewModel).authResultPublisher.onNext(AuthResult.GenericCryptoError)
            }
            1 -> {
                // Here the view model is reached through the ConfirmPayout target, and its effects
                // get false, while branch 2 works on the view model directly and passes true.
                val requestPayoutViewModelImpl = (target as ConfirmPayout).viewModel
                if (th is IOException) {
                    requestPayoutViewModelImpl.effectSubject.onNext(RequestPayoutEffect.ShowNetworkErrorDialog(false))
                } else if (th is PoliceNotLoadableException) {
                    requestPayoutViewModelImpl.showPoliceNotLoadableError(false)
                } else {
                    // Any other error gets the generic failure message, with 1021 formatted into
                    // it as a string argument.
                    val message = requestPayoutViewModelImpl.resources.getString(
                        R.string.error_failure_dialog_message,
                        1021.toString()
                    )
                    requestPayoutViewModelImpl.effectSubject.onNext(RequestPayoutEffect.ShowCustomErrorDialog(false, message))
                }
            }
            // Unlike branch 1, errors that are neither IOException nor PoliceNotLoadableException
            // are dropped here without any output.
            2 -> {
                if (th is IOException) {
                    (target as RequestPayoutViewModelImpl).effectSubject.onNext(RequestPayoutEffect.ShowNetworkErrorDialog(true))
                } else if (th is PoliceNotLoadableException) {
                    (target as RequestPayoutViewModelImpl).showPoliceNotLoadableError(true)
                }
            }
            3 -> {
                // Other Selrira errors leave the locked state unchanged.
                val composeInterceptSelriraError = target as ComposeInterceptSelriraError
                // Only errors that lock the user or the certificate change the locked state.
                if (th is SelriraErrorException.UnknownCertificateError ||
                    th is SelriraErrorException.UserLockedError ||
                    th is SelriraAlertException.UserLockedAlert ||
                    th is SelriraAlertException.CertificateLockedAlert ||
                    th is SelriraAlertException.MaxNumberOfDevicesExceededAlert ||
                    th is SelriraAlertException.RetryCounterExceededAlert
                ) {
                    // Locked carries the throwable itself, so the state keeps which of the six
                    // listed errors caused it.
                    composeInterceptSelriraError.viewModel.stateSubject.onNext(SelriraLockedState.Locked(th))
                }
            }
            4 -> {
                val changeTaxIdViewModelImpl = target as ChangeTaxIdViewModelImpl
                // != calls equals against the shared constant. Unless that exception's class
                // overrides equals, only that exact instance takes the banner path, and any other
                // error, even of the same class, emits TaxIdError.
                if (th != TaxIdUseCaseImpl.TAX_ID_IS_IDENTICAL_EXCEPTION) {
                    changeTaxIdViewModelImpl.effectSubject.onNext(ChangeTaxIdViewEffect.TaxIdError)
                } else {
                    val activateBanner = BannerEvent.ActivateBanner(
                        changeTaxIdViewModelImpl.resources.getString(de.torvonia.ma.abp.moremenu.ui.R.string.tax_pre_existing_banner_text),
                        BannerType.Clue(5L, false),
                        BannerEventType.TaxIdChangeFailed
                    )
                    // The identical-tax-id case goes to globalBannerSubject, not to effectSubject.
                    changeTaxIdViewModelImpl.globalBannerSubject.onNext(activateBanner)
                }
            }
            5 -> {
                // Logs, then reports LoadingPartnersFailed for any error type.
                Timber.e(th)
                (target as PartnerSearchViewModelImpl).searchStateSubject.onNext(PartnerSearchState.LoadingPartnersFailed)
            }
            6 -> {
                // Connection loss, thrown directly or as the immediate cause, clears the
                // notification instead of showing an error. A cause nested deeper is not checked.
                if (th !is FitnessTrackerConnectionLostException && th.cause !is FitnessTrackerConnectionLostException) {
                    val fitnessAutoPosterUseCase = target as FitnessAutoPosterUseCase
                    val notifications = fitnessAutoPosterUseCase.notifications
                    val string: String
                    if (th is ExplainedErrorException) {
                        // A null explanation makes accept throw IllegalArgumentException. A
                        // non-null explanation is not used for the text.
                        if (th.explanation == null) {
                            throw IllegalArgumentException("Required value was null.")
                        }
                        // An explained error is shown with the connection banner text.
                        val resources = fitnessAutoPosterUseCase.context.resources
                        string = resources.getString(de.torvonia.ma.abp.tracker.common.R.string.fitapp_error_connection_banner)
                    } else {
                        // Every other error uses the DEFAULT_EXPLAINED_MESSAGE resource, resolved
                        // through the use case's context.
                        string = fitnessAutoPosterUseCase.context.getString(FitnessAutoPosterUseCase.DEFAULT_EXPLAINED_MESSAGE)
                    }
                    // The notification carries the resolved text, not the throwable.
                    notifications.subject.onNext(FitnessAutoPosterNotifications.Notification.Error(string))
                } else {
                    (target as FitnessAutoPosterUseCase).notifications.subject.onNext(FitnessAutoPosterNotifications.Notification.Clear)
                }
            }
            // Branches 7 and 8 ignore the throwable entirely and react the same way to every
            // error.
            7 -> (target as DashboardViewModelImpl).showError()
            8 -> (target as ConnectFitnessAppViewModelImpl).effectSubject.onNext(ConnectFitnessAppEffect.ShowConnectFitnessAppView())
            // Falls back to no known location: emitting None keeps the location stream alive with an
            // empty value, so subscribers see no error.
            9 -> (target as GetLatestLocationUseCase).latestLocationSubject.onNext(Optional.None)
            10 -> {
                val viewModel = target as StatusLevelViewModelImpl
                // The offline text is shown for every error, whether it is network-related or not.
                val text = viewModel.resources.getString(de.torvonia.ma.abp.statuslevel.ui.R.string.lvl_error_offline_text)
                viewModel.bannerSubject.onNext(
                    BannerEvent.ActivateBanner(text, BannerType.Error(), BannerEventType.StatusLevelError)
                )
            }
            // The migration's reconnect failure is only logged and goes no further.
            11 -> Timber.i("${(target as FitnessTrackerId).garlerexId} migration try to connect again FAIL")
            else -> throw NullPointerException()
        }
    }
}
