/*
 * Backs the more-menu screen by turning each MoreMenuViewAction into a Completable that navigates
 * through the backstack, emits a one-shot effect, or rebuilds the view state. RefreshState zips
 * four Singles into one MoreMenuViewState pushed on stateSubject, and also starts a rooting check
 * whose result activates or clears an error banner. Web-view actions first resolve a customization
 * file path, then navigate. Only the rooting subscription is held in compositeDisposable; every
 * other Completable is returned for the caller to subscribe.
 */
package de.torvonia.ma.abp.moremenu.ui

import android.content.Intent
import android.content.res.Resources
import android.provider.Settings

import androidx.annotation.StringRes

import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule.AppCodeChange
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule.EnterAppCodeBiometricSetupScreen
import de.torvonia.ma.abp.app.navigation.newnavigation.FitnessAppModule.FitnessAppConfiguration
import de.torvonia.ma.abp.app.navigation.newnavigation.MoreMenuModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.WebViewScreen
import de.torvonia.ma.abp.app.navigation.newnavigation.OnBoardingModule
import de.torvonia.ma.abp.app.navigation.newnavigation.ServiceTerminationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.StatusLevelModule
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rooting.CheckRootingUseCaseImpl
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.moremenu.ui.usecase.RenderVersionAndUsernameUseCase

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * stateSubject keeps the latest MoreMenuViewState for late subscribers, while effects carries
 * one-shot dialog requests that are not replayed.
 */
