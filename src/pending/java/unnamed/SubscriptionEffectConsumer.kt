/*
 * Runs one side effect on a captured target each time it is invoked, chosen by the caseId given at
 * construction. Most cases switch on a busy or loading indicator by emitting an effect or state on
 * the target's subject, and the log messages of cases 16 to 19 name doOnSubscribe as the place
 * where it runs. Some cases emit something else, such as a banner, an input toggle, a popup or a
 * map zoom. The target must be of the type its case casts to, or accept fails with
 * ClassCastException, and an unknown caseId throws NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewEffect.ToggleShowBusyImageProcessing
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewEffect.ToggleShowCheckingDate
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewEffect.ToggleBusyIndicator
import de.torvonia.ma.abp.activities.ui.review.`ActivityReviewViewModelImpl$handleSubmit$2`
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewEffect.DisableUseBiometricsSwitch
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewState
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewEffect.DisableUseBiometricsSwitch as DefinitionDisableUseBiometricsSwitch
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewEffect.ShowBusyIndicator as DefinitionShowBusyIndicator
import de.torvonia.ma.abp.app.code.ui.codedefine.DefaultAppCodeDefinitionViewModel
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewEffect.ShowBusyIndicator as EnterShowBusyIndicator
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModel
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect.DisableAppCodeInput
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect.EnableAppCodeInput
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewModelImpl
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewState.UpdatingBundles
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModelImpl
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.Loading
import de.torvonia.ma.abp.bonusaccount.R
import de.torvonia.ma.abp.bonusaccount.usecase.OfflineAttestationUseCase
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewEffect.ShowBusyIndicator as ChooseInsurerShowBusyIndicator
import de.torvonia.ma.abp.chooseinsurer.ui.DefaultChooseInsurerViewModel
import de.torvonia.ma.abp.core.android.BannerEventType.SynOfflineAttestationBanner
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent.ActivateBanner
import de.torvonia.ma.abp.core.android.ui.banner.BannerType.Clue
import de.torvonia.ma.abp.dashboard.ui.DashboardViewEffect.ShowLoadingDashboardView
import de.torvonia.ma.abp.dashboard.ui.DashboardViewEffect.ShowUpdatingDashboardView
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelImpl
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppEffect.ShowLoadingConnectFitnessAppView
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppViewModelImpl
import de.torvonia.ma.abp.selrira.ui.activatedevice.ActivateDeviceViewEffect.ToggleProgressSpinner as ActivateToggleProgressSpinner
import de.torvonia.ma.abp.selrira.ui.activatedevice.DefaultActivateDeviceViewModel
import de.torvonia.ma.abp.selrira.ui.activationrequest.ActivationRequestViewEffect.ToggleProgressSpinner
import de.torvonia.ma.abp.selrira.ui.activationrequest.DefaultActivationRequestViewModel
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewEffect.ShowBusyIndicator as ChangeTaxIdShowBusyIndicator
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelImpl
import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModel
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewEffect.ShowBusyIndicator as LoginShowBusyIndicator
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewEffect
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewEffect.PopupType.TaxIdError
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewEffect.ShowPopup
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewEffect.ShowBusyIndicator as QuestionnaireShowBusyIndicator
import de.torvonia.ma.abp.plansignup.ui.questionnaire.followup.FollowUpQuestionnaireViewModel
import de.torvonia.ma.abp.plansignup.ui.questionnaire.initial.InitialQuestionnaireViewModel
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewState.PoliceStatusLoading
import de.torvonia.ma.abp.qrcodepartner.GERMANY_BOUNDS
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState.LoadingPartners
import de.torvonia.ma.abp.qrcodepartner.ui.map.DefaultPartnerMapViewModel
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewEffect
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchViewModelImpl
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationViewEffect.ShowBusyIndicator as TerminationShowBusyIndicator
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationViewModelImpl
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelImpl
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState.Loading as TaxIdLoading
import de.torvonia.ma.abp.tos.ui.DefaultTermsOfServiceViewModel
import de.torvonia.ma.abp.tos.ui.TermsOfServiceViewEffect.ShowBusyIndicator as TermsShowBusyIndicator
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewEffect.ShowBusyIndicatorForDisconnection
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelImpl

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Subscription callback that pushes a busy/loading effect or state to the captured
 * target, which is selected by [caseId].
 */
