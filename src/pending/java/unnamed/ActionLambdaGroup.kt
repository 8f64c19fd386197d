/*
 * Bundles many small callbacks behind one RxJava Action. Each instance holds an integer id and one
 * captured object, and run picks the body for that id, casts the capture to the type that body
 * needs and acts on it. Most bodies push a state, effect, banner or navigation value into a
 * subject of the captured view model or use case. Others clear caches, preferences, stored keys,
 * the vault or code buffers, or update counters and timestamps. Nothing checks that the id and the
 * capture belong together until run executes, and the only state that outlives a call is what the
 * bodies write into the captured objects.
 */
package unnamed

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.sap.mobile.lib.persistence.PersistenceException
import com.sybase.persistence.PrivateDataVault
import de.torvonia.common.bundle.BundleService
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.selrira.SelriraManager
import de.torvonia.ma.abp.activities.FilterActivitiesSelectionState
import de.torvonia.ma.abp.activities.ValidateActivityFrequencyOfSubmittingUseCaseImpl
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewEffect
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.activities.ui.details.ProcessPhotoCapture
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewModelImpl
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewEffect
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModelImpl
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewEffect
import de.torvonia.ma.abp.activities.ui.review.HandleSubmitCapture
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewEffect
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewState
import de.torvonia.ma.abp.app.code.ui.codechange.SaveAppCodeDirectlyCapture
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewAction
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewEffect
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewState
import de.torvonia.ma.abp.app.code.ui.codedefine.DefaultAppCodeDefinitionViewModel
import de.torvonia.ma.abp.app.code.ui.codedefine.DefaultSaveAppCodeDirectlyCapture
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewEffect
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState
import de.torvonia.ma.abp.app.code.ui.enterappcode.ProceedWithValidAppCodeCapture
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModel
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect
import de.torvonia.ma.abp.app.code.usecase.AppCodeChangeUseCase
import de.torvonia.ma.abp.app.code.usecase.AppCodeDefinitionUseCase
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.app.reset.usecase.ClearPreferencesKeepingImportantDataUseCase
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.LastCheckInteractionRequiredHolderResetCallback
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewEffect
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewModelImpl
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewState
import de.torvonia.ma.abp.app.ui.globaldialog.DefaultUserStateChangedModel
import de.torvonia.ma.abp.app.ui.globaldialog.UserStateChangedEffect
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewEffect
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewModelImpl
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModelImpl
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricAppResetCallback
import de.torvonia.ma.abp.biometric.BiometricMode
import de.torvonia.ma.abp.biometric.ui.DefaultBiometricViewModel
import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelImpl
import de.torvonia.ma.abp.bonusaccount.usecase.InvalidateBonusRelatedEntitiesUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.usecase.OfflineAttestationUseCase
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewEffect
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewState
import de.torvonia.ma.abp.chooseinsurer.ui.DefaultChooseInsurerViewModel
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.magnet.BaseMagnetApplication
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionResult
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.webview.atStartOfDay
import de.torvonia.ma.abp.core.android.ui.webview.clear
import de.torvonia.ma.abp.core.android.utils.UriInteractor
import de.torvonia.ma.abp.core.android.utils.UriInteractorImpl
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.persistancestate.ODataPersistenceStateAdapter
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.customization.model.insurer.Accessibility
import de.torvonia.ma.abp.customization.model.insurer.Feedback
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase
import de.torvonia.ma.abp.dashboard.UpdateDashboardDtoUseCaseImpl
import de.torvonia.ma.abp.dashboard.ui.DashboardViewEffect
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelImpl
import de.torvonia.ma.abp.dashboard.ui.ActionGoToWithdrawCapture
import de.torvonia.ma.abp.encryption.AndroidKeyStoreImpl
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewEffect
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelImpl
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewState
import de.torvonia.ma.abp.selrira.AppResetCallback
import de.torvonia.ma.abp.selrira.activation.DeactivateDeviceUseCase
import de.torvonia.ma.abp.selrira.common.SelriraLockedState
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.ui.activatedevice.ActivateDeviceViewEffect
import de.torvonia.ma.abp.selrira.ui.activatedevice.DefaultActivateDeviceViewModel
import de.torvonia.ma.abp.selrira.ui.activatedevice.HandleExtractDeepLinkKeyCapture
import de.torvonia.ma.abp.selrira.ui.activationrequest.ActivationRequestViewEffect
import de.torvonia.ma.abp.selrira.ui.activationrequest.DefaultActivationRequestViewModel
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.CodeSentByOgsViewEffect
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.DefaultCodeSentByOgsViewModel
import de.torvonia.ma.abp.selrira.ui.deviceactivated.DefaultDeviceActivatedViewModel
import de.torvonia.ma.abp.selrira.ui.deviceactivated.DeviceActivatedViewEffect
import de.torvonia.ma.abp.selrira.ui.lockobserver.ObserveSelriraLockedStateViewModelImpl
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewEffect
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelImpl
import de.torvonia.ma.abp.moremenu.ui.contact.ContactViewState
import de.torvonia.ma.abp.moremenu.ui.contact.DefaultContactViewModel
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.DefaultReportBarrierViewModel
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.ReportBarrierViewState
import de.torvonia.ma.abp.news.ui.details.NewsDetailsViewEffect
import de.torvonia.ma.abp.news.ui.details.NewsDetailsViewModelImpl
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import de.torvonia.ma.abp.odata.client.ODataClientAppResetCallback
import de.torvonia.ma.abp.odata.client.appcid.RemoveAppCidUseCase
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerClearUseCase
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.odata.model.collection.StatusLevel
import de.torvonia.ma.abp.odata.model.collection.Tarif
import de.torvonia.ma.abp.onboarding.acceptlocalfiles.AcceptLocalFilesViewEffect
import de.torvonia.ma.abp.onboarding.acceptlocalfiles.DefaultAcceptLocalFilesViewModel
import de.torvonia.ma.abp.onboarding.login.LoginResult
import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModel
import de.torvonia.ma.abp.onboarding.loginregistration.login.EyeColor
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewEffect
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewEffect
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewModelImpl
import de.torvonia.ma.abp.plansignup.AppResetCallback as PlanSignUpAppResetCallback
import de.torvonia.ma.abp.plansignup.PlanSignUpUseCase
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewEffect
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewState
import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewEffect
import de.torvonia.ma.abp.plansignup.ui.questionnaire.followup.FollowUpQuestionnaireViewModel
import de.torvonia.ma.abp.plansignup.ui.questionnaire.initial.InitialQuestionnaireViewModel
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewAction
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewState
import de.torvonia.ma.abp.plansignup.ui.statuscheck.ActionUpdatePoliceStatusCapture
import de.torvonia.ma.abp.qrcodepartner.GERMANY_BOUNDS
import de.torvonia.ma.abp.qrcodepartner.ui.map.DefaultPartnerMapViewModel
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewEffect
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerMapStateEffect
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentEffect
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelImpl
import de.torvonia.ma.abp.ratings.RatingTrigger
import de.torvonia.ma.abp.ratings.RatingsData
import de.torvonia.ma.abp.ratings.UserDecision
import de.torvonia.ma.abp.ratings.UserLocation
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewEffect
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewModelImpl
import de.torvonia.ma.abp.servicetermination.ui.confirmation.ActionTerminateServiceWhenOnlineCapture
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationViewEffect
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationViewModelImpl
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.taxid.ui.TaxIdViewEffect
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelImpl
import de.torvonia.ma.abp.tos.ui.DefaultTermsOfServiceViewModel
import de.torvonia.ma.abp.tos.ui.TermsOfServiceViewEffect
import de.torvonia.ma.abp.tos.ui.TermsOfServiceViewState
import de.torvonia.ma.abp.tracker.autoposter.posting.ExecuteValidatorCapture
import de.torvonia.ma.abp.tracker.common.model.FitnessStatus
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.DefaultFitnessTrackerManager
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitConnection
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthConnection
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewEffect
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelImpl
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoToConnectGarlerexForResultUseCase
import io.reactivex.functions.Action
import java.time.Instant
import java.util.Calendar
import java.util.Date
import magnet.internal.MagnetScope
import timber.log.Timber