open class MoreMenuViewModelImpl(
    val stateSubject: BehaviorSubject<MoreMenuViewState>,
    val effects: PublishSubject<MoreMenuViewEffect>,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    private val bannerSubject: PublishSubject<BannerEvent>,
    private val renderVersionAndUsernameUseCase: RenderVersionAndUsernameUseCase,
    private val persistenceStateManager: PersistenceStateManager,
    private val biometricRequirementsUseCase: BiometricRequirementsUseCase,
    private val getCustomizationFileUseCase: GetCustomizationFileUseCase,
    private val checkRootingUseCase: CheckRootingUseCaseImpl,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider,
    private val resources: Resources
) : MoreMenuViewModel() {

    private fun checkIfDeviceIsRooted() {
        // The fold chains the checks in list order: each step runs its check only if everything
        // before it reported false, so after the first true no later check is called. With checks
        // [A=false, B=true, C], C never runs and the result is true; an empty list yields false.
        checkRootingUseCase.rootingChecks
            .fold(Single.just(false)) { isSecurityViolatedByNow, rootingCheck ->
                isSecurityViolatedByNow.flatMap { isViolated ->
                    if (isViolated) Single.just(true) else rootingCheck.isRootingDetected()
                }
            }
            .observeOn(schedulerProvider.io())
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = Timber::e,
                onSuccess = ::handleDeviceRootingInfo
            ).addTo(compositeDisposable)
    }

    /**
     * A false result sends DeactivateBanner, so a rooting banner from an earlier refresh is
     * removed once a later check passes.
     */
    private fun handleDeviceRootingInfo(isRooted: Boolean) {
        bannerSubject.onNext(
            if (isRooted) {
                BannerEvent.ActivateBanner(
                    resources.getString(R.string.error_rooting_detect_text),
                    BannerType.Error(),
                    BannerEventType.RootingError
                )
            } else {
                BannerEvent.DeactivateBanner(BannerEventType.RootingError)
            }
        )
    }

    /**
     * Handle a state loading.
     */
    private fun handleRefreshState(): Completable {
        // Subscribed immediately, outside the returned Completable, so it runs when this method is
        // called even if the caller never subscribes; its errors are only logged and leave the
        // banner unchanged.
        checkIfDeviceIsRooted()

        // fromCallable defers the use case until subscription, unlike the Single.just below.
        val versionAndUsernameSingle: Single<String> = Single.fromCallable {
            renderVersionAndUsernameUseCase()
        }
        // Single.just reads the persistence state now, when the Completable is built, not when it
        // is subscribed.
        val isPersistingSingle: Single<Boolean> = Single.just(
            persistenceStateManager.getState() == PersistenceStateManager.STATE_PERSISTING
        )

        // zip emits only after all four Singles succeed; if any fails, the Completable fails and
        // no state is pushed. Example: available=true, activated=false, persisting=true gives
        // biometricStateRes=off and localStorageStateRes=on. ignoreElement drops the Unit result
        // of the onNext side effect.
        return Singles.zip(
            versionAndUsernameSingle,
            isPersistingSingle,
            biometricRequirementsUseCase.checkBaseRequirements(),
            biometricRequirementsUseCase.isActivatedByUser()
        ) { versionAndUsername,
            isPersisting,
            isUseBiometricsAvailable,
            isUseBiometricsActivated,
            ->
            stateSubject.onNext(
                MoreMenuViewState(
                    isBiometricSupportedByDeviceAndInsurer = isUseBiometricsAvailable,
                    biometricStateRes = if (isUseBiometricsActivated) R.string.on else R.string.off,
                    localStorageStateRes = if (isPersisting) R.string.on else R.string.off,
                    versionAndUsernameText = versionAndUsername
                )
            )
        }.ignoreElement()
    }

    /**
     * The title string is resolved eagerly at call time; navigation happens only when the returned
     * Completable is subscribed. The screen is always opened with the MORE tab selected.
     */
    private fun navigateToWebView(@StringRes actionbarTitleResID: Int, url: String): Completable {
        val actionBarTitle = resources.getString(actionbarTitleResID)
        val selectedTab = Tab.MORE

        return Single.just(
            WebViewScreen(
                url,
                actionBarTitle,
                true,
                selectedTab
            )
        ).flatMapCompletable { webViewScreen ->
            abpNavigatorBackstack.goTo(webViewScreen)
        }
    }

    /**
     * Branches that build a web-view path compute it while onAction runs, so for OpenHelp,
     * OpenImprint and OpenAccessibilityPolicy a missing file name throws IllegalArgumentException
     * straight from this call rather than as a Completable error.
     */
    override fun onAction(action: MoreMenuViewAction): Completable =
        when (action) {
            MoreMenuViewAction.OpenConnectFitApp -> abpNavigatorBackstack.goTo(
                FitnessAppConfiguration(
                    insideMoreMenu = true
                )
            )
            MoreMenuViewAction.OpenChangeAppCode -> abpNavigatorBackstack.goTo(
                AppCodeChange(isInsideMoreMenu = true)
            )
            // Switching off asks for confirmation first (DisableUseBiometric); switching on opens
            // the biometric set-up, or the device settings when no biometric factor is enrolled.
            MoreMenuViewAction.ToggleUseBiometric -> biometricRequirementsUseCase.isActivatedByUser()
                .flatMapCompletable { isActivated ->
                    if (isActivated) {
                        // fromAction defers emitting the dialog effect until subscription, so
                        // building the Completable alone shows nothing.
                        Completable.fromAction { effects.onNext(MoreMenuViewEffect.ShowDisableUseBiometricConfirmDialog) }
                    } else {
                        // Reached only when biometrics are off. Enrolled factors lead to the
                        // app-code biometric setup screen; otherwise a dialog is requested
                        // instead.
                        biometricRequirementsUseCase.isBiometricFactorEnrolled().flatMapCompletable { isEnrolled ->
                            if (isEnrolled) abpNavigatorBackstack.goTo(EnterAppCodeBiometricSetupScreen)
                            else Completable.fromAction { effects.onNext(MoreMenuViewEffect.ShowBiometricSettingsDialog) }
                        }
                    }
                }
            // The refresh runs after the flag is stored, so the new state shows biometrics as off.
            // Its rooting check and persistence read, however, start when this branch is built.
            MoreMenuViewAction.DisableUseBiometric -> biometricRequirementsUseCase
                .setActivatedByUser(false)
                .andThen(
                    handleRefreshState()
                )
            // Leaves the app for the system security settings through an external activity intent.
            MoreMenuViewAction.OpenSecuritySettings -> abpNavigatorBackstack.goTo(
                NavigationModule.ExternalActivity(
                    intent = Intent(Settings.ACTION_SECURITY_SETTINGS)
                )
            )
            // Opens the local-files acceptance screen outside the onboarding flow instead of
            // flipping the setting directly; the new value appears on the next RefreshState.
            MoreMenuViewAction.ToggleUseLocalStorage -> abpNavigatorBackstack.goTo(
                OnBoardingModule.AcceptLocalFiles(
                    inOnboardingFlow = false,
                    insideMoreMenu = true
                )
            )
            MoreMenuViewAction.OpenChangeTaxID -> abpNavigatorBackstack.goTo(
                MoreMenuModule.ChangeTaxIDScreen
            )
            // The help file name comes from the insurer customization and is resolved against the
            // insurer bundle path.
            MoreMenuViewAction.OpenHelp -> navigateToWebView(
                R.string.more_help,
                getCustomizationFileUseCase.insurerBundlePath(
                    getCustomizationFileUseCase.customization.loadInsurerCustomization()?.helpFileName
                        ?: throw IllegalArgumentException("File is undefined")
                )
            )
            MoreMenuViewAction.OpenContact -> abpNavigatorBackstack.goTo(
                MoreMenuModule.ContactScreen
            )
            MoreMenuViewAction.OpenCancelPlan -> abpNavigatorBackstack.goTo(
                ServiceTerminationModule.ServiceTermination
            )
            // The imprint file name comes from the root configuration and is resolved against the
            // root bundle path.
            MoreMenuViewAction.OpenImprint -> navigateToWebView(
                R.string.more_imprint,
                getCustomizationFileUseCase.rootBundlePath(
                    getCustomizationFileUseCase.customization.loadRootConfiguration()?.imprintFileName
                        ?: throw IllegalArgumentException("File is undefined")
                )
            )
            // Takes its path from getRootTOSFileName, the same source OpenTermsOfUse uses, so both
            // actions open the same file.
            MoreMenuViewAction.OpenPrivacyPolicy -> navigateToWebView(
                R.string.more_privacy_policy,
                getCustomizationFileUseCase.getRootTOSFileName()
            )
            MoreMenuViewAction.OpenTermsOfUse -> navigateToWebView(
                R.string.more_terms_of_use,
                getCustomizationFileUseCase.getRootTOSFileName()
            )
            // Uses the insurer-level terms file, unlike the root-level one used by the two entries
            // above.
            MoreMenuViewAction.OpenConditionsOfParticipation -> navigateToWebView(
                R.string.more_conditions_of_participation,
                getCustomizationFileUseCase.getInsurerTOSFileName()
            )
            MoreMenuViewAction.OpenAppCodeGuidelines -> navigateToWebView(
                R.string.more_appcode_guideline,
                getCustomizationFileUseCase.getAppCodePolicyConditionsFileName()
            )
            MoreMenuViewAction.OpenDeviceActivationInfo -> navigateToWebView(
                R.string.more_device_activation,
                getCustomizationFileUseCase.getDeviceActivationFileName()
            )
            MoreMenuViewAction.OpenTaxIdDetails -> navigateToWebView(
                R.string.more_taxid,
                getCustomizationFileUseCase.getTaxIdFileName()
            )
            MoreMenuViewAction.OpenStatusLevel -> abpNavigatorBackstack.goTo(
                StatusLevelModule.Overview
            )
            MoreMenuViewAction.OpenLocalStorageDetails -> navigateToWebView(
                R.string.more_local_storage,
                getCustomizationFileUseCase.getLocalDataTermFileName()
            )
            MoreMenuViewAction.OpenLicenses -> abpNavigatorBackstack.goTo(
                MoreMenuModule.LicensesScreen
            )
            // Refreshes biometric, local-storage and version text, and re-runs the rooting banner
            // check each time.
            MoreMenuViewAction.RefreshState -> handleRefreshState()
            // Needs both a root configuration and its accessibility section; if either or the
            // infoFile is null, the same IllegalArgumentException is thrown.
            MoreMenuViewAction.OpenAccessibilityPolicy ->
                navigateToWebView(
                    R.string.more_accessibility_declaration_title,
                    getCustomizationFileUseCase.rootBundlePath(
                        getCustomizationFileUseCase.customization.loadRootConfiguration()?.accessibility?.infoFile
                            ?: throw IllegalArgumentException("File is undefined")
                    )
                )
            MoreMenuViewAction.ReportBarrier -> abpNavigatorBackstack.goTo(
                MoreMenuModule.ReportBarrierScreen
            )
        }

    /**
     * Disposes only the rooting-check subscriptions added here; Completables returned from
     * onAction belong to whoever subscribed to them.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }
}