class SubscriptionEffectConsumer(private val caseId: Int, private val target: Any) : Consumer<Any> {
    /**
     * The argument is never read; what happens depends only on caseId, target and, for cases 4 and
     * 20, the target's current state.
     */
    override fun accept(disposable: Any?) {
        when (caseId) {
            // Case 0 only calls deactivateBanner on the details view model and emits nothing
            // itself.
            0 -> (target as ActivityDetailsViewModelImpl).deactivateBanner()
            // Cases 1 and 2 both emit toggle effects carrying true, one for the checking-date
            // indicator and one for busy image processing.
            1 -> (target as ActivityDetailsViewModelImpl).effectSubject.onNext(
                ToggleShowCheckingDate(
                    true
                )
            )
            2 -> (target as ActivityDetailsViewModelImpl).effectSubject.onNext(ToggleShowBusyImageProcessing(true))
            // Case 3 receives the handleSubmit callback object rather than the review view model,
            // and reaches the view model through its `this$0` field before emitting
            // ToggleBusyIndicator(true).
            3 -> (target as `ActivityReviewViewModelImpl$handleSubmit$2`).`this$0`.apply {
                effectSubject.onNext(
                    ToggleBusyIndicator(true)
                )
            }
            // Case 4 changes state instead of emitting an effect: it takes the latest value held
            // by stateSubject and re-emits a copy in which only isBusy is changed.
            4 -> (target as AppCodeChangeViewModelImpl).stateSubject.apply {
                // If no state has been emitted yet, value is null and accept throws
                // IllegalStateException instead of emitting a default, so the subject must hold a
                // state before this runs.
                val oldState =
                    value ?: throw java.lang.IllegalStateException("Required value was null.")
                // Example: a current state with isBusy = false is re-emitted as an otherwise equal
                // state with isBusy = true.
                onNext(
                    oldState.copy(
                        isBusy = true
                    )
                )
            }
            // Cases 5 and 7 disable the biometrics switch on the code-change and code-definition
            // screens, separately from their busy indicators in cases 4 and 6.
            5 -> (target as AppCodeChangeViewModelImpl).effectSubject.onNext(DisableUseBiometricsSwitch)
            6 -> (target as DefaultAppCodeDefinitionViewModel).effect.onNext(DefinitionShowBusyIndicator)
            7 -> (target as DefaultAppCodeDefinitionViewModel).effect.onNext(
                DefinitionDisableUseBiometricsSwitch
            )
            8 -> (target as EnterAppCodeViewModelImpl).effectSubject.onNext(EnterShowBusyIndicator)
            // Cases 9 and 10 act on the same subject in opposite directions: 9 emits
            // DisableAppCodeInput and 10 emits EnableAppCodeInput.
            9 -> (target as DefaultEnterAppCodeBiometricSetupViewModel).effect.onNext(DisableAppCodeInput)
            10 -> (target as DefaultEnterAppCodeBiometricSetupViewModel).effect.onNext(EnableAppCodeInput)
            11 -> (target as SplashScreenViewModelImpl).state.onNext(UpdatingBundles)
            // Cases 12 and 13 emit the same Loading state on the bank selection's state subject,
            // as case 11 does with UpdatingBundles for the splash screen.
            12 -> (target as SelectedBankViewModelImpl).stateSubject.onNext(Loading)
            13 -> (target as SelectedBankViewModelImpl).stateSubject.onNext(Loading)
            // Case 14's target is a use case, not a view model. It posts a global banner whose
            // text comes from the bok_sync_note_text string resource, shown as a Clue that cannot
            // be dismissed and tagged SynOfflineAttestationBanner.
            14 -> (target as OfflineAttestationUseCase).apply {
                globalBannerSubject.onNext(
                    ActivateBanner(
                        resources.getString(R.string.bok_sync_note_text),
                        Clue(isDismissible = false),
                        SynOfflineAttestationBanner
                    )
                )
            }
            15 -> (target as DefaultChooseInsurerViewModel).effect.onNext(ChooseInsurerShowBusyIndicator)
            // Cases 16 to 19 differ only in the logged operation name. Timber's v call returns
            // Unit, and apply on it runs the block afterwards, so the verbose log line is written
            // before isBusy is set to true on the backstack.
            16 -> Timber.tag("ABPNavigatorBackstack").v("goBack setBusy() on doOnSubscribe()").apply {
                (target as ABPNavigatorBackstackImpl).isBusy = true
            }
            17 -> Timber.tag("ABPNavigatorBackstack").v("goTo setBusy() on doOnSubscribe()").apply {
                (target as ABPNavigatorBackstackImpl).isBusy = true
            }
            18 -> Timber.tag("ABPNavigatorBackstack").v("replaceTop setBusy() on doOnSubscribe()").apply {
                (target as ABPNavigatorBackstackImpl).isBusy = true
            }
            19 -> Timber.tag("ABPNavigatorBackstack").v("setNewBackstack setBusy() on doOnSubscribe()")
                .apply {
                    (target as ABPNavigatorBackstackImpl).isBusy = true
                }
            // Case 20 picks between two effects depending on whether the dashboard already holds a
            // state.
            20 -> (target as DashboardViewModelImpl).apply {
                // Example: before any state has been emitted, hasValue is false and
                // ShowLoadingDashboardView is sent; once a state exists, a later call sends
                // ShowUpdatingDashboardView instead.
                if (stateSubject.hasValue()) {
                    effectSubject.onNext(ShowUpdatingDashboardView)
                } else {
                    effectSubject.onNext(ShowLoadingDashboardView)
                }
            }
            21 -> (target as ConnectFitnessAppViewModelImpl).effectSubject.onNext(
                ShowLoadingConnectFitnessAppView
            )
            // Cases 22 to 24 turn a progress spinner on, and cases 23 and 24 emit identical
            // ToggleProgressSpinner(true) effects on the activation-request view model.
            22 -> (target as DefaultActivateDeviceViewModel).effects.onNext(
                ActivateToggleProgressSpinner(true)
            )
            23 -> (target as DefaultActivationRequestViewModel).effects.onNext(
                ToggleProgressSpinner(true)
            )
            24 -> (target as DefaultActivationRequestViewModel).effects.onNext(
                ToggleProgressSpinner(
                    true
                )
            )
            25 -> (target as ChangeTaxIdViewModelImpl).effectSubject.onNext(ChangeTaxIdShowBusyIndicator)
            26 -> (target as DefaultLoginViewModel).effects.onNext(LoginShowBusyIndicator)
            // Cases 27 and 28 emit the same busy effect, whereas case 29 on the same view model
            // shows the TaxIdError popup.
            27 -> (target as PlanSignUpViewModelImpl).effectSubject.onNext(
                PlanSignUpViewEffect.ShowBusyIndicator
            )
            28 -> (target as PlanSignUpViewModelImpl).effectSubject.onNext(
                PlanSignUpViewEffect.ShowBusyIndicator
            )
            29 -> (target as PlanSignUpViewModelImpl).effectSubject.onNext(
                ShowPopup(
                    TaxIdError
                )
            )
            // Cases 30 and 31 send the same QuestionnaireShowBusyIndicator effect to the follow-up
            // and the initial questionnaire view models.
            30 -> (target as FollowUpQuestionnaireViewModel).effects.onNext(
                QuestionnaireShowBusyIndicator
            )
            31 -> (target as InitialQuestionnaireViewModel).effects.onNext(
                QuestionnaireShowBusyIndicator
            )
            // Case 32 sets the status-check screen to PoliceStatusLoading through its state
            // subject rather than an effect.
            32 -> (target as PlanSignUpStatusCheckViewModelImpl).stateSubject.onNext(PoliceStatusLoading)
            // Case 33 shows no busy state; it asks the partner map to zoom to GERMANY_BOUNDS.
            33 -> (target as DefaultPartnerMapViewModel).effectSubject.onNext(
                PartnerMapViewEffect.ZoomToMapBounds(
                    GERMANY_BOUNDS
                )
            )
            // Case 34 writes LoadingPartners to searchStateSubject, the partner search's own state
            // stream.
            34 -> (target as PartnerSearchViewModelImpl).searchStateSubject.onNext(LoadingPartners)
            35 -> (target as TerminationConfirmationViewModelImpl).effectSubject.onNext(
                TerminationShowBusyIndicator
            )
            // This Loading is the tax id screen's state, imported under the alias TaxIdLoading; it
            // is a different type from the bank selection Loading used by cases 12 and 13.
            36 -> (target as TaxIdViewModelImpl).stateSubject.onNext(
                TaxIdLoading
            )
            37 -> (target as DefaultTermsOfServiceViewModel).effects.onNext(
                TermsShowBusyIndicator
            )
            // Case 38 is the highest caseId handled; any value outside 0 to 38 reaches the else
            // branch and throws.
            38 -> (target as GarlerexViewModelImpl).effects.onNext(
                ShowBusyIndicatorForDisconnection
            )
            else -> throw NullPointerException()
        }
    }
}