/**
 * The id selects the branch and the capture supplies its receiver. Both are fixed for the life of
 * the instance, so one object always runs the same body. A capture of the wrong type for its id
 * fails only inside run, with a ClassCastException from the branch's cast.
 */
class ActionLambdaGroup(public val id: Int, public val capture: Any?) :
  Action {
  /**
   * Returns nothing. Every effect is a side effect on the capture or on objects reached through
   * it. Exceptions from a branch propagate to whoever invokes the Action.
   */
  public override fun run() {
    // Valid ids run from 0 through 193. Several ids share an identical body (5 and 6, 38 and 44,
    // 68 and 70, 120 and 116, 124 and 125, 153 and 155), so the id alone does not show which call
    // site is being served.
    when (id) {
      // Sets the authenticated flag on the captured bundle service. It never resets the flag, so
      // clearing it is left to other code.
      0 -> (capture as BundleService).authenticated = true
      // Drops the stored login request execution by setting it to null, so the repository no
      // longer holds a reference to it.
      1 -> (capture as SmpAuthRepository).loginRequestExecution = null
      // Marks both the Nachweis and the Massnahme entries in the cache invalidator as invalid in
      // one varargs call.
      2 -> (capture as
          ValidateActivityFrequencyOfSubmittingUseCaseImpl).cacheInvalidator.setCacheElementAsInvalid(Nachweis::class.java,
          Massnahme::class.java)
      // Asks the activity details screen to run its permission check by emitting CheckPermission
      // on the effect subject.
      3 -> (capture as
          ActivityDetailsViewModelImpl).effectSubject.onNext(ActivityDetailsViewEffect.CheckPermission)
      // Emits ToggleShowCheckingDate with false, which tells the details screen to hide the
      // checking-date element.
      4 -> (capture as
          ActivityDetailsViewModelImpl).effectSubject.onNext(ActivityDetailsViewEffect.ToggleShowCheckingDate(false))
      // Ids 5 and 6 run the same body. Both delegate to the view model's deactivateBanner.
      5 -> (capture as
          ActivityDetailsViewModelImpl).deactivateBanner()
      6 -> (capture as
          ActivityDetailsViewModelImpl).deactivateBanner()
      // Copies the bytes of the captured photo into the processed-photo Uri through the platform
      // content resolver. The resolver comes from the context held by UriInteractorImpl, so any
      // other UriInteractor implementation makes the cast throw ClassCastException.
      7 -> {
        val uriInteractor: UriInteractor =
            (capture as ProcessPhotoCapture).`this`.uriInteractor
        val photoUri: Uri =
            (capture as ProcessPhotoCapture).photoUri
        val processedPhotoUri: Uri =
            (capture as
            ProcessPhotoCapture).processedPhotoUri
        val contentResolver: ContentResolver = (uriInteractor as UriInteractorImpl).context.contentResolver
        // openInputStream may return null, and the safe call then skips the copy, leaving the
        // target untouched. The nested use blocks close both streams even if copyTo throws, and
        // the output stream is opened only after the input stream was obtained.
        contentResolver.openInputStream(photoUri)?.use { inStream ->
          contentResolver.openOutputStream(processedPhotoUri)?.use { outStream ->
            inStream.copyTo(outStream)
          }
        }
        Unit
      }
      // Emits ToggleShowBusyImageProcessing with false, switching off the image-processing busy
      // state after the copy work.
      8 -> (capture as
          ActivityDetailsViewModelImpl).effectSubject.onNext(ActivityDetailsViewEffect.ToggleShowBusyImageProcessing(false))
      // Pushes a freshly constructed FilterActivitiesSelectionState, which puts the activities
      // filter selection back to that type's defaults.
      9 -> (capture as
          FilterActivitiesViewModelImpl).filterActivitiesProvisionSubject.onNext(FilterActivitiesSelectionState())
      // Deactivates the global MeasureLimitClue banner through the shared global banner subject
      // rather than the screen's own effects.
      10 -> (capture as
          ActivitiesOverviewViewModelImpl).globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.MeasureLimitClue))
      // Opens the activities filter bottom sheet via the ShowBottomSheetFilterActivities effect.
      11 -> (capture as
          ActivitiesOverviewViewModelImpl).effectSubject.onNext(ActivitiesOverviewViewEffect.ShowBottomSheetFilterActivities)
      // Reaches the review view model through the capture's `this` reference and switches its busy
      // indicator off once submission finishes.
      12 -> (capture as
          HandleSubmitCapture).`this`.effectSubject.onNext(ActivityReviewViewEffect.ToggleBusyIndicator(false))
      // checkNotNull throws IllegalStateException when the holder has no vault handler, before any
      // vault call is made. requireVault is called first and only then is mVault locked, so
      // reordering changes which vault state the lock sees.
      13 -> {
        val vaultHandler: VaultHandler = checkNotNull((capture as
            VaultHandlerAppCodeStorage).vaultHandlerHolder.vaultHandler)
        vaultHandler.requireVault()
        vaultHandler.mVault.lock()
      }
      // Cancels biometric encryption and then re-emits the state with biometricInProgress false.
      // checkNotNull throws IllegalStateException if the state subject has no value yet.
      // allThreeInputsHaveText is passed its own current value, so only the progress flag changes.
      14 -> {
        (capture as
            AppCodeChangeViewModelImpl).effectSubject.onNext(AppCodeChangeViewEffect.CancelBiometricEncryption)
        val s: AppCodeChangeViewState = checkNotNull((capture as
            AppCodeChangeViewModelImpl).stateSubject.value)
        (capture as
            AppCodeChangeViewModelImpl).stateSubject.onNext(s.copy(biometricInProgress = false,
            allThreeInputsHaveText = s.allThreeInputsHaveText))
      }
      // Tells the app-code change screen to clear its input fields.
      15 -> (capture as
          AppCodeChangeViewModelImpl).effectSubject.onNext(AppCodeChangeViewEffect.ClearFields)
      // Logs the biometric error type at info level. The capture here is the ErrorType itself, not
      // a view model, so this branch must be paired with an error value.
      16 -> {
        Timber.tag("AppCodeChangeViewModel")
            .i("#handleBiometricAuthError() - ErrorType: ${(capture as
                AuthResult.ErrorType)}")
      }
      // Shows the biometric authentication error by emitting ShowBiometricAuthError with true. Id
      // 19 emits the same effect with false.
      17 -> (capture as
          AppCodeChangeViewModelImpl).effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricAuthError(true))
      // Re-emits a copy of the current state whose fields all keep their values. Subscribers
      // receive a new, equal state object, and an empty subject makes checkNotNull throw
      // IllegalStateException.
      18 -> {
        val s: AppCodeChangeViewState = checkNotNull((capture as
            AppCodeChangeViewModelImpl).stateSubject.value)
        (capture as
            AppCodeChangeViewModelImpl).stateSubject.onNext(s.copy(allThreeInputsHaveText = s.allThreeInputsHaveText))
      }
      19 -> (capture as
          AppCodeChangeViewModelImpl).effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricAuthError(false))
      // Calls clear on both captured code buffers, the old app code and the new one, so neither is
      // skipped when the change finishes.
      20 -> {
        (capture as
            SaveAppCodeDirectlyCapture).oldAppCode.clear()
        (capture as SaveAppCodeDirectlyCapture).appCode.clear()
      }
      21 -> (capture as
          AppCodeChangeViewModelImpl).effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricEncryptionError)
      // Requests the biometric prompt and marks biometric work as in progress. It also forces
      // allThreeInputsHaveText to false, whereas id 14 later resets the progress flag and keeps
      // the input flag as it is.
      22 -> {
        (capture as
            AppCodeChangeViewModelImpl).effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricPrompt)
        val s: AppCodeChangeViewState = checkNotNull((capture as
            AppCodeChangeViewModelImpl).stateSubject.value)
        (capture as
            AppCodeChangeViewModelImpl).stateSubject.onNext(s.copy(biometricInProgress = true,
            allThreeInputsHaveText = false))
      }
      // Shows the dialog that lists the minimal app-code criteria.
      23 -> (capture as
          AppCodeChangeViewModelImpl).effectSubject.onNext(AppCodeChangeViewEffect.AppCodeShowDialogMinimalCriteria)
      // Reports a missing internet connection through the NoInternetConnectionError effect.
      24 -> (capture as
          AppCodeChangeViewModelImpl).effectSubject.onNext(AppCodeChangeViewEffect.NoInternetConnectionError)
      // Activates a success banner on the global event subject. The text is a localized string
      // read from the view model's resources, the type is BannerType.Success and the event type is
      // AppCodeChangeSuccess, which identifies the banner for later deactivation.
      25 -> (capture as
          AppCodeChangeViewModelImpl).globalEventSubject.onNext(BannerEvent.ActivateBanner((capture as
          AppCodeChangeViewModelImpl).resources.getString(de.torvonia.ma.abp.app.code.ui.R.string.acc_successful_banner_text),
          BannerType.Success(), BannerEventType.AppCodeChangeSuccess))
      // Mirrors id 14 for the definition screen. The effect cancels biometric encryption and the
      // state gets biometricInProgress false. bothInputsHaveText is taken from the view model's
      // own property, reached through the smart-cast capture, not from the current state.
      26 -> {
        (capture as
            DefaultAppCodeDefinitionViewModel).effect.onNext(AppCodeDefinitionViewEffect.CancelBiometricEncryption)
        val current: AppCodeDefinitionViewState = checkNotNull((capture as
            DefaultAppCodeDefinitionViewModel).state.value)
        (capture as
            DefaultAppCodeDefinitionViewModel).state.onNext(current.copy(biometricInProgress = false,
            bothInputsHaveText = capture.bothInputsHaveText))
      }
      27 -> (capture as
          DefaultAppCodeDefinitionViewModel).effect.onNext(AppCodeDefinitionViewEffect.ClearFields)
      // Same as id 16 but with the definition screen's log tag. The capture must be an
      // AuthResult.ErrorType.
      28 -> {
        Timber.tag("AppCodeDefinitionVM")
            .i("#handleBiometricAuthError() - ErrorType: ${(capture as
                AuthResult.ErrorType)}")
      }
      29 -> (capture as
          DefaultAppCodeDefinitionViewModel).effect.onNext(AppCodeDefinitionViewEffect.ShowBiometricAuthError(true))
      // Re-emits the current definition state with bothInputsHaveText replaced by the view model's
      // property of the same name. checkNotNull throws IllegalStateException if no state was set.
      30 -> {
        val current: AppCodeDefinitionViewState = checkNotNull((capture as
            DefaultAppCodeDefinitionViewModel).state.value)
        (capture as
            DefaultAppCodeDefinitionViewModel).state.onNext(current.copy(bothInputsHaveText =
            capture.bothInputsHaveText))
      }
      31 -> (capture as
          DefaultAppCodeDefinitionViewModel).effect.onNext(AppCodeDefinitionViewEffect.ShowBiometricAuthError(false))
      // Logs the incoming view action at debug level. Here the capture is the
      // AppCodeDefinitionViewAction itself.
      32 -> Timber.tag("AppCodeDefinitionVM").d("#onAction() - action: ${(capture as
          AppCodeDefinitionViewAction)}")
      // Clears the single app-code buffer held by the direct-save capture. The change screen's
      // variant, id 20, clears two buffers.
      33 -> (capture as
          DefaultSaveAppCodeDirectlyCapture).appCode.clear()
      34 -> (capture as
          DefaultAppCodeDefinitionViewModel).effect.onNext(AppCodeDefinitionViewEffect.AppCodeShowDialogMinimalCriteria)
      35 -> (capture as
          DefaultAppCodeDefinitionViewModel).effect.onNext(AppCodeDefinitionViewEffect.ShowBiometricEncryptionError)
      // Mirrors id 22 for the definition screen. It shows the prompt, sets biometricInProgress
      // true and forces bothInputsHaveText false.
      36 -> {
        (capture as
            DefaultAppCodeDefinitionViewModel).effect.onNext(AppCodeDefinitionViewEffect.ShowBiometricPrompt)
        val current: AppCodeDefinitionViewState = checkNotNull((capture as
            DefaultAppCodeDefinitionViewModel).state.value)
        (capture as
            DefaultAppCodeDefinitionViewModel).state.onNext(current.copy(biometricInProgress = true,
            bothInputsHaveText = false))
      }
      37 -> (capture as
          DefaultAppCodeDefinitionViewModel).effect.onNext(AppCodeDefinitionViewEffect.NoInternetConnectionError)
      38 -> (capture as
          EnterAppCodeViewModelImpl).state.onNext(EnterAppCodeViewState.ShowAppCodeSecurityAlert(true))
      // Ids 39, 47 and 72 receive a bare CharArray as capture and call clear on it directly.
      39 -> { (capture as CharArray).clear() }
      40 -> (capture as
          EnterAppCodeViewModelImpl).effectSubject.onNext(EnterAppCodeViewEffect.HideBusyIndicator)
      // Clears the app code held by the proceed capture, reaching the buffer through the capture
      // object rather than a bare array.
      41 -> (capture as
          EnterAppCodeViewModelImpl).cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
      42 -> { (capture as
          ProceedWithValidAppCodeCapture).appCode.clear() }
      43 -> (capture as
          EnterAppCodeViewModelImpl).state.onNext(EnterAppCodeViewState.ShowAppCodeMinimalCriteriaAlert(true))
      44 -> (capture as
          EnterAppCodeViewModelImpl).state.onNext(EnterAppCodeViewState.ShowAppCodeSecurityAlert(true))
      45 -> (capture as
          EnterAppCodeViewModelImpl).effectSubject.onNext(EnterAppCodeViewEffect.ShowBiometricPrompt)
      46 -> (capture as
          EnterAppCodeViewModelImpl).effectSubject.onNext(EnterAppCodeViewEffect.ShowNoInternetConnectionError)
      47 -> { (capture as CharArray).clear() }
      // Asks the biometric setup screen to complete the encryption step. Ids 49 and 50 emit the
      // error and prompt effects of the same screen.
      48 -> (capture as
          DefaultEnterAppCodeBiometricSetupViewModel).effect.onNext(EnterAppCodeBiometricSetupViewEffect.RequestCompleteBiometricEncryption)
      49 -> (capture as
          DefaultEnterAppCodeBiometricSetupViewModel).effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowBiometricEncryptionError)
      50 -> (capture as
          DefaultEnterAppCodeBiometricSetupViewModel).effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowBiometricPrompt)
      // Clears the setup view model's composite disposable, which drops the subscriptions it
      // holds.
      51 -> (capture as
          DefaultEnterAppCodeBiometricSetupViewModel).compositeDisposable.clear()
      // Ids 52 and 55 reset the app-code retry count, after a change and after an entry
      // respectively.
      52 -> (capture as
          AppCodeChangeUseCase).appCodeUtils.resetAppCodeRetryCount()
      // Copies the password policy from the customization into the app-code preferences.
      // checkNotNull throws IllegalStateException when the customization has no policy, and the
      // preferences are then left unchanged. Id 54 does the same for the definition use case.
      53 -> (capture as
          AppCodeChangeUseCase).appCodePreferences.setPasswordPolicy(checkNotNull((capture as
          AppCodeChangeUseCase).customization.passwordPolicy))
      54 -> (capture as
          AppCodeDefinitionUseCase).appCodePreferences.setPasswordPolicy(checkNotNull((capture as
          AppCodeDefinitionUseCase).customization.passwordPolicy))
      55 -> (capture as
          EnterAppCodeUseCase).appCodeUtils.resetAppCodeRetryCount()
      // Deletes the offline database whose name is read from a string resource, so the resource
      // and the name the database was created with must match.
      56 -> (capture as
          AppResetUseCase).context.deleteDatabase((capture as
          AppResetUseCase).context.getString(de.torvonia.ma.abp.app.code.R.string.name_offline_odata_database))
      // Hands the context to the persistence state adapter's asynchronous cleanup, so the work may
      // still run after this call returns.
      57 ->
      ODataPersistenceStateAdapter.cleanupAsynchronously((capture as
          AppResetUseCase).context)
      // Empties a shared preferences file addressed by its literal name. Mode 0 is
      // Context.MODE_PRIVATE. apply commits in the background, so a read right after may still
      // race with the write.
      58 -> (capture as
          ClearPreferencesKeepingImportantDataUseCase).prefsUtils.context.getSharedPreferences("de.sys.aok.heldenbonus.app.prefs",
          0).edit().clear().apply()
      // Sets interactionWasRequired to true on the holder, which is the reverse of what the class
      // name's reset suggests. Later checks read this flag.
      59 -> (capture as
          LastCheckInteractionRequiredHolderResetCallback).lastCheckInteractionRequiredHolder.interactionWasRequired = true
      // Ids 60 to 64 each push exactly one splash screen state: bundle update error, bundles
      // updated, app update required, offline, and initialized.
      60 -> (capture as
          SplashScreenViewModelImpl).state.onNext(SplashScreenViewState.BundleUpdateError)
      61 -> (capture as
          SplashScreenViewModelImpl).state.onNext(SplashScreenViewState.BundlesUpdateDone)
      62 -> (capture as
          SplashScreenViewModelImpl).state.onNext(SplashScreenViewState.AppUpdateRequired)
      63 -> (capture as
          SplashScreenViewModelImpl).state.onNext(SplashScreenViewState.OfflineError)
      64 -> (capture as
          SplashScreenViewModelImpl).state.onNext(SplashScreenViewState.Initialized)
      // Closes the splash screen's error dialog through an effect.
      65 -> (capture as
          SplashScreenViewModelImpl).effect.onNext(SplashScreenViewEffect.CloseErrorDialog)
      // Clears the disposables of the user-state model.
      66 -> (capture as
          DefaultUserStateChangedModel).compositeDisposable.clear()
      // Navigates to a newly built ChooseInsurerScreen through the model's effects.
      67 -> (capture as
          DefaultUserStateChangedModel).effects.onNext(UserStateChangedEffect.NavigateTo(ChooseInsurerModule.ChooseInsurerScreen()))
      // Ids 68, 70 and 71 push true into reloadBanksIndicator. Id 71 does this on the
      // selected-bank view model instead of the bank selection one.
      68 -> (capture as
          BankSelectionViewModelImpl).reloadBanksIndicator.onNext(true)
      // Shows the confirmation dialog that precedes leaving the app for the external website.
      69 -> (capture as
          BankSelectionViewModelImpl).effectSubject.onNext(BankSelectionViewEffect.ShowDialogBeforeGoToAOKWebsite)
      70 -> (capture as
          BankSelectionViewModelImpl).reloadBanksIndicator.onNext(true)
      71 -> (capture as
          SelectedBankViewModelImpl).reloadBanksIndicator.onNext(true)
      72 -> { (capture as CharArray).clear() }
      // Deletes the stored biometric preference model and then removes two entries by alias from
      // the Android key store. The keyStore must be AndroidKeyStoreImpl, otherwise the cast throws
      // ClassCastException before the second step.
      73 -> run {
        (capture as
            BiometricAppResetCallback).prefs.modelStore.delete()
        ((capture as BiometricAppResetCallback).keyStore as AndroidKeyStoreImpl).deleteKey("FINGERPRINT_KEYSTORE_KEY")
        ((capture as BiometricAppResetCallback).keyStore as AndroidKeyStoreImpl).deleteKey("FINGERPRINT_KEYSTORE_ALIAS")
      }
      // Publishes an authentication error of type ERROR_AUTH_FAILED to the auth result stream, so
      // subscribers see a failure without a real biometric callback.
      74 -> (capture as
          DefaultBiometricViewModel).authResultPublisher.onNext(AuthResult.AuthenticationError(AuthResult.ErrorType.ERROR_AUTH_FAILED))
      // Forgets the encryption-flow crypto object and the mode. Ids 76 and 77 set the mode back to
      // DECRYPT or ENCRYPT before the next flow.
      75 -> run {
        (capture as
            DefaultBiometricViewModel).encryptionFlowCryptoObject = null
        (capture as DefaultBiometricViewModel).mode = null
      }
      76 -> (capture as
          DefaultBiometricViewModel).mode = BiometricMode.DECRYPT
      77 -> (capture as
          DefaultBiometricViewModel).mode = BiometricMode.ENCRYPT
      // Resets the bonus account filter by pushing a default FilterBonusAccountSelectionState.
      78 -> (capture as
          FilterBonusAccountViewModelImpl).filterBonusAccountProvisionSubject.onNext(FilterBonusAccountSelectionState())
      // Writes a null parcelable under INSTANCE_STATE in the captured Bundle. This overwrites any
      // state saved earlier under that key.
      79 -> (capture as Bundle).putParcelable("INSTANCE_STATE",
          null)
      // Marks the bonus account's bank selection as NoBankSelected.
      80 -> (capture as
          BonusAccountViewModelImpl).bankSelectionProvisionSubject.onNext(BankSelectionState.BankSelectionSet.NoBankSelected)
      // Runs only when the app-ratings feature is on. Loads any stored ratings data and saves a
      // fresh PAYOUT_SUCCEEDED record, holding the current time, 0 and null, only when the checks
      // below allow it.
      81 -> {
        val viewModel = capture as RequestPayoutViewModelImpl
        if (viewModel.environment.isFeatureEnabled("app-ratings")) {
          val ratingsManager = viewModel.ratingsManager
          val trigger = RatingTrigger.PAYOUT_SUCCEEDED
          val data = ratingsManager.store.load() as RatingsData?
          // A new trigger is stored when none exists yet, or when the stored one is older than 365 days
          // and the user did not decline for good
          var shouldStore = true
          if (data != null) {
            if (data.lastUserDecision != UserDecision.SHOW_NEVER_AGAIN) {
              // The stored initial trigger date is adjusted by setMidnight and moved 365 days
              // forward. The comparison uses after, which is strict. If the adjusted date plus 365
              // days is instant X, a payout at exactly X keeps the old record, while one a
              // millisecond later replaces it.
              val nextPrompt = Calendar.getInstance().apply {
                time = data.initialTriggerDate
                ratingsManager.setMidnight(this)
                add(Calendar.DATE, 365)
              }
              if (!Date(ratingsManager.timeProvider.currentTimeMS).after(nextPrompt.time)) {
                shouldStore = false
              }
            } else {
              shouldStore = false
            }
          }
          // Saving replaces the whole record, so the new trigger date becomes the base for the
          // next 365-day window.
          if (shouldStore) {
            ratingsManager.store.save(RatingsData(trigger, Date(ratingsManager.timeProvider.currentTimeMS), 0, null))
          }
        }
      }
      // Invalidates both Police and Nachweis, so either list is refetched on next access.
      82 -> (capture as
          InvalidateBonusRelatedEntitiesUseCaseImpl).cacheInvalidator.setCacheElementAsInvalid(Police::class.java,
          Nachweis::class.java)
      // Removes the offline-attestation banner through the global banner subject.
      83 -> (capture as
          OfflineAttestationUseCase).globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.SynOfflineAttestationBanner))
      // Ids 84 to 86 and 88 emit single effects for the insurer chooser: bundle update error, hide
      // busy indicator, offline error, and insurer not found.
      84 -> (capture as
          DefaultChooseInsurerViewModel).effect.onNext(ChooseInsurerViewEffect.ShowBundleUpdateError)
      85 -> (capture as
          DefaultChooseInsurerViewModel).effect.onNext(ChooseInsurerViewEffect.HideBusyIndicator)
      86 -> (capture as
          DefaultChooseInsurerViewModel).effect.onNext(ChooseInsurerViewEffect.ShowOfflineError)
      // Rebuilds the chooser state with the names of every configured insurer and true, keeping
      // the previously selected insurer. If the state subject is empty, the cast to
      // ChooseInsurerViewState throws before anything is emitted.
      87 -> {
        val selectedInsurer = ((capture as DefaultChooseInsurerViewModel).state.value as
            ChooseInsurerViewState).selectedInsurer
        val insurerNames = (capture as
            DefaultChooseInsurerViewModel).insurersUseCase.rootConfiguration.allInsurers.map { it.name }
        (capture as DefaultChooseInsurerViewModel).state.onNext(ChooseInsurerViewState(insurerNames, true,
            selectedInsurer))
      }
      88 -> (capture as
          DefaultChooseInsurerViewModel).effect.onNext(ChooseInsurerViewEffect.ShowInsurerNotFoundDialog)
      // Ids 89 to 92 share this body and differ only in the logged operation name. Each releases
      // the navigator's busy flag so the next navigation call is accepted.
      89 -> run {
        Timber.tag("ABPNavigatorBackstack").v("goBack clearBusy() on doFinally()")
        (capture as ABPNavigatorBackstackImpl).isBusy = false
      }
      90 -> run {
        Timber.tag("ABPNavigatorBackstack").v("goTo clearBusy() on doFinally()")
        (capture as ABPNavigatorBackstackImpl).isBusy = false
      }
      91 -> run {
        Timber.tag("ABPNavigatorBackstack").v("replaceTop clearBusy() on doFinally()")
        (capture as ABPNavigatorBackstackImpl).isBusy = false
      }
      92 -> run {
        Timber.tag("ABPNavigatorBackstack").v("setNewBackstack clearBusy() on doFinally()")
        (capture as ABPNavigatorBackstackImpl).isBusy = false
      }
      // Wipes the cache invalidator's own preferences file by name, dropping every stored
      // invalidation mark at once.
      93 -> (capture as
          CacheInvalidator).context.getSharedPreferences("de.torvonia.ma.abp.common.util.CacheInvalidator",
          0).edit().clear().apply()
      // Drops the cached insurer customization. Id 95 drops the cached root configuration, so the
      // next read loads from scratch.
      94 -> (capture as
          UpdateBundlesUseCase).customization.cachedInsurerCustomization = null
      95 -> (capture as
          UpdateBundlesUseCase).customization.cachedRootConfiguration = null
      // Invalidates the five entity types the dashboard depends on in a single call.
      96 -> (capture as
          UpdateDashboardDtoUseCaseImpl).cacheInvalidator.setCacheElementAsInvalid(Police::class.java,
          StatusInfo::class.java, StatusLevel::class.java, Nachweis::class.java,
          Massnahme::class.java)
      // Reaches the dashboard view model through the capture's `this` reference and shows the
      // offline popup. Id 98 shows the payment-in-review hint the same way.
      97 ->
      (capture as
          ActionGoToWithdrawCapture).`this`.effectSubject.onNext(DashboardViewEffect.ShowOfflinePopup)
      98 ->
      (capture as
          ActionGoToWithdrawCapture).`this`.effectSubject.onNext(DashboardViewEffect.ShowPaymentIsInReview)
      // The bare return leaves run entirely when the app-ratings feature is off. Otherwise the
      // prompt effect is emitted only if the ratings manager approves the DASHBOARD location.
      99 -> {
        if (!(capture as
            DashboardViewModelImpl).environment.isFeatureEnabled("app-ratings")) {
          return
        }
        if ((capture as
            DashboardViewModelImpl).ratingsManager.shouldDisplayPrompt(UserLocation.DASHBOARD)) {
          (capture as
              DashboardViewModelImpl).effectSubject.onNext(DashboardViewEffect.DisplayRatingPrompt)
        }
      }
      // Deactivates the dashboard error banner on the dashboard's own banner subject.
      100 -> (capture as
          DashboardViewModelImpl).bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardError))
      // Read-modify-write of the fitness tracker preferences. It loads the current model, copies
      // it with restartActivityTracking false and saves it, so the other fields keep their stored
      // values.
      101 -> run {
        val fitnessTrackerPreferences = (capture as
            DashboardViewModelImpl).fitnessTrackerPreferences
        fitnessTrackerPreferences.modelStore.save(fitnessTrackerPreferences.load().copy(restartActivityTracking = false))
      }
      // Removes both the fitness info and the fitness in-progress banners from the dashboard.
      102 -> run {
        (capture as
            DashboardViewModelImpl).bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInfo))
        (capture as
            DashboardViewModelImpl).bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInProgress))
      }
      // Shows the activity synchronisation banner as a clue that cannot be dismissed. It is tagged
      // DashboardFitnessInProgress so ids 102 and 104 can remove it.
      103 -> (capture as
          DashboardViewModelImpl).bannerSubject.onNext(BannerEvent.ActivateBanner((capture as
          DashboardViewModelImpl).resources.getString(de.torvonia.ma.abp.dashboard.ui.R.string.db_activity_synchronisation_text),
          BannerType.Clue(dismissible = false), BannerEventType.DashboardFitnessInProgress))
      // Like id 102, but it also clears the global fitness connection error banner.
      104 -> run {
        (capture as
            DashboardViewModelImpl).globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.FitnessConnectionError))
        (capture as
            DashboardViewModelImpl).bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInfo))
        (capture as
            DashboardViewModelImpl).bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInProgress))
      }
      // Shows the transition dialog for the fitness connection.
      105 -> (capture as
          DashboardViewModelImpl).effectSubject.onNext(DashboardViewEffect.ShowGarlerexTransitionDialog)
      // Removes the global fitness connection error banner from the configuration screen.
      106 -> (capture as
          FitnessAppConfigurationViewModelImpl).globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.FitnessConnectionError))
      // Ids 107 and 108 show the permission settings dialog or request the permission itself.
      107 -> (capture as
          FitnessAppConfigurationViewModelImpl).effectSubject.onNext(FitnessAppConfigurationViewEffect.ShowPermissionSettingsDialog)
      108 -> (capture as
          FitnessAppConfigurationViewModelImpl).effectSubject.onNext(FitnessAppConfigurationViewEffect.RequestPermission)
      // Forgets the last recorded tracker error.
      109 -> run {
        (capture as
            FitnessAppConfigurationViewModelImpl).lastTrackerError = null
      }
      // Switches to Loading while keeping the currently selected tracker. checkNotNull throws
      // IllegalStateException if no state exists yet.
      110 ->
      (capture as FitnessAppConfigurationViewModelImpl).stateSubject.onNext(FitnessAppConfigurationViewState.Loading(checkNotNull(capture.stateSubject.value).selectedTracker))
      111 -> (capture as
          FitnessAppConfigurationViewModelImpl).effectSubject.onNext(FitnessAppConfigurationViewEffect.ShowDisconnectAlert)
      // Shows a titled failure dialog with the no-connection text and an error icon, each read
      // from resources.
      112 -> (capture as
          FitnessAppConfigurationViewModelImpl).effectSubject.onNext(FitnessAppConfigurationViewEffect.ShowDialogMessageWithTitle((capture as
          FitnessAppConfigurationViewModelImpl).resources.getString(de.torvonia.ma.abp.fitnessapp.ui.R.string.d_failure_title),
          (capture as
          FitnessAppConfigurationViewModelImpl).resources.getString(de.torvonia.ma.abp.fitnessapp.ui.R.string.error_no_internet_connection_later_text),
          iconRes = de.torvonia.ma.abp.fitnessapp.ui.R.drawable.ca_hand_error))
      // Deletes the stored preferences model and then emits DEFAULT_STATE, so current subscribers
      // see defaults without reloading from storage.
      113 -> run {
        (capture as
            AppResetCallback).prefs.modelStore.delete()
        (capture as AppResetCallback).prefs.subject.onNext(SelriraPreferences.DEFAULT_STATE)
      }
      // Restarts the session. The manager must be SelriraManager, otherwise the cast throws
      // ClassCastException.
      114 ->
      ((capture as DeactivateDeviceUseCase).selriraManager as SelriraManager).reinitializeSelriraSession()
      // Removes the stored PIN entry only when it exists, so a reset with nothing stored does no
      // removal.
      115 -> run {
        if ((capture as SelriraPinRepository).storage.storage.exists()) (capture as
            SelriraPinRepository).storage.storage.remove()
      }
      // Ids 116 and 120 both hide the activation progress spinner. Id 117 triggers the permission
      // check.
      116 -> (capture as
          DefaultActivateDeviceViewModel).effects.onNext(ActivateDeviceViewEffect.ToggleProgressSpinner(false))
      117 -> (capture as
          DefaultActivateDeviceViewModel).effects.onNext(ActivateDeviceViewEffect.CheckPermissions)
      // Marks the deep-link key as already consumed, reached through the capture's `this` view
      // model.
      118 -> (capture as
          HandleExtractDeepLinkKeyCapture).`this`.selriraUriHolder.keyIsNew = false
      // Feeds an activation code from the deep link into the input handler, as if it had been
      // typed. A null code leaves the input untouched.
      119 -> {
        val activationCode = (capture as
            HandleExtractDeepLinkKeyCapture).`this`.selriraUriHolder.getActivationCodeFromDeepLink()
        if (activationCode != null) {
          (capture as
              HandleExtractDeepLinkKeyCapture).`this`.onInputChanged(activationCode)
        }
        Unit
      }
      120 -> (capture as
          DefaultActivateDeviceViewModel).effects.onNext(ActivateDeviceViewEffect.ToggleProgressSpinner(false))
      // Shows a snackbar with the version-registered message, passing true and a duration value of
      // 1000.
      121 -> (capture as
          DefaultActivateDeviceViewModel).effects.onNext(ActivateDeviceViewEffect.ShowSnackbarMessage(de.torvonia.ma.abp.selrira.ui.R.string.d_successful_version_registered,
          true, 1000))
      122 -> (capture as
          DefaultActivateDeviceViewModel).effects.onNext(ActivateDeviceViewEffect.ShowPermissionSettingsDialog)
      // Ids 123 to 125 and 127 emit the activation request effects: permission check, spinner off
      // twice, and settings dialog.
      123 -> (capture as
          DefaultActivationRequestViewModel).effects.onNext(ActivationRequestViewEffect.CheckPermissions)
      124 -> (capture as
          DefaultActivationRequestViewModel).effects.onNext(ActivationRequestViewEffect.ToggleProgressSpinner(false))
      125 -> (capture as
          DefaultActivationRequestViewModel).effects.onNext(ActivationRequestViewEffect.ToggleProgressSpinner(false))
      // Injects a permission result for READ_PHONE_STATE with the values 2000 and 0, so the flow
      // proceeds as if the system had answered.
      126 -> (capture as
          DefaultActivationRequestViewModel).permissionResult.onNext(PermissionTypeResult(listOf("android.permission.READ_PHONE_STATE"),
          PermissionResult(2000, 0)))
      127 -> (capture as
          DefaultActivationRequestViewModel).effects.onNext(ActivationRequestViewEffect.ShowPermissionSettingsDialog)
      // Navigates to the activation target named in ActivationModule.
      128 -> (capture as
          DefaultCodeSentByOgsViewModel).effects.onNext(CodeSentByOgsViewEffect.NavigateTo(ActivationModule.GoToMeineAok))
      // Chooses the next screen from the fitness massnahmeId of the insurer customization. A
      // missing customization or fitness entry passes null to getFollowingScreen.
      129 -> (capture as
          DefaultDeviceActivatedViewModel).effects.onNext(DeviceActivatedViewEffect.NavigateTo((capture as
          DefaultDeviceActivatedViewModel).fitnessAvailabilityCheckUseCase.getFollowingScreen((capture as
          DefaultDeviceActivatedViewModel).customization.loadInsurerCustomization()?.fitness?.massnahmeId)))
      // Reports the lock state as Unlocked to observers.
      130 -> (capture as
          ObserveSelriraLockedStateViewModelImpl).lockedStateSubject.onNext(SelriraLockedState.Unlocked)
      // Shows the tax-id sent banner as a global success banner tagged TaxIdChangedSuccess.
      131 -> (capture as
          ChangeTaxIdViewModelImpl).globalBannerSubject.onNext(BannerEvent.ActivateBanner((capture as
          ChangeTaxIdViewModelImpl).resources.getString(de.torvonia.ma.abp.moremenu.ui.R.string.tax_id_send_banner_text),
          BannerType.Success(), BannerEventType.TaxIdChangedSuccess))
      132 -> (capture as
          ChangeTaxIdViewModelImpl).effectSubject.onNext(ChangeTaxIdViewEffect.HideBusyIndicator)
      // Builds the contact view state from the insurer's feedback block. requireNotNull throws
      // IllegalArgumentException if the customization, its feedback, the name or the phone is
      // missing. Street and city go through string interpolation, so a null one is written out as
      // the text null.
      133 -> run {
        val feedback: Feedback =
            requireNotNull((capture as
                DefaultContactViewModel).customization.loadInsurerCustomization()?.feedback)
        (capture as
            DefaultContactViewModel).stateSubject.onNext(ContactViewState(requireNotNull(feedback.kasseName),
            "${feedback.kasseStrasse}\n${feedback.kasseOrt}", requireNotNull(feedback.kasseTelefon)))
      }
      // Same pattern as id 133 using the root configuration's accessibility contact. The name is
      // required, while street and zip are interpolated onto two lines.
      134 -> run {
        val accessibility: Accessibility =
            requireNotNull((capture as
                DefaultReportBarrierViewModel).customization.loadRootConfiguration()?.accessibility)
        (capture as
            DefaultReportBarrierViewModel).stateSubject.onNext(ReportBarrierViewState(requireNotNull(accessibility.contactName),
            "${accessibility.contactStreet}\n${accessibility.contactZip}"))
      }
      // Asks the news details screen to show the remove-news dialog.
      135 -> (capture as
          NewsDetailsViewModelImpl).effectSubject.onNext(NewsDetailsViewEffect.ShowRemoveNewsDialog)
      // Id 136 deletes the persisted news store. Id 137 separately emits an empty list so
      // subscribers drop the items they hold in memory.
      136 -> (capture as
          NewsItemRepository).newsStore.delete()
      137 -> (capture as NewsItemRepository).subject.onNext(arrayListOf())
      // Removes the stored app id only if present, then removes the use_cache_v2 flag. apply
      // persists the removal asynchronously.
      138 -> run {
        if ((capture as
            ODataClientAppResetCallback).appCidStorage.storage.exists()) (capture as
            ODataClientAppResetCallback).appCidStorage.storage.remove()
        (capture as
            ODataClientAppResetCallback).prefs.sharedPreferences.edit().remove("use_cache_v2").apply()
      }
      139 -> run {
        if ((capture as
            RemoveAppCidUseCase).appCidStorage.storage.exists()) (capture as
            RemoveAppCidUseCase).appCidStorage.storage.remove()
      }
      // The named vault is deleted only when a handler is held and the static check reports an
      // existing vault. Then the holder is cleared, the encryption key is reset and the vault
      // handling is reinitialized.
      140 -> run {
        if ((capture as VaultHandlerClearUseCase).vaultHandlerHolder.vaultHandler != null && VaultHandler.vaultExistsStatic()) {
          PrivateDataVault.deleteVault("HeBoVault")
        }
        val application: Application = (capture as
            VaultHandlerClearUseCase).application
        // The holder is fetched from the application scope as the singleton registered under
        // VAULT_HANDLER_HOLDER. Nulling its handler before reinitializing makes later users obtain
        // the new one.
        if (application is BaseMagnetApplication) {
          (application.getScope() as MagnetScope).getSingle(VaultHandlerHolder::class.java,
              "VAULT_HANDLER_HOLDER").vaultHandler = null
          // A PersistenceException from the key reset is only logged, so initializeStatic still
          // runs afterwards.
          try {
            EncryptionKeyManager.resetEncryptionKey(application)
          } catch (e: PersistenceException) {
            Timber.e(e)
          }
          VaultHandler.initializeStatic(application)
        } else {
          Timber.tag("VaultHandlerClear").wtf("application is not an instance of BaseMagnetApplication")
        }
      }
      // Ids 141 to 143 ask the local-files screen for confirmation or record the user's choice of
      // local storage as true or false.
      141 ->
      (capture as
          DefaultAcceptLocalFilesViewModel).effects.onNext(AcceptLocalFilesViewEffect.ShowConfirmationDialog)
      142 -> (capture as
          DefaultAcceptLocalFilesViewModel).persistanceUseCase.shouldUseLocalStorage(false)
      143 -> (capture as
          DefaultAcceptLocalFilesViewModel).persistanceUseCase.shouldUseLocalStorage(true)
      // Shows the maintenance popup. requireNotNull throws IllegalArgumentException if the
      // optional holds no element, and the element must be a RedesignDialogFragment or the cast
      // throws.
      144 -> run {
        val maintenancePopup: RedesignDialogFragment =
            requireNotNull((capture as
            DefaultLoginViewModel).maintenancePopupIfRequired.showMaintenancePopupIfRequired().element()) as RedesignDialogFragment
        (capture as
            DefaultLoginViewModel).effects.onNext(LoginViewEffect.DisplayMaintenancePopup(maintenancePopup))
      }
      // Counts invalid codes. Every third failure resets the counter and shows the
      // blocked-or-changed error. For example, failures one and two only count, the third shows
      // the popup and leaves 0, and the fourth counts 1 again.
      145 -> run {
        (capture as
            DefaultLoginViewModel).invalidCodeEnteredCount = (capture as
            DefaultLoginViewModel).invalidCodeEnteredCount + 1
        if ((capture as DefaultLoginViewModel).invalidCodeEnteredCount == 3) {
          (capture as
              DefaultLoginViewModel).invalidCodeEnteredCount = 0
          (capture as
              DefaultLoginViewModel).effects.onNext(LoginViewEffect.DisplayErrorPopup(LoginResult.Error.UserPasswordWasChangeOrUserBlocked))
        }
      }
      // Ids 146 to 148 clear the login view, hide the busy indicator and configure the button and
      // error, passing true, false and the red eye colour.
      146 -> (capture as
          DefaultLoginViewModel).effects.onNext(LoginViewEffect.ClearView)
      147 -> (capture as
          DefaultLoginViewModel).effects.onNext(LoginViewEffect.HideBusyIndicator)
      148 -> (capture as
          DefaultLoginViewModel).effects.onNext(LoginViewEffect.ConfigureButtonAndError(true,
          false, EyeColor.RED))
      // Switches the registration screen to the login tab.
      149 -> (capture as
          RegisterViewModelImpl).effects.onNext(RegisterViewEffect.GoToLoginTab)
      // Resets the plan sign-up data. Bank and tax id go back to NotLoaded, and the view state
      // gets a single-space string, a date range from the start of today to now, and false.
      150 -> run {
        (capture as
            PlanSignUpAppResetCallback).bankSelectionProvisionSubject.onNext(BankSelectionState.NotLoaded)
        (capture as PlanSignUpAppResetCallback).taxIdProvisionSubject.onNext(TaxIdState.NotLoaded)
        // One instant supplies both ends of the range, so the start of day and the end come from
        // the same moment.
        val now = Instant.now()
        (capture as
            PlanSignUpAppResetCallback).planSignUpSubject.onNext(PlanSignUpViewState(" ", TaxIdState.NotLoaded,
            PlanSignUpViewState.DateSelectionState(now.atStartOfDay().toEpochMilli(),
            now.toEpochMilli()), BankSelectionState.NotLoaded, false))
      }
      // Invalidates the Tarif cache after plan sign-up.
      151 -> (capture as
          PlanSignUpUseCase).cacheInvalidator.setCacheElementAsInvalid(Tarif::class.java)
      // Puts the sign-up screen's bank and tax-id provisions back to NotLoaded.
      152 -> run {
        (capture as
            PlanSignUpViewModelImpl).bankSelectionProvisionSubject.onNext(BankSelectionState.NotLoaded)
        (capture as
            PlanSignUpViewModelImpl).taxIdProvisionSubject.onNext(TaxIdState.NotLoaded)
      }
      // Ids 153 and 155 hide the busy indicator. Id 154 shows the offline popup.
      153 -> (capture as
          PlanSignUpViewModelImpl).effectSubject.onNext(PlanSignUpViewEffect.HideBusyIndicator)
      154 ->
      (capture as
          PlanSignUpViewModelImpl).effectSubject.onNext(PlanSignUpViewEffect.ShowPopup(PlanSignUpViewEffect.PopupType.Offline))
      155 -> (capture as
          PlanSignUpViewModelImpl).effectSubject.onNext(PlanSignUpViewEffect.HideBusyIndicator)
      // Opens the date picker with the current date selection. An empty state subject makes
      // checkNotNull throw IllegalStateException.
      156 -> (capture as
          PlanSignUpViewModelImpl).effectSubject.onNext(PlanSignUpViewEffect.ShowDatePickerDialog(checkNotNull((capture as
          PlanSignUpViewModelImpl).stateSubject.value).dateSelectionState))
      // Invalidates Police before hiding the busy indicator, so the policy is refetched after the
      // follow-up questionnaire.
      157 -> run {
        (capture as
            FollowUpQuestionnaireViewModel).cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
        (capture as
            FollowUpQuestionnaireViewModel).effects.onNext(QuestionnaireViewEffect.HideBusyIndicator)
      }
      // Same two steps for the initial questionnaire.
      158 -> run {
        (capture as
            InitialQuestionnaireViewModel).cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
        (capture as
            InitialQuestionnaireViewModel).effects.onNext(QuestionnaireViewEffect.HideBusyIndicator)
      }
      // Navigates the status check back to the insurer chooser.
      159 -> (capture as
          PlanSignUpStatusCheckViewModelImpl).navigateTo(ChooseInsurerModule.ChooseInsurerScreen())
      // Id 160, through the capture's `this` view model, and id 163, directly, both switch the
      // status check to PromptManualPolling.
      160 ->
      (capture as
          ActionUpdatePoliceStatusCapture).`this`.stateSubject.onNext(PlanSignUpStatusCheckViewState.PromptManualPolling)
      // Logs the status-check action at debug level. The capture is the action itself.
      161 -> Timber.tag("PlanSignUpStatusCheckVM").d("#onAction() - action: ${(capture as
          PlanSignUpStatusCheckViewAction)}")
      // Resets the polling retry counter to 0.
      162 -> (capture as
          PlanSignUpStatusCheckViewModelImpl).retryCounterSubject.onNext(0)
      163 ->
      (capture as
          PlanSignUpStatusCheckViewModelImpl).stateSubject.onNext(PlanSignUpStatusCheckViewState.PromptManualPolling)
      // Expands the partner map to full screen.
      164 -> (capture as
          DefaultPartnerMapViewModel).partnerMapStateEffectSubject.onNext(PartnerMapStateEffect.ShowMapFullScreen)
      // Zooms the map to the GERMANY_BOUNDS constant.
      165 -> (capture as
          DefaultPartnerMapViewModel).effectSubject.onNext(PartnerMapViewEffect.ZoomToMapBounds(GERMANY_BOUNDS))
      // Ids 166 and 167 clear the partner selection from the details and the search view model
      // respectively.
      166 -> (capture as
          PartnerDetailsViewModelImpl).partnerSelectionStateProvisionSubject.onNext(PartnerSelectionState.NoPartnerSelected)
      167 ->
      (capture as
          PartnerSearchViewModelImpl).partnerSelectionStateSubject.onNext(PartnerSelectionState.NoPartnerSelected)
      // Subscribes the scanner view model to goBack of the navigator. The navigator must be
      // ABPNavigatorBackstackImpl, otherwise the cast throws.
      168 ->
      (capture as
          ScanQRcodeContentViewModelImpl).subscribeTo(((capture as
          ScanQRcodeContentViewModelImpl).abpNavigatorBackstack as ABPNavigatorBackstackImpl).goBack())
      169 -> (capture as
          ScanQRcodeContentViewModelImpl).effectSubject.onNext(ScanQRcodeContentEffect.CheckPermission)
      // Id 170 clears and id 171 sets the internal banner busy flag.
      170 -> (capture as
          ScanQRcodeContentViewModelImpl).internalBannerBusySubject.onNext(false)
      171 -> (capture as
          ScanQRcodeContentViewModelImpl).internalBannerBusySubject.onNext(true)
      // Shows the validation error that says the scanner cannot be used.
      172 -> (capture as
          ScanQRcodeContentViewModelImpl).effectSubject.onNext(ScanQRcodeContentEffect.ShowValidationError(de.torvonia.ma.abp.qrcodescanner.ui.R.string.qrscan_scanner_cannot_used_error_message))
      // Ids 173 to 176 show the scan info or upload indicator and start or stop scanning.
      173 -> (capture as
          ScanQRcodeContentViewModelImpl).effectSubject.onNext(ScanQRcodeContentEffect.ShowScanQRcodeInfo)
      174 -> (capture as
          ScanQRcodeContentViewModelImpl).effectSubject.onNext(ScanQRcodeContentEffect.ShowUploadIndicator)
      175 -> (capture as
          ScanQRcodeContentViewModelImpl).effectSubject.onNext(ScanQRcodeContentEffect.StartScan)
      176 -> (capture as
          ScanQRcodeContentViewModelImpl).effectSubject.onNext(ScanQRcodeContentEffect.StopScan)
      // Shows the offline popup of the service termination screen.
      177 ->
      (capture as
          ServiceTerminationViewModelImpl).effectSubject.onNext(ServiceTerminationViewEffect.ShowPopup(ServiceTerminationViewEffect.PopupType.Offline))
      // Hides the confirmation busy indicator. Id 179 shows the offline popup.
      178 -> (capture as
          TerminationConfirmationViewModelImpl).effectSubject.onNext(TerminationConfirmationViewEffect.HideBusyIndicator)
      179 ->
      (capture as
          TerminationConfirmationViewModelImpl).effectSubject.onNext(TerminationConfirmationViewEffect.ShowPopup(TerminationConfirmationViewEffect.PopupType.Offline))
      // Shows the plan-terminated success banner on the global banner subject, reached through the
      // capture's `this` view model.
      180 ->
      (capture as
          ActionTerminateServiceWhenOnlineCapture).`this`.globalBannerSubject.onNext(BannerEvent.ActivateBanner((capture as
          ActionTerminateServiceWhenOnlineCapture).`this`.resources.getString(de.torvonia.ma.abp.servicetermination.ui.R.string.ctf_termination_banner_text),
          BannerType.Success(), BannerEventType.PlanTerminatedSuccess))
      // Shows the alert that precedes a tax-id change.
      181 -> (capture as
          TaxIdViewModelImpl).effectSubject.onNext(TaxIdViewEffect.ShowDialogAlertTaxIdChange)
      // Restores the web view state when one is saved. Only when it is empty does it resolve the
      // unaccepted file in the root or insurer bundle and load it.
      182 -> run {
        val viewModel = capture as DefaultTermsOfServiceViewModel
        val state: TermsOfServiceViewState = checkNotNull(viewModel.state.value)
        if (state.webViewState.isEmpty()) {
          val getUnacceptedFileUseCase = viewModel.getUnacceptedFileUseCase
          val acceptableFile = viewModel.unacceptedFile
          val filePath = if (acceptableFile.isFromRoot()) {
            getUnacceptedFileUseCase.getCustomizationFileUseCase.rootBundlePath(acceptableFile.fileName)
          } else {
            getUnacceptedFileUseCase.getCustomizationFileUseCase.insurerBundlePath(acceptableFile.fileName)
          }
          viewModel.effects.onNext(TermsOfServiceViewEffect.LoadFile(filePath))
        } else {
          viewModel.effects.onNext(TermsOfServiceViewEffect.RestoreWebViewState(state.webViewState))
        }
      }
      // Saves a copy of the unaccepted file marked as accepted. The in-memory unacceptedFile is
      // not changed.
      183 -> (capture as
          DefaultTermsOfServiceViewModel).acceptFileUseCase.acceptableFileRepository.save((capture as
          DefaultTermsOfServiceViewModel).unacceptedFile.copy(isAccepted = true))
      // Hides the terms busy indicator. Id 185 re-emits the current state with errorVisible true,
      // and checkNotNull throws if none exists.
      184 -> (capture as
          DefaultTermsOfServiceViewModel).effects.onNext(TermsOfServiceViewEffect.HideBusyIndicator)
      185 -> (capture as
          DefaultTermsOfServiceViewModel).state.onNext(checkNotNull(capture.state.value).copy(errorVisible
          = true))
      // Advances the last native update to the capture's start time only when at least ten minutes
      // have passed since the stored helper date.
      186 -> run {
        val impl: ExecuteValidatorCapture = capture as
            ExecuteValidatorCapture
        val start: java.util.Calendar = impl.start
        val timeInMilliSeconds: Long =
            impl.`this`.timeProvider.currentTimeMS
        val timeGapHelperDate: Long = impl.`this`.preferences.load().helperDate
        // A helper date of 0 counts as never set. It is stored as now and used as the last sync,
        // so the first call finds a gap of 0 and does not advance the update.
        val lastSynchronizationTimeMS: Long =
            if (timeGapHelperDate == 0L) {
              impl.`this`.preferences.setTimeGapHelperDate(timeInMilliSeconds)
              timeInMilliSeconds
            } else {
          timeGapHelperDate
        }
        // The last native update is moved forward at most once every ten minutes
        if (timeInMilliSeconds - lastSynchronizationTimeMS >= 600_000L) {
          impl.`this`.preferences.setTimeGapHelperDate(timeInMilliSeconds)
          impl.`this`.preferences.setFitnessTrackerLastNativeUpdate(start.timeInMillis)
        }
        Unit
      }
      // Deletes the stored tracker preferences, then emits a FitnessStatus with an empty set so
      // observers see no connected trackers.
      187 -> run {
        (capture as
            DefaultFitnessTrackerManager).preferences.modelStore.delete()
        (capture as
            DefaultFitnessTrackerManager).fitnessStatus.onNext(FitnessStatus(setOf()))
      }
      // Marks the connection as lost and passes null as the second argument.
      188 ->
      (capture as
          FitnessConnectionLostHandler).markConnectionState(false, null)
      // Logs a retry of the migration connection together with the tracker's garlerexId.
      189 -> Timber.i("${(capture as
          FitnessTrackerId).garlerexId} migration try to connect again")
      // Ids 190 and 191 disconnect the two tracker connection types. Only the first does so with
      // logging.
      190 -> (capture as GoogleFitConnection).disconnectWithLogs()
      191 -> (capture as ShealthConnection).disconnect()
      // Shows the disconnect layout of the tracker screen.
      192 ->
      (capture as
          GarlerexViewModelImpl).effects.onNext(GarlerexViewEffect.ShowDisconnectLayout)
      // Completes the connect-for-result flow with Optional.None, meaning no result was delivered.
      193 ->
      (capture as
          GoToConnectGarlerexForResultUseCase).resultSubject.onNext(Optional.None)
      else -> throw NullPointerException()
    }
  }
}
