/*
 * Registers the app's dependency factories with a MagnetInstanceManager in one pass. register
 * creates one instance of each listed factory in a fixed-order array. It then builds a HashMap
 * keyed by a type's Class, taken from a factory's static getType(), whose value is either one
 * Range or a nested HashMap from classifier string to Range. A Range holds a start slot in that
 * array, a slot count and a classifier, so the array order and the numbers in the Ranges must
 * always change together. Both structures reach the manager together in the final call, and
 * nothing is registered before it.
 */
package magnet.internal;

import de.torvonia.ma.abp.activities.CreatePreparedPhotoDataUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.FetchFitnessActivitiesUseCaseMagnetFactory;
import de.torvonia.ma.abp.activities.FilterGroupedActivitiesDtoListUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.GenerateAttestationUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.GetActivitiesDtoListUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.GetActivityCategoryUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.GetFilteredActivitiesDtoListUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.MeasureLimitHelperMagnetFactory;
import de.torvonia.ma.abp.activities.PostAttestationUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.StaticProvisionKtProvideFilterActivitiesSelectionInformationMagnetFactory;
import de.torvonia.ma.abp.activities.ValidateActivityDateBackendUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.ValidateActivityFrequencyOfSubmittingUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.ValidateActivityFrontendUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.ActivitiesRouteResolverMagnetFactory;
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsBannerFragmentKtProvideActivityDetailBannerStatePublisherMagnetFactory;
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.activities.ui.details.usecase.GenerateActivityDetailsUIContentUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.details.usecase.GetScreenWidthAdjustedPhotoSizeUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.details.usecase.PhotoFileRotateUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.details.usecase.PhotoIntentCreatorImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewModelImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.activities.ui.filter.activitycarousel.CategoryCarouselAdapterMagnetFactory;
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesAdapterMagnetFactory;
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModelImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewModelImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.activities.ui.review.usecase.GenerateActivityReviewUIContentUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewModelImplMagnetFactory;
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.activities.ui.util.SubmitDateValidatorFactoryImplMagnetFactory;
import de.torvonia.ma.abp.activities.usecase.GenerateFrequencyDescriptionForUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.app.AppResetCallbackMagnetFactory;
import de.torvonia.ma.abp.app.StaticProvisionKtProvideCredentialsStorageStorageFactoryMagnetFactory;
import de.torvonia.ma.abp.app.StaticProvisionKtProvidePrefsUtilsContextMagnetFactory;
import de.torvonia.ma.abp.app.StaticProvisionKtProvideRatingsStorageStorageFactoryMagnetFactory;
import de.torvonia.ma.abp.app.code.AppCodeUtilsMagnetFactory;
import de.torvonia.ma.abp.app.code.StaticProvisionKtProvideAppCodePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory;
import de.torvonia.ma.abp.app.code.preference.AppCodePreferencesMagnetFactory;
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementErrorResolverMagnetFactory;
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorageMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.AppCodeRouteResolverMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImplMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.codedefine.DefaultAppCodeDefinitionViewModelMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.codeforgotten.AppCodeForgottenViewModelImplMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.codeinvalidated.AppCodeInvalidatedViewModelImplMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImplMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModelMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.app.code.usecase.AppCodeChangeUseCaseMagnetFactory;
import de.torvonia.ma.abp.app.code.usecase.AppCodeDefinitionUseCaseMagnetFactory;
import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCaseMagnetFactory;
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCaseMagnetFactory;
import de.torvonia.ma.abp.app.code.usecase.LockAppCodeUseCaseMagnetFactory;
import de.torvonia.ma.abp.app.navigation.usecase.FitnessAvailabilityCheckUseCaseMagnetFactory;
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCaseMagnetFactory;
import de.torvonia.ma.abp.app.reset.usecase.ClearPreferencesKeepingImportantDataUseCaseMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.AppStartRouteResolverMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.RequirementsCheckComponentImplMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.RequirementsCheckNavInterceptorMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.AcceptPlanConditionsCheckMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.AcceptToSCheckMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.DeviceActivationStatusCheckMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.EnterAppCodeCheckMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.EnvironmentCheckMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.LastCheckInteractionRequiredHolderMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.LastCheckInteractionRequiredHolderResetCallbackMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.LocalFilesConfiguredCheckMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.PlanSignUpCheckMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.SplashScreenCheckMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.splashscreen.ResetInitialSplashScreenNeededLifecycleObserverMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenAnimatorImplMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewModelImplMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.utils.LocalFilesConfiguredStateUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.app.start.ui.utils.NavConfiguratorUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.app.ui.globaldialog.DefaultUserStateChangedModelMagnetFactory;
import de.torvonia.ma.abp.app.ui.globaldialog.UserStateChangedModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.bankselection.BankSelectionRouteResolverMagnetFactory;
import de.torvonia.ma.abp.bankselection.StaticProvisionKtProvideBankSelectionInformationMagnetFactory;
import de.torvonia.ma.abp.bankselection.StaticProvisionKtProvideReloadBanksIndicatorMagnetFactory;
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.biometric.BiometricAppCodeAuthenticationUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.biometric.BiometricAppResetCallbackMagnetFactory;
import de.torvonia.ma.abp.biometric.BiometricPreferencesMagnetFactory;
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCaseMagnetFactory;
import de.torvonia.ma.abp.biometric.BiometricStatusManagerMagnetFactory;
import de.torvonia.ma.abp.biometric.ResetBiometricUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.biometric.StaticProvisionKtCreateAuthResultSubjectMagnetFactory;
import de.torvonia.ma.abp.biometric.StaticProvisionKtProvideBiometricManagerContextMagnetFactory;
import de.torvonia.ma.abp.biometric.StaticProvisionKtProvideCancellationSignalMagnetFactory;
import de.torvonia.ma.abp.biometric.StaticProvisionKtProvideFingerprintManagerCompatContextMagnetFactory;
import de.torvonia.ma.abp.biometric.StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory;
import de.torvonia.ma.abp.biometric.ui.DefaultBiometricViewModelMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.StaticProvisionKtProvideFilterBonusAccountSelectionInformationMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.details.BonusActivityDetailsViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.details.BonusActivityDetailsViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.details.usecase.GenerateUIContentUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.filter.activitycarousel.BonusCategoryCarouselAdapterMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.filter.periodoftime.PeriodOfTimeAdapterMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountBannerFragmentKtProvideBonusAccountBannerStatePublisherMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusActivitiesAdapterMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.overview.StaticProvistionKtProvidePagingDataObservableCreateBonusActivitiesPagerUseCaseCreateBonusItemsDataSourceUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.CachePagingDataUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.FilterBonusPagingDataWorkaroundUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.StaticProvisionKtProvideUserPayoutAmountMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewModelImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.usecase.UserInputAmountParserUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase.CreateUIContentUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.ui.util.BonusAccountRouteResolverMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivitiesDataSourceUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivitiesPagerUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivitiesWorkaroundDataSourceUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivityVMsUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.GetBonusAccountHeaderUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.GetTransactionsUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.InvalidateBonusRelatedEntitiesUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.OfflineAttestationUseCaseMagnetFactory;
import de.torvonia.ma.abp.bonusaccount.usecase.PostTransaktionUseCaseMagnetFactory;
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerRouteResolverMagnetFactory;
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerUseCaseMagnetFactory;
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewModelKtCreateStateSubjectInsurersUseCaseMagnetFactory;
import de.torvonia.ma.abp.chooseinsurer.ui.DefaultChooseInsurerViewModelMagnetFactory;
import de.torvonia.ma.abp.communication.csrf.CalculateRequestTypeUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.communication.csrf.OGScsrfInterceptorMagnetFactory;
import de.torvonia.ma.abp.communication.csrf.OGScsrfTokenHolderMagnetFactory;
import de.torvonia.ma.abp.communication.csrf.ProviderOGScsrfTokenUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.communication.metadata.OdataMetadataRepositoryMagnetFactory;
import de.torvonia.ma.abp.core.AppCodeProvidedMagnetFactory;
import de.torvonia.ma.abp.core.AppResetMagnetFactory;
import de.torvonia.ma.abp.core.ClearCacheRequestedMagnetFactory;
import de.torvonia.ma.abp.core.RandomIdGeneratorMagnetFactory;
import de.torvonia.ma.abp.core.StaticProvisionKtProvideCompositeDisposableMagnetFactory;
import de.torvonia.ma.abp.core.StaticProvisionKtProvideGlobalEventStatePublisherMagnetFactory;
import de.torvonia.ma.abp.core.android.ActivityHolderImplActivityHolderMagnetFactory;
import de.torvonia.ma.abp.core.android.ActivityHolderImplMutableActivityHolderMagnetFactory;
import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.NetworkManagerMagnetFactory;
import de.torvonia.ma.abp.core.android.StaticProvisionKtProvideBackstackActivityHolderMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackHolderImplABPNavigatorBackstackHolderMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackHolderImplMutableABPNavigatorBackstackHolderMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImplMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.ActivityForResultRxLauncherDynamicBackstackFactoryMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.ActivityResultProxyImplActivityForResultRxLauncherMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.ActivityResultProxyImplActivityResultConsumerMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.ActivityResultProxyKtProvideRequestCodeSubjectsMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.DynamicActivityForResultRxLauncherMagnetFactory;
import de.torvonia.ma.abp.core.android.navigation.interceptor.FilterSameNavStateResultInterceptorMagnetFactory;
import de.torvonia.ma.abp.core.android.rooting.CheckRootingUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.core.android.rooting.check.BuildTagsRootingCheckMagnetFactory;
import de.torvonia.ma.abp.core.android.rooting.check.RootIdRootingCheckMagnetFactory;
import de.torvonia.ma.abp.core.android.rooting.check.SuRootingCheckMagnetFactory;
import de.torvonia.ma.abp.core.android.rooting.check.SuperUserApkRootingCheckMagnetFactory;
import de.torvonia.ma.abp.core.android.rooting.check.SuperUserPackageRootingCheckMagnetFactory;
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProviderMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.ActivityAwareMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.FragmentAwareMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.StaticProvisionKtProvideGermanDateOnlyFormatterMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.StaticProvisionKtProvidePermissionTypeResultSubjectMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.StaticProvisionKtProvideRationalDialogResultSubjectMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.StaticProvisionKtProvideRegularPicassoApplicationMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.alerts.CreateGlobalDialogUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.banner.BannerViewModelImplMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.banner.BannerViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.banner.GlobalBannerFragmentKtProvideGlobalBannerStatePublisherMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.banner.UpdateBannersUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.datepicker.DatePickerUtilsMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.network.MonitorOnlineStateUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImplMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.NavigationRouteResolverMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing.NavActivityRouteProcessorImplMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing.NavFragmentRouteProcessorImplMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing.NavStateChangerMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermissionFragmentMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.toast.ToasterMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.util.ActivityLifecycleCallbacksStubMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.util.ActivityLifecycleLoggerMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.util.FragmentLifecycleCallbackRegistrationMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.util.FragmentLifecycleLoggerMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.util.KeyboardUtilsMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.util.SkipCheckFollowUpQuestionHolderImplMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelImplMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.webview.WebViewClientMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.webview.WebViewRedirectCheckUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CustomTabsUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProviderMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImplMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.ImageSizeUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.ServerTimeProviderParcelableTimeProviderMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.ServerTimeProviderSetServerTimeUseCaseMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.ServerTimeProviderTimeProviderMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.SkipAppLockOnceHolderImplMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.StopWatchMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.StreamToBitmapDecoderImplMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.UriInteractorImplMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.shell.ExecuteInRuntimeUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.core.legacy.CacheInvalidatorAppResetCallbackMagnetFactory;
import de.torvonia.ma.abp.core.legacy.CacheInvalidatorCacheInvalidatorMagnetFactory;
import de.torvonia.ma.abp.core.legacy.CachePreferencesMagnetFactory;
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManagerMagnetFactory;
import de.torvonia.ma.abp.credentials.CredentialHolderMagnetFactory;
import de.torvonia.ma.abp.customization.ABPBundleServerTimeMagnetFactory;
import de.torvonia.ma.abp.customization.ABPBundlesDownloadConfigMagnetFactory;
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivityMagnetFactory;
import de.torvonia.ma.abp.customization.CustomizationMagnetFactory;
import de.torvonia.ma.abp.customization.StaticProvisionKtProvideBundleRepositoryJsonRetrofitMoshiBundlesDownloadConfigMagnetFactory;
import de.torvonia.ma.abp.customization.StaticProvisionKtProvideBundleServiceContextPreferencesManagerSmpAuthRepositoryBundleRepositoryBundlesDownloadConfigSchedulerProviderMagnetFactory;
import de.torvonia.ma.abp.customization.formatting.FormattingPreferencesMagnetFactory;
import de.torvonia.ma.abp.customization.formatting.StaticProvisionKtProvideFormattingPreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory;
import de.torvonia.ma.abp.customization.model.AppVersionExtractorMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.CheckMinAppVersionUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.CreateInsurerWebsiteScreenUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.IsFitnessTrackingSupportedUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededHolderIsInitialSplashScreenNeededUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededHolderSetInitialSplashScreenNeededUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededUseCaseKtProvideIsInitialSplashScreenNeededMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.usecase.ValidMassnahmenCheckUseCaseMagnetFactory;
import de.torvonia.ma.abp.customization.utils.staticprovision.okhttp.StaticProvisionKtProvideBundlePreferencesManagerApplicationMoshiMagnetFactory;
import de.torvonia.ma.abp.customization.utils.staticprovision.okhttp.StaticProvisionKtProvideCookieJarMagnetFactory;
import de.torvonia.ma.abp.customization.utils.staticprovision.okhttp.StaticProvisionKtProvideCookieManagerMagnetFactory;
import de.torvonia.ma.abp.customization.utils.staticprovision.okhttp.StaticProvisionKtProvideMoshiMagnetFactory;
import de.torvonia.ma.abp.customization.utils.staticprovision.okhttp.StaticProvisionKtProvideUserAgentHeaderEnvironmentContextMagnetFactory;
import de.torvonia.ma.abp.customization.utils.staticprovision.retrofit.StaticProvisionKtProvideJsonRetrofitBundlesDownloadConfigMoshiJavaNetCookieJarBundleServerTimeSchedulerProviderUserAgentMagnetFactory;
import de.torvonia.ma.abp.customization.utils.staticprovision.retrofit.StaticProvisionKtProvideSmpAuthRepositoryXmlRetrofitCookieManagerBundlesDownloadConfigMagnetFactory;
import de.torvonia.ma.abp.customization.utils.staticprovision.retrofit.StaticProvisionKtProvideXmlRetrofitBundlesDownloadConfigJavaNetCookieJarBundleServerTimeSchedulerProviderUserAgentMagnetFactory;
import de.torvonia.ma.abp.dashboard.CreateNewStatusLevelNewsUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.CreateNewYearNewsUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.CreateWelcomeNewsUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.DashboardRouteResolverMagnetFactory;
import de.torvonia.ma.abp.dashboard.DashboardUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.GenerateOtherFeaturesButtonsUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.GetLastActivityUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.RequestGoogleFitPermissionUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.UpdateDashboardDtoUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.ui.DashboardBannerFragmentKtProvideActivityDetailBannerStatePublisherMagnetFactory;
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelImplMagnetFactory;
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.dashboard.ui.othercarousel.OtherFeaturesCarouselAdapterMagnetFactory;
import de.torvonia.ma.abp.dashboard.usecase.CreateActivitiesPopupUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.encryption.AESInitializerMagnetFactory;
import de.torvonia.ma.abp.encryption.AndroidKeyStoreImplMagnetFactory;
import de.torvonia.ma.abp.encryption.EncryptionHelperMagnetFactory;
import de.torvonia.ma.abp.encryption.FindOrCreateKeyUseCaseMagnetFactory;
import de.torvonia.ma.abp.environment.EnvironmentLoaderMagnetFactory;
import de.torvonia.ma.abp.environment.IsEnvironmentScreenNeededHolderIsEnvironmentScreenNeededUseCaseMagnetFactory;
import de.torvonia.ma.abp.environment.IsEnvironmentScreenNeededHolderKtProvideIsEnvironmentScreenNeededSubjectMagnetFactory;
import de.torvonia.ma.abp.environment.IsEnvironmentScreenNeededHolderSetEnvironmentScreenNeededUseCaseMagnetFactory;
import de.torvonia.ma.abp.environment.ResourceStorageFactoryMagnetFactory;
import de.torvonia.ma.abp.environment.StaticProvisionKtProvideEnvironmentMagnetFactory;
import de.torvonia.ma.abp.filestorage.StorageFactoryMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.FetchFitnessTrackersUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.FitnessAppRouteResolverMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.SearchFitnessTrackersUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppViewModelImplMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelImplMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelKtCreateFitnessAppSearchSubjectMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.util.FitnessAppConfigBannerFragmentKtProvideFitnessConfigBannerStatePublisherMagnetFactory;
import de.torvonia.ma.abp.selrira.ActivationStatusManagerMagnetFactory;
import de.torvonia.ma.abp.selrira.SelriraUriHolderMagnetFactory;
import de.torvonia.ma.abp.selrira.StaticProvisionKtProvideSelriraManagerInterfaceApplicationEnvironmentMagnetFactory;
import de.torvonia.ma.abp.selrira.StaticProvisionKtProvidePinStorageStorageFactoryMagnetFactory;
import de.torvonia.ma.abp.selrira.StaticProvisionKtProvideSecureRandomMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.ActivateDeviceUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.DeactivateDeviceUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.DetermineFirstStepUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.GetActivationCodeStateUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivationRequiredUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.MapStepToViewStateUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.ObserveViewStateUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.RequestActivationCodeUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.activation.UpdateActivationStateUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepositoryMagnetFactory;
import de.torvonia.ma.abp.selrira.pin.SelriraPinStorageMagnetFactory;
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferencesMagnetFactory;
import de.torvonia.ma.abp.selrira.session.CreateSelriraOtpUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.session.CreateSessionIdUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.session.CreateSessionIfNecessaryUseCaseCompletingOnSelriraInitErrorMagnetFactory;
import de.torvonia.ma.abp.selrira.session.CreateSessionIfNecessaryUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.selrira.session.InitialSessionRequestInterceptorMagnetFactory;
import de.torvonia.ma.abp.selrira.session.SessionIdHolderMagnetFactory;
import de.torvonia.ma.abp.selrira.session.SessionRepositoryMagnetFactory;
import de.torvonia.ma.abp.selrira.session.SessionRequestInterceptorMagnetFactory;
import de.torvonia.ma.abp.selrira.session.SessionResponseInterceptorMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.StaticProvisionKtProvideBackPublisherMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.StaticProvisionKtProvideStepPublisherMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.activatedevice.DefaultActivateDeviceViewModelMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.activationfailed.DefaultActivationFailedViewModelMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.activationrequest.DefaultActivationRequestViewModelMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.codesentbymail.DefaultCodeSentByMailViewModelMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.DefaultCodeSentByOgsViewModelMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.deviceactivated.DefaultDeviceActivatedViewModelMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.lockobserver.ObserveSelriraLockedStateViewModelImplMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.lockobserver.ObserveSelriraLockedStateViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.permissionmissing.DefaultPermissionMissingViewModelMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.promptactivation.DefaultPromptActivationViewModelMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.router.ActivationRouteResolverMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.router.CreateActivationDeepIntentUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCaseMagnetFactory;
import de.torvonia.ma.abp.selrira.usecase.CheckForActivationStatusChangeUseCaseMagnetFactory;
import de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCaseMagnetFactory;
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequiredMagnetFactory;
import de.torvonia.ma.abp.maintenance.MaintenanceInfoHelperMagnetFactory;
import de.torvonia.ma.abp.maintenance.MaintenanceRequestInterceptorMagnetFactory;
import de.torvonia.ma.abp.maintenance.MaintenanceStateUseCaseMagnetFactory;
import de.torvonia.ma.abp.meineaok.GetMeineAokPermissionsMagnetFactory;
import de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCaseMagnetFactory;
import de.torvonia.ma.abp.modelstore.ModelStoreFactoryMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.MoreMenuBannerFragmentKtProvideMoreMenuBannerStatePublisherMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.MoreMenuRouteResolverMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelImplMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelKtCreateEffectsSubjectMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelImplMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.contact.ContactViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.contact.DefaultContactViewModelMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.licenses.DefaultLicensesViewModelMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.licenses.LicensesViewModelKtCreateEffectsSubjectMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.DefaultReportBarrierViewModelMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.ReportBarrierViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.moremenu.ui.usecase.RenderVersionAndUsernameUseCaseMagnetFactory;
import de.torvonia.ma.abp.news.ui.NewsRouteResolverMagnetFactory;
import de.torvonia.ma.abp.news.ui.details.NewsDetailsViewModelImplMagnetFactory;
import de.torvonia.ma.abp.news.ui.details.NewsDetailsViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.news.ui.details.NewsDetailsViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.news.ui.overview.NewsAdapterMagnetFactory;
import de.torvonia.ma.abp.news.ui.overview.NewsViewModelImplMagnetFactory;
import de.torvonia.ma.abp.news.ui.overview.NewsViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.news.ui.overview.NewsViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.newsstore.NewsItemRepositoryAppResetCallbackMagnetFactory;
import de.torvonia.ma.abp.newsstore.NewsItemRepositoryNewsItemRepositoryMagnetFactory;
import de.torvonia.ma.abp.newsstore.StaticProvisionKtProvideNewsStoreStorageFactoryModelStoreFactoryMagnetFactory;
import de.torvonia.ma.abp.odata.client.ConnectionHandlerReInitializerImplMagnetFactory;
import de.torvonia.ma.abp.odata.client.ODataClientAppResetCallbackMagnetFactory;
import de.torvonia.ma.abp.odata.client.RequestHelperHolderMagnetFactory;
import de.torvonia.ma.abp.odata.client.RequestInterceptorRegistryMagnetFactory;
import de.torvonia.ma.abp.odata.client.StaticProvisionKtProvideAppCidStorageStorageFactoryMagnetFactory;
import de.torvonia.ma.abp.odata.client.StaticProvisionKtProvideCacheContextLoggerMagnetFactory;
import de.torvonia.ma.abp.odata.client.StaticProvisionKtProvideConfigEnvironmentCustomizationMagnetFactory;
import de.torvonia.ma.abp.odata.client.StaticProvisionKtProvideConnectionHandlerCredentialHolderAppCidStorageRequestManagerEnvironmentConfigRequestHelperMagnetFactory;
import de.torvonia.ma.abp.odata.client.StaticProvisionKtProvideLoggerEnvironmentMagnetFactory;
import de.torvonia.ma.abp.odata.client.StaticProvisionKtProvideParserContextLoggerMagnetFactory;
import de.torvonia.ma.abp.odata.client.StaticProvisionKtProvideRequestHelperContextConfigParserCacheRequestManagerEnvironmentCustomizationMagnetFactory;
import de.torvonia.ma.abp.odata.client.StaticProvisionKtProvideRequestManagerContextCredentialHolderSchedulerProviderMagnetFactory;
import de.torvonia.ma.abp.odata.client.appcid.AppCidInterceptorMagnetFactory;
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorageMagnetFactory;
import de.torvonia.ma.abp.odata.client.appcid.RemoveAppCidUseCaseMagnetFactory;
import de.torvonia.ma.abp.odata.client.http.HttpLoggingInterceptorMagnetFactory;
import de.torvonia.ma.abp.odata.client.http.ProxyAuthenticationInterceptorMagnetFactory;
import de.torvonia.ma.abp.odata.client.metrics.RequestMetricsInterceptorMagnetFactory;
import de.torvonia.ma.abp.odata.client.metrics.RequestMetricsMagnetFactory;
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerClearUseCaseMagnetFactory;
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolderMagnetFactory;
import de.torvonia.ma.abp.onboarding.OnboardingRouteResolverMagnetFactory;
import de.torvonia.ma.abp.onboarding.acceptlocalfiles.DefaultAcceptLocalFilesViewModelMagnetFactory;
import de.torvonia.ma.abp.onboarding.dsgvo.PersistanceUseCaseMagnetFactory;
import de.torvonia.ma.abp.onboarding.login.CheckUserStatusUseCaseMagnetFactory;
import de.torvonia.ma.abp.onboarding.login.LoginUseCaseMagnetFactory;
import de.torvonia.ma.abp.onboarding.login.MapLoginErrorUseCaseMagnetFactory;
import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModelMagnetFactory;
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewModelImplMagnetFactory;
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewModelKtCreateRegisterEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewModelKtCreateRegisterStateSubjectMagnetFactory;
import de.torvonia.ma.abp.plansignup.CheckPoliceUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.plansignup.PlanSignUpRouteResolverMagnetFactory;
import de.torvonia.ma.abp.plansignup.PlanSignUpUseCaseMagnetFactory;
import de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.plansignup.questionnaire.CreateQuestionnaireScreenUseCaseMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImplMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.questionnaire.followup.FollowUpQuestionnaireViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.questionnaire.followup.FollowUpQuestionnaireViewModelMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.questionnaire.initial.InitialQuestionnaireViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.questionnaire.initial.InitialQuestionnaireViewModelMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.signupvalid.SignUpValidViewModelImplMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImplMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelKtCreateDelaySecondsItemMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelKtCreateRetryCounterSubjectMagnetFactory;
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.StaticProvisionKtProvideCurrentMapBoundariesSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.StaticProvisionKtProvideLatestLocationSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.StaticProvisionKtProvidePreferenceStoreFileStorageFactoryModelStoreFactoryMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.StaticProvisionKtProvideSearchStateSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.manager.PartnerListDownloadManagerMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferencesMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.PartnerContainerViewModelImplMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.PartnerContainerViewModelKtProvideEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.PartnerRouteResolverMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.map.BitmapFromVectorConverterMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.map.DefaultPartnerMapViewModelMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewModelKtProvideEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewModelKtProvideStateSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.PartnerSheetContentViewModelImplMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.PartnerSheetContentViewModelKtProvideStateSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewModelImplMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListAdapterMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListViewModelImplMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListViewModelKtProvideEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListViewModelKtProvideLocationSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchViewModelImplMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchViewModelKtProvideEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.util.DistanceRendererMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.util.StaticProvisionKtProvideBottomSheetStateSubjectContextMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.util.StaticProvisionKtProvideMapFullscreenRequestSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.util.StaticProvisionKtProvidePartnerLogoPicassoApplicationRequestHandlerMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.ui.util.StaticProvisionKtProvideSelectionStateSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.usecase.AllPartnersBoundsUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.usecase.FetchAllPartnerUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.usecase.FilterPartnersWithLocationUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.usecase.GetLatestLocationUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.usecase.MergePartnerUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.usecase.ProvideFilteredPartnersUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.usecase.SearchPartnersUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.utils.LogoDiskCacheOpenerKtProvidePartnerCacheFolderApplicationMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.utils.LogoDiskCacheOpenerMagnetFactory;
import de.torvonia.ma.abp.qrcodepartner.utils.PartnerLogoRequestHandlerMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.CreateAndSendQrCodeNachweisMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.OfflineWithoutCacheUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.QRCodeValidateUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.ui.content.QrCodeRouteResolverMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelImplMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelKtProvideBannerBusyPublisherMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelKtProvideEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.MapNachweisNumericStatusUseCaseMagnetFactory;
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.QrCodeBackendErrorMapUseCaseMagnetFactory;
import de.torvonia.ma.abp.ratings.RatingsManagerMagnetFactory;
import de.torvonia.ma.abp.ratings.StaticProvisionKtProvideRatingsModelStoreStorageModelStoreFactoryMagnetFactory;
import de.torvonia.ma.abp.ratings.ui.DefaultRatingsViewModelMagnetFactory;
import de.torvonia.ma.abp.repository.ActivationCodeStatusRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.BankAccountRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.FeedbackRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.FitnessNachweiseRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.MassnahmeRepositoryImplMagnetFactory;
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImplMagnetFactory;
import de.torvonia.ma.abp.repository.NachweisRepositoryImplMagnetFactory;
import de.torvonia.ma.abp.repository.PartnerLogoRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.PartnerRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.PoliceRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImplMagnetFactory;
import de.torvonia.ma.abp.repository.StatusLevelRepositoryImplMagnetFactory;
import de.torvonia.ma.abp.repository.StatusRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.TarifRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.TransaktionRepositoryMagnetFactory;
import de.torvonia.ma.abp.repository.VersicherterRepositoryImplMagnetFactory;
import de.torvonia.ma.abp.servicetermination.CalculateTerminationStatusUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.servicetermination.TerminationServiceUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationRouteResolverMagnetFactory;
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewModelImplMagnetFactory;
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationViewModelImplMagnetFactory;
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.statuslevel.GetStatusLevelUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.statuslevel.ui.StatusLevelRouteResolverMagnetFactory;
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelAdapterMagnetFactory;
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelBannerFragmentKtProvideStatusLevelBannerStatePublisherMagnetFactory;
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelFooterAdapterMagnetFactory;
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelHeaderAdapterMagnetFactory;
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelViewModelImplMagnetFactory;
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.taxid.StaticProvisonKtProvideTaxidInformationMagnetFactory;
import de.torvonia.ma.abp.taxid.TaxIdUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.taxid.ui.StaticProvisionKtProvideReloadTaxIdIndicatorMagnetFactory;
import de.torvonia.ma.abp.taxid.ui.TaxIdValidatorMagnetFactory;
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelImplMagnetFactory;
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.tos.AcceptableFileRepositoryMagnetFactory;
import de.torvonia.ma.abp.tos.DefaultAcceptFileUseCaseMagnetFactory;
import de.torvonia.ma.abp.tos.DefaultGetUnacceptedFileUseCaseMagnetFactory;
import de.torvonia.ma.abp.tos.StaticProvisionKtProvideAcceptableFilesStoreStorageFactoryModelStoreFactoryMagnetFactory;
import de.torvonia.ma.abp.tos.ui.DefaultTermsOfServiceViewModelMagnetFactory;
import de.torvonia.ma.abp.tos.ui.TermsOfServiceViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.tos.ui.TermsOfServiceViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterAppResetCallbackMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterNotificationsMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterPreferencesMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.ManualFitnessProvidedUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.news.CreateFitnessTipNewsUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.news.CreateMonthLimitNewsUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.CalculateLastUpdateTimeUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.ExplainTrackerErrorUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.FilterFitnessNachweisePerDayUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.GetAutoPosterDataUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.ShouldRunAutoPosterUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.ValidateAndPostFitnessNachweisUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.factory.CheckNachweisCountUseCaseFactoryMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.factory.CreateAndSendFitnessNachweisUseCaseFactoryMagnetFactory;
import de.torvonia.ma.abp.tracker.autoposter.posting.factory.ValidateAndPostFitnessNachweisUseCaseFactoryMagnetFactory;
import de.torvonia.ma.abp.tracker.common.StaticProvisionKtProvideFitnessValidatorCustomizationMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.DefaultFitnessTrackerManagerMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandlerMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerAppResetCallbackMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImplMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.migration.DisconnectingMigrateTrackerUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.migration.FindTrackerForMigrationUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.migration.ReconnectingMigrateTrackerUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.migration.GarlerexMigrationManagerMagnetFactory;
import de.torvonia.ma.abp.tracker.manager.usecase.CreateFitnessActivationNewsUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.StaticProvisionKtProvideSHealthConnectorActivityHolderMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnectorImplMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.GarlerexErrorHandlerMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.GarlerexFitnessTrackerMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.googlefit.CheckGoogleFitPermissionsUseCaseImplMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitConnectionFactoryMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitConnectionMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GarlerexGoogleFitFitnessTrackerMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.repository.StringConverterFactoryMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.repository.GarlerexDataSourceKtProvideDataSourceMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.repository.GarlerexRepositoryMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthConnectionMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthFitnessTrackerMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexRouteResolverMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelImplMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelKtCreateEffectSubjectMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelKtCreateStateSubjectMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoToConnectGarlerexForResultUseCaseGoBackWithResultUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoToConnectGarlerexForResultUseCaseGoToScreenForResultUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.usecases.CredentialsUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.usecases.FetchGarlerexDataUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.usecases.SplitDaterangeUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.usecases.GarlerexCoreConnectionUseCaseMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.validation.GarlerexMapperMagnetFactory;
import de.torvonia.ma.abp.tracker.garlerex.validation.GarlerexValidatorMagnetFactory;

import java.util.HashMap;

import dorreren.AppExtensionDelegateMagnetFactory;

/**
 * Declared final, with a single static method as its only member, so callers need no instance and
 * the class cannot be subclassed.
 */
public final class MagnetIndexer {

  /**
   * Takes the manager to fill and returns nothing. Everything it builds is local, so each call
   * constructs a fresh set of factory objects and a fresh map. The manager receives them only in
   * the last statement, so an exception thrown by any factory constructor or getType() call along
   * the way leaves the manager untouched.
   */
  public static void register(MagnetInstanceManager instanceManager) {
    // Slot numbers are array positions, 0 to 591 for these 592 entries, and the Ranges below refer
    // to nothing else. Inserting or removing an entry shifts every later slot. For example,
    // putting a new factory in front of CreatePreparedPhotoDataUseCaseImplMagnetFactory at slot 23
    // moves it to 24, so the unchanged Range(23, 1, "") would resolve to the newcomer and
    // Range(591, 1, "XML_RETROFIT") would land on the JSON provider. Factories filed under one
    // type must stay adjacent, because a Range can only name one unbroken run.
    InstanceFactory<?>[] instanceFactories = {
        new ActivityLifecycleCallbacksStubMagnetFactory(),
        new ActivityResultProxyKtProvideRequestCodeSubjectsMagnetFactory(),
        new StaticProvisionKtProvideBiometricManagerContextMagnetFactory(),
        new StaticProvisionKtProvideFingerprintManagerCompatContextMagnetFactory(),
        new StaticProvisionKtProvideCancellationSignalMagnetFactory(),
        new FragmentLifecycleLoggerMagnetFactory(),
        new ResetInitialSplashScreenNeededLifecycleObserverMagnetFactory(),
        new StaticProvisionKtProvideCacheContextLoggerMagnetFactory(),
        new StaticProvisionKtProvideParserContextLoggerMagnetFactory(),
        new StaticProvisionKtProvideLoggerEnvironmentMagnetFactory(),
        new StaticProvisionKtProvideMoshiMagnetFactory(),
        new StaticProvisionKtProvideRegularPicassoApplicationMagnetFactory(),
        new StaticProvisionKtProvidePartnerLogoPicassoApplicationRequestHandlerMagnetFactory(),
        new StaticProvisionKtProvideSHealthConnectorActivityHolderMagnetFactory(),
        new StaticProvisionKtProvideBackstackActivityHolderMagnetFactory(),
        new NavStateChangerMagnetFactory(),
        new StaticProvisionKtProvideBundleServiceContextPreferencesManagerSmpAuthRepositoryBundleRepositoryBundlesDownloadConfigSchedulerProviderMagnetFactory(),
        new StaticProvisionKtProvideBundleRepositoryJsonRetrofitMoshiBundlesDownloadConfigMagnetFactory(),
        new ABPBundlesDownloadConfigMagnetFactory(),
        new StaticProvisionKtProvideSmpAuthRepositoryXmlRetrofitCookieManagerBundlesDownloadConfigMagnetFactory(),
        new StaticProvisionKtProvideBundlePreferencesManagerApplicationMoshiMagnetFactory(),
        new ABPBundleServerTimeMagnetFactory(),
        new StaticProvisionKtProvideSelriraManagerInterfaceApplicationEnvironmentMagnetFactory(),
        new CreatePreparedPhotoDataUseCaseImplMagnetFactory(),
        new FetchFitnessActivitiesUseCaseMagnetFactory(),
        new FilterGroupedActivitiesDtoListUseCaseImplMagnetFactory(),
        new GenerateAttestationUseCaseImplMagnetFactory(),
        new GetActivitiesCategoryListUseCaseImplMagnetFactory(),
        new GetActivitiesDtoListUseCaseImplMagnetFactory(),
        new GetActivityCategoryUseCaseImplMagnetFactory(),
        new GetFilteredActivitiesDtoListUseCaseImplMagnetFactory(),
        new MeasureLimitHelperMagnetFactory(),
        new PostAttestationUseCaseImplMagnetFactory(),
        new ValidateActivityDateBackendUseCaseImplMagnetFactory(),
        new ValidateActivityFrequencyOfSubmittingUseCaseImplMagnetFactory(),
        new ValidateActivityFrontendUseCaseImplMagnetFactory(),
        new ActivityDetailsViewModelImplMagnetFactory(),
        new GenerateActivityDetailsUIContentUseCaseImplMagnetFactory(),
        new GetScreenWidthAdjustedPhotoSizeUseCaseImplMagnetFactory(),
        new PhotoFileRotateUseCaseImplMagnetFactory(),
        new PhotoIntentCreatorImplMagnetFactory(),
        new FilterActivitiesViewModelImplMagnetFactory(),
        new CategoryCarouselAdapterMagnetFactory(),
        new ActivitiesAdapterMagnetFactory(),
        new ActivitiesOverviewViewModelImplMagnetFactory(),
        new ActivityReviewViewModelImplMagnetFactory(),
        new GenerateActivityReviewUIContentUseCaseImplMagnetFactory(),
        new ActivityRewardViewModelImplMagnetFactory(),
        new SubmitDateValidatorFactoryImplMagnetFactory(),
        new GenerateFrequencyDescriptionForUseCaseImplMagnetFactory(),
        new AppCodeUtilsMagnetFactory(),
        new AppCodePreferencesMagnetFactory(),
        new AppCodeRequirementErrorResolverMagnetFactory(),
        new VaultHandlerAppCodeStorageMagnetFactory(),
        new AppCodeChangeViewModelImplMagnetFactory(),
        new DefaultAppCodeDefinitionViewModelMagnetFactory(),
        new AppCodeForgottenViewModelImplMagnetFactory(),
        new AppCodeInvalidatedViewModelImplMagnetFactory(),
        new EnterAppCodeViewModelImplMagnetFactory(),
        new DefaultEnterAppCodeBiometricSetupViewModelMagnetFactory(),
        new AppCodeChangeUseCaseMagnetFactory(),
        new AppCodeDefinitionUseCaseMagnetFactory(),
        new CheckAppCodeUseCaseMagnetFactory(),
        new EnterAppCodeUseCaseMagnetFactory(),
        new LockAppCodeUseCaseMagnetFactory(),
        new FitnessAvailabilityCheckUseCaseMagnetFactory(),
        new AppResetUseCaseMagnetFactory(),
        new ClearPreferencesKeepingImportantDataUseCaseMagnetFactory(),
        new RequirementsCheckComponentImplMagnetFactory(),
        new AcceptPlanConditionsCheckMagnetFactory(),
        new AcceptToSCheckMagnetFactory(),
        new DeviceActivationStatusCheckMagnetFactory(),
        new EnterAppCodeCheckMagnetFactory(),
        new EnvironmentCheckMagnetFactory(),
        new LocalFilesConfiguredCheckMagnetFactory(),
        new PlanSignUpCheckMagnetFactory(),
        new SplashScreenCheckMagnetFactory(),
        new LastCheckInteractionRequiredHolderMagnetFactory(),
        new SplashScreenAnimatorImplMagnetFactory(),
        new SplashScreenViewModelImplMagnetFactory(),
        new LocalFilesConfiguredStateUseCaseImplMagnetFactory(),
        new NavConfiguratorUseCaseImplMagnetFactory(),
        new DefaultUserStateChangedModelMagnetFactory(),
        new StaticProvisionKtProvidePrefsUtilsContextMagnetFactory(),
        new BankSelectionViewModelImplMagnetFactory(),
        new SelectedBankViewModelImplMagnetFactory(),
        new BiometricAppCodeAuthenticationUseCaseImplMagnetFactory(),
        new BiometricPreferencesMagnetFactory(),
        new BiometricRequirementsUseCaseMagnetFactory(),
        new BiometricStatusManagerMagnetFactory(),
        new ResetBiometricUseCaseImplMagnetFactory(),
        new DefaultBiometricViewModelMagnetFactory(),
        new BonusActivityDetailsViewModelImplMagnetFactory(),
        new GenerateUIContentUseCaseImplMagnetFactory(),
        new FilterBonusAccountViewModelImplMagnetFactory(),
        new BonusCategoryCarouselAdapterMagnetFactory(),
        new PeriodOfTimeAdapterMagnetFactory(),
        new BonusAccountViewModelImplMagnetFactory(),
        new BonusActivitiesAdapterMagnetFactory(),
        new CachePagingDataUseCaseMagnetFactory(),
        new FilterBonusPagingDataWorkaroundUseCaseMagnetFactory(),
        new BonusPayoutDetailsViewModelImplMagnetFactory(),
        new de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.usecase.GenerateUIContentUseCaseImplMagnetFactory(),
        new PayoutRewardViewModelImplMagnetFactory(),
        new RequestPayoutViewModelImplMagnetFactory(),
        new PayoutAmountViewModelImplMagnetFactory(),
        new UserInputAmountParserUseCaseImplMagnetFactory(),
        new CreateUIContentUseCaseImplMagnetFactory(),
        new CreateBonusActivitiesPagerUseCaseMagnetFactory(),
        new CreateBonusActivityVMsUseCaseMagnetFactory(),
        new CreateBonusActivitiesDataSourceUseCaseMagnetFactory(),
        new CreateBonusActivitiesWorkaroundDataSourceUseCaseMagnetFactory(),
        new FilterBonusAccountUseCaseImplMagnetFactory(),
        new GetBonusAccountHeaderUseCaseMagnetFactory(),
        new GetPayoutPossibleUseCaseMagnetFactory(),
        new GetTransactionsUseCaseImplMagnetFactory(),
        new InvalidateBonusRelatedEntitiesUseCaseImplMagnetFactory(),
        new OfflineAttestationUseCaseMagnetFactory(),
        new PostTransaktionUseCaseMagnetFactory(),
        new ChooseInsurerUseCaseMagnetFactory(),
        new DefaultChooseInsurerViewModelMagnetFactory(),
        new CalculateRequestTypeUseCaseImplMagnetFactory(),
        new OGScsrfTokenHolderMagnetFactory(),
        new ProviderOGScsrfTokenUseCaseImplMagnetFactory(),
        new OdataMetadataRepositoryMagnetFactory(),
        new AppCodeProvidedMagnetFactory(),
        new AppResetMagnetFactory(),
        new AppResetCallbackMagnetFactory(),
        new LastCheckInteractionRequiredHolderResetCallbackMagnetFactory(),
        new BiometricAppResetCallbackMagnetFactory(),
        new CacheInvalidatorAppResetCallbackMagnetFactory(),
        new de.torvonia.ma.abp.credentials.AppResetCallbackMagnetFactory(),
        new de.torvonia.ma.abp.selrira.AppResetCallbackMagnetFactory(),
        new NewsItemRepositoryAppResetCallbackMagnetFactory(),
        new ODataClientAppResetCallbackMagnetFactory(),
        new de.torvonia.ma.abp.plansignup.AppResetCallbackMagnetFactory(),
        new FitnessAutoPosterAppResetCallbackMagnetFactory(),
        new FitnessTrackerAppResetCallbackMagnetFactory(),
        new ClearCacheRequestedMagnetFactory(),
        new RandomIdGeneratorMagnetFactory(),
        new DeviceTimeProviderMagnetFactory(),
        new ServerTimeProviderTimeProviderMagnetFactory(),
        new ActivityHolderImplActivityHolderMagnetFactory(),
        new CheckPhonePermissionUseCaseMagnetFactory(),
        new ActivityHolderImplMutableActivityHolderMagnetFactory(),
        new NetworkManagerMagnetFactory(),
        new ABPNavigatorBackstackImplMagnetFactory(),
        new ABPNavigatorBackstackHolderImplABPNavigatorBackstackHolderMagnetFactory(),
        new ActivityResultProxyImplActivityForResultRxLauncherMagnetFactory(),
        new DynamicActivityForResultRxLauncherMagnetFactory(),
        new ActivityForResultRxLauncherDynamicBackstackFactoryMagnetFactory(),
        new ActivityResultProxyImplActivityResultConsumerMagnetFactory(),
        new ABPNavigatorBackstackHolderImplMutableABPNavigatorBackstackHolderMagnetFactory(),
        new RequirementsCheckNavInterceptorMagnetFactory(),
        new FilterSameNavStateResultInterceptorMagnetFactory(),
        new CheckRootingUseCaseImplMagnetFactory(),
        new BuildTagsRootingCheckMagnetFactory(),
        new RootIdRootingCheckMagnetFactory(),
        new SuRootingCheckMagnetFactory(),
        new SuperUserApkRootingCheckMagnetFactory(),
        new SuperUserPackageRootingCheckMagnetFactory(),
        new DefaultSchedulerProviderMagnetFactory(),
        new ActivityAwareMagnetFactory(),
        new FragmentAwareMagnetFactory(),
        new CreateGlobalDialogUseCaseMagnetFactory(),
        new BannerViewModelImplMagnetFactory(),
        new UpdateBannersUseCaseMagnetFactory(),
        new DatePickerUtilsMagnetFactory(),
        new MonitorOnlineStateUseCaseMagnetFactory(),
        new BottomBarNavigatorImplMagnetFactory(),
        new ActivitiesRouteResolverMagnetFactory(),
        new AppCodeRouteResolverMagnetFactory(),
        new AppStartRouteResolverMagnetFactory(),
        new BankSelectionRouteResolverMagnetFactory(),
        new BonusAccountRouteResolverMagnetFactory(),
        new ChooseInsurerRouteResolverMagnetFactory(),
        new NavigationRouteResolverMagnetFactory(),
        new DashboardRouteResolverMagnetFactory(),
        new FitnessAppRouteResolverMagnetFactory(),
        new ActivationRouteResolverMagnetFactory(),
        new MoreMenuRouteResolverMagnetFactory(),
        new NewsRouteResolverMagnetFactory(),
        new OnboardingRouteResolverMagnetFactory(),
        new PlanSignUpRouteResolverMagnetFactory(),
        new PartnerRouteResolverMagnetFactory(),
        new QrCodeRouteResolverMagnetFactory(),
        new ServiceTerminationRouteResolverMagnetFactory(),
        new StatusLevelRouteResolverMagnetFactory(),
        new GarlerexRouteResolverMagnetFactory(),
        new NavActivityRouteProcessorImplMagnetFactory(),
        new NavFragmentRouteProcessorImplMagnetFactory(),
        new RequestPermissionFragmentMagnetFactory(),
        new ToasterMagnetFactory(),
        new PermissionSettingsIntentCreatorUseCaseImplMagnetFactory(),
        new KeyboardUtilsMagnetFactory(),
        new SkipCheckFollowUpQuestionHolderImplMagnetFactory(),
        new RedesignWebViewViewModelImplMagnetFactory(),
        new WebViewClientMagnetFactory(),
        new WebViewRedirectCheckUseCaseMagnetFactory(),
        new CreateExternalUrlIntentUseCaseMagnetFactory(),
        new CustomTabsUseCaseMagnetFactory(),
        new CheckPermissionUseCaseMagnetFactory(),
        new ExecutionUtilsImplMagnetFactory(),
        new ImageSizeUseCaseImplMagnetFactory(),
        new ServerTimeProviderParcelableTimeProviderMagnetFactory(),
        new ServerTimeProviderSetServerTimeUseCaseMagnetFactory(),
        new SkipAppLockOnceHolderImplMagnetFactory(),
        new StopWatchMagnetFactory(),
        new StreamToBitmapDecoderImplMagnetFactory(),
        new UriInteractorImplMagnetFactory(),
        new ExecuteInRuntimeUseCaseImplMagnetFactory(),
        new ExecuteShellScriptUseCaseImplMagnetFactory(),
        new CacheInvalidatorCacheInvalidatorMagnetFactory(),
        new CachePreferencesMagnetFactory(),
        new PersistenceStateManagerMagnetFactory(),
        new CredentialHolderMagnetFactory(),
        new CreateWebViewExternalActivityMagnetFactory(),
        new CustomizationMagnetFactory(),
        new FormattingPreferencesMagnetFactory(),
        new AppVersionExtractorMagnetFactory(),
        new CheckMeasureLimitUseCaseMagnetFactory(),
        new CheckMinAppVersionUseCaseMagnetFactory(),
        new CreateInsurerWebsiteScreenUseCaseMagnetFactory(),
        new GetCustomizationFileUseCaseMagnetFactory(),
        new IsFitnessTrackingSupportedUseCaseImplMagnetFactory(),
        new IsInitialSplashScreenNeededHolderIsInitialSplashScreenNeededUseCaseMagnetFactory(),
        new IsInitialSplashScreenNeededHolderSetInitialSplashScreenNeededUseCaseMagnetFactory(),
        new UpdateBundlesUseCaseMagnetFactory(),
        new UpdateFormattingPreferencesUseCaseMagnetFactory(),
        new ValidMassnahmenCheckUseCaseMagnetFactory(),
        new CreateNewStatusLevelNewsUseCaseImplMagnetFactory(),
        new CreateNewYearNewsUseCaseImplMagnetFactory(),
        new CreateWelcomeNewsUseCaseImplMagnetFactory(),
        new DashboardUseCaseImplMagnetFactory(),
        new GenerateOtherFeaturesButtonsUseCaseImplMagnetFactory(),
        new GetLastActivityUseCaseImplMagnetFactory(),
        new RequestGoogleFitPermissionUseCaseImplMagnetFactory(),
        new UpdateDashboardDtoUseCaseImplMagnetFactory(),
        new DashboardViewModelImplMagnetFactory(),
        new de.torvonia.ma.abp.dashboard.ui.activitycarousel.CategoryCarouselAdapterMagnetFactory(),
        new OtherFeaturesCarouselAdapterMagnetFactory(),
        new CreateActivitiesPopupUseCaseImplMagnetFactory(),
        new AESInitializerMagnetFactory(),
        new AndroidKeyStoreImplMagnetFactory(),
        new EncryptionHelperMagnetFactory(),
        new FindOrCreateKeyUseCaseMagnetFactory(),
        new StaticProvisionKtProvideEnvironmentMagnetFactory(),
        new EnvironmentLoaderMagnetFactory(),
        new IsEnvironmentScreenNeededHolderIsEnvironmentScreenNeededUseCaseMagnetFactory(),
        new ResourceStorageFactoryMagnetFactory(),
        new IsEnvironmentScreenNeededHolderSetEnvironmentScreenNeededUseCaseMagnetFactory(),
        new StaticProvisionKtProvideAppCidStorageStorageFactoryMagnetFactory(),
        new StaticProvisionKtProvideCredentialsStorageStorageFactoryMagnetFactory(),
        new StaticProvisionKtProvidePinStorageStorageFactoryMagnetFactory(),
        new StaticProvisionKtProvideRatingsStorageStorageFactoryMagnetFactory(),
        new StorageFactoryMagnetFactory(),
        new FetchFitnessTrackersUseCaseImplMagnetFactory(),
        new SearchFitnessTrackersUseCaseImplMagnetFactory(),
        new ConnectFitnessAppViewModelImplMagnetFactory(),
        new FitnessAppConfigurationViewModelImplMagnetFactory(),
        new ActivationStatusManagerMagnetFactory(),
        new SelriraUriHolderMagnetFactory(),
        new ActivateDeviceUseCaseMagnetFactory(),
        new DeactivateDeviceUseCaseMagnetFactory(),
        new DetermineFirstStepUseCaseMagnetFactory(),
        new GetActivationCodeStateUseCaseMagnetFactory(),
        new IsDeviceActivatedUseCaseMagnetFactory(),
        new IsDeviceActivationRequiredUseCaseMagnetFactory(),
        new MapStepToViewStateUseCaseMagnetFactory(),
        new ObserveViewStateUseCaseMagnetFactory(),
        new RequestActivationCodeUseCaseMagnetFactory(),
        new UpdateActivationStateUseCaseMagnetFactory(),
        new GetCurrentLoginUseCaseMagnetFactory(),
        new UpdateSelriraLockedStateUseCaseImplMagnetFactory(),
        new SelriraPinRepositoryMagnetFactory(),
        new SelriraPinStorageMagnetFactory(),
        new SelriraPreferencesMagnetFactory(),
        new CreateSelriraOtpUseCaseMagnetFactory(),
        new CreateSessionIdUseCaseMagnetFactory(),
        new CreateSessionIfNecessaryUseCaseImplMagnetFactory(),
        new CreateSessionIfNecessaryUseCaseCompletingOnSelriraInitErrorMagnetFactory(),
        new SessionIdHolderMagnetFactory(),
        new SessionRepositoryMagnetFactory(),
        new DefaultActivateDeviceViewModelMagnetFactory(),
        new DefaultActivationFailedViewModelMagnetFactory(),
        new DefaultActivationRequestViewModelMagnetFactory(),
        new DefaultCodeSentByMailViewModelMagnetFactory(),
        new DefaultCodeSentByOgsViewModelMagnetFactory(),
        new DefaultDeviceActivatedViewModelMagnetFactory(),
        new ObserveSelriraLockedStateViewModelImplMagnetFactory(),
        new DefaultPermissionMissingViewModelMagnetFactory(),
        new DefaultPromptActivationViewModelMagnetFactory(),
        new CreateActivationDeepIntentUseCaseMagnetFactory(),
        new CreateExternalScreenUseCaseMagnetFactory(),
        new CheckForActivationStatusChangeUseCaseMagnetFactory(),
        new CreateMaintenanceNewsUseCaseMagnetFactory(),
        new DisplayMaintenancePopupIfRequiredMagnetFactory(),
        new MaintenanceInfoHelperMagnetFactory(),
        new MaintenanceStateUseCaseMagnetFactory(),
        new GetMeineAokPermissionsMagnetFactory(),
        new IsMeineAokUserActivatedUseCaseMagnetFactory(),
        new StaticProvisionKtProvideAcceptableFilesStoreStorageFactoryModelStoreFactoryMagnetFactory(),
        new StaticProvisionKtProvideAppCodePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory(),
        new StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory(),
        new de.torvonia.ma.abp.tracker.autoposter.StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory(),
        new StaticProvisionKtProvideFormattingPreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory(),
        new de.torvonia.ma.abp.selrira.StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory(),
        new StaticProvisionKtProvideNewsStoreStorageFactoryModelStoreFactoryMagnetFactory(),
        new StaticProvisionKtProvidePreferenceStoreFileStorageFactoryModelStoreFactoryMagnetFactory(),
        new StaticProvisionKtProvideRatingsModelStoreStorageModelStoreFactoryMagnetFactory(),
        new de.torvonia.ma.abp.tracker.manager.StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory(),
        new ModelStoreFactoryMagnetFactory(),
        new MoreMenuViewModelImplMagnetFactory(),
        new ChangeTaxIdViewModelImplMagnetFactory(),
        new DefaultContactViewModelMagnetFactory(),
        new DefaultLicensesViewModelMagnetFactory(),
        new DefaultReportBarrierViewModelMagnetFactory(),
        new RenderVersionAndUsernameUseCaseMagnetFactory(),
        new NewsDetailsViewModelImplMagnetFactory(),
        new NewsAdapterMagnetFactory(),
        new NewsViewModelImplMagnetFactory(),
        new NewsItemRepositoryNewsItemRepositoryMagnetFactory(),
        new ConnectionHandlerReInitializerImplMagnetFactory(),
        new StaticProvisionKtProvideConnectionHandlerCredentialHolderAppCidStorageRequestManagerEnvironmentConfigRequestHelperMagnetFactory(),
        new RequestHelperHolderMagnetFactory(),
        new OGScsrfInterceptorMagnetFactory(),
        new InitialSessionRequestInterceptorMagnetFactory(),
        new SessionRequestInterceptorMagnetFactory(),
        new SessionResponseInterceptorMagnetFactory(),
        new MaintenanceRequestInterceptorMagnetFactory(),
        new AppCidInterceptorMagnetFactory(),
        new HttpLoggingInterceptorMagnetFactory(),
        new ProxyAuthenticationInterceptorMagnetFactory(),
        new RequestMetricsInterceptorMagnetFactory(),
        new RequestInterceptorRegistryMagnetFactory(),
        new AppCidStorageMagnetFactory(),
        new RemoveAppCidUseCaseMagnetFactory(),
        new StaticProvisionKtProvideConfigEnvironmentCustomizationMagnetFactory(),
        new StaticProvisionKtProvideRequestManagerContextCredentialHolderSchedulerProviderMagnetFactory(),
        new RequestMetricsMagnetFactory(),
        new StaticProvisionKtProvideRequestHelperContextConfigParserCacheRequestManagerEnvironmentCustomizationMagnetFactory(),
        new VaultHandlerClearUseCaseMagnetFactory(),
        new VaultHandlerHolderMagnetFactory(),
        new DefaultAcceptLocalFilesViewModelMagnetFactory(),
        new PersistanceUseCaseMagnetFactory(),
        new CheckUserStatusUseCaseMagnetFactory(),
        new LoginUseCaseMagnetFactory(),
        new MapLoginErrorUseCaseMagnetFactory(),
        new DefaultLoginViewModelMagnetFactory(),
        new RegisterViewModelImplMagnetFactory(),
        new CheckPoliceUseCaseImplMagnetFactory(),
        new PlanSignUpUseCaseMagnetFactory(),
        new CheckOpenQuestionnaireUseCaseImplMagnetFactory(),
        new CreateQuestionnaireScreenUseCaseMagnetFactory(),
        new PlanSignUpViewModelImplMagnetFactory(),
        new FollowUpQuestionnaireViewModelMagnetFactory(),
        new InitialQuestionnaireViewModelMagnetFactory(),
        new SignUpValidViewModelImplMagnetFactory(),
        new PlanSignUpStatusCheckViewModelImplMagnetFactory(),
        new FormatPointsOrAmountUseCaseImplMagnetFactory(),
        new PartnerListDownloadManagerMagnetFactory(),
        new PartnerPreferencesMagnetFactory(),
        new PartnerContainerViewModelImplMagnetFactory(),
        new BitmapFromVectorConverterMagnetFactory(),
        new DefaultPartnerMapViewModelMagnetFactory(),
        new PartnerSheetContentViewModelImplMagnetFactory(),
        new PartnerDetailsViewModelImplMagnetFactory(),
        new PartnerListAdapterMagnetFactory(),
        new PartnerListViewModelImplMagnetFactory(),
        new PartnerSearchViewModelImplMagnetFactory(),
        new DistanceRendererMagnetFactory(),
        new AllPartnersBoundsUseCaseMagnetFactory(),
        new FetchAllPartnerUseCaseMagnetFactory(),
        new FilterPartnersWithLocationUseCaseMagnetFactory(),
        new GetLatestLocationUseCaseMagnetFactory(),
        new MergePartnerUseCaseMagnetFactory(),
        new ProvideFilteredPartnersUseCaseMagnetFactory(),
        new SearchPartnersUseCaseMagnetFactory(),
        new LogoDiskCacheOpenerMagnetFactory(),
        new PartnerLogoRequestHandlerMagnetFactory(),
        new CreateAndSendQrCodeNachweisMagnetFactory(),
        new OfflineWithoutCacheUseCaseMagnetFactory(),
        new QRCodeValidateUseCaseMagnetFactory(),
        new ScanQRcodeContentViewModelImplMagnetFactory(),
        new MapNachweisNumericStatusUseCaseMagnetFactory(),
        new QrCodeBackendErrorMapUseCaseMagnetFactory(),
        new RatingsManagerMagnetFactory(),
        new DefaultRatingsViewModelMagnetFactory(),
        new ActivationCodeStatusRepositoryMagnetFactory(),
        new BankAccountRepositoryMagnetFactory(),
        new FeedbackRepositoryMagnetFactory(),
        new FitnessNachweiseRepositoryMagnetFactory(),
        new MassnahmeRepositoryImplMagnetFactory(),
        new MassnahmenKategorieRepositoryImplMagnetFactory(),
        new NachweisRepositoryImplMagnetFactory(),
        new PartnerLogoRepositoryMagnetFactory(),
        new PartnerRepositoryMagnetFactory(),
        new PoliceRepositoryMagnetFactory(),
        new StatusInfoRepositoryImplMagnetFactory(),
        new StatusLevelRepositoryImplMagnetFactory(),
        new StatusRepositoryMagnetFactory(),
        new TarifRepositoryMagnetFactory(),
        new TransaktionRepositoryMagnetFactory(),
        new VersicherterRepositoryImplMagnetFactory(),
        new CalculateTerminationStatusUseCaseImplMagnetFactory(),
        new TerminationServiceUseCaseImplMagnetFactory(),
        new ServiceTerminationViewModelImplMagnetFactory(),
        new TerminationConfirmationViewModelImplMagnetFactory(),
        new GetStatusLevelUseCaseImplMagnetFactory(),
        new StatusLevelAdapterMagnetFactory(),
        new StatusLevelFooterAdapterMagnetFactory(),
        new StatusLevelHeaderAdapterMagnetFactory(),
        new StatusLevelViewModelImplMagnetFactory(),
        new TaxIdUseCaseImplMagnetFactory(),
        new TaxIdValidatorMagnetFactory(),
        new TaxIdViewModelImplMagnetFactory(),
        new DefaultAcceptFileUseCaseMagnetFactory(),
        new AcceptableFileRepositoryMagnetFactory(),
        new DefaultGetUnacceptedFileUseCaseMagnetFactory(),
        new DefaultTermsOfServiceViewModelMagnetFactory(),
        new FitnessAutoPosterNotificationsMagnetFactory(),
        new FitnessAutoPosterPreferencesMagnetFactory(),
        new FitnessAutoPosterUseCaseMagnetFactory(),
        new ManualFitnessProvidedUseCaseMagnetFactory(),
        new CreateFitnessTipNewsUseCaseMagnetFactory(),
        new CreateMonthLimitNewsUseCaseMagnetFactory(),
        new CalculateLastUpdateTimeUseCaseMagnetFactory(),
        new ExplainTrackerErrorUseCaseMagnetFactory(),
        new FilterFitnessNachweisePerDayUseCaseMagnetFactory(),
        new GetAutoPosterDataUseCaseMagnetFactory(),
        new ShouldRunAutoPosterUseCaseMagnetFactory(),
        new ValidateAndPostFitnessNachweisUseCaseImplMagnetFactory(),
        new CheckNachweisCountUseCaseFactoryMagnetFactory(),
        new CreateAndSendFitnessNachweisUseCaseFactoryMagnetFactory(),
        new ValidateAndPostFitnessNachweisUseCaseFactoryMagnetFactory(),
        new GarlerexFitnessTrackerMagnetFactory(),
        new StaticProvisionKtProvideFitnessValidatorCustomizationMagnetFactory(),
        new FitnessConnectionLostHandlerMagnetFactory(),
        new DefaultFitnessTrackerManagerMagnetFactory(),
        new FitnessTrackerPreferencesImplMagnetFactory(),
        new FindTrackerForMigrationUseCaseMagnetFactory(),
        new DisconnectingMigrateTrackerUseCaseMagnetFactory(),
        new ReconnectingMigrateTrackerUseCaseMagnetFactory(),
        new GarlerexMigrationManagerMagnetFactory(),
        new CreateFitnessActivationNewsUseCaseMagnetFactory(),
        new GarlerexCoreConnectorImplMagnetFactory(),
        new GarlerexErrorHandlerMagnetFactory(),
        new CheckGoogleFitPermissionsUseCaseImplMagnetFactory(),
        new GoogleFitConnectionMagnetFactory(),
        new GoogleFitConnectionFactoryMagnetFactory(),
        new GarlerexGoogleFitFitnessTrackerMagnetFactory(),
        new StringConverterFactoryMagnetFactory(),
        new GarlerexDataSourceKtProvideDataSourceMagnetFactory(),
        new GarlerexRepositoryMagnetFactory(),
        new ShealthConnectionMagnetFactory(),
        new ShealthFitnessTrackerMagnetFactory(),
        new GarlerexViewModelImplMagnetFactory(),
        new GoToConnectGarlerexForResultUseCaseGoBackWithResultUseCaseMagnetFactory(),
        new GoToConnectGarlerexForResultUseCaseGoToScreenForResultUseCaseMagnetFactory(),
        new GarlerexCoreConnectionUseCaseMagnetFactory(),
        new CredentialsUseCaseMagnetFactory(),
        new FetchGarlerexDataUseCaseMagnetFactory(),
        new SplitDaterangeUseCaseMagnetFactory(),
        new GarlerexMapperMagnetFactory(),
        new GarlerexValidatorMagnetFactory(),
        new StaticProvistionKtProvidePagingDataObservableCreateBonusActivitiesPagerUseCaseCreateBonusItemsDataSourceUseCaseMagnetFactory(),
        new PlanSignUpStatusCheckViewModelKtCreateDelaySecondsItemMagnetFactory(),
        new StaticProvisionKtProvideCompositeDisposableMagnetFactory(),
        new ActivitiesOverviewViewModelKtCreateStateSubjectMagnetFactory(),
        new ActivityDetailsViewModelKtCreateStateSubjectMagnetFactory(),
        new ActivityReviewViewModelKtCreateStateSubjectMagnetFactory(),
        new ActivityRewardViewModelKtCreateStateSubjectMagnetFactory(),
        new AppCodeChangeViewModelKtCreateStateSubjectMagnetFactory(),
        new AppCodeDefinitionViewModelKtCreateStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideBankSelectionInformationMagnetFactory(),
        new BankSelectionViewModelKtCreateStateSubjectMagnetFactory(),
        new BonusAccountViewModelKtCreateStateSubjectMagnetFactory(),
        new BonusActivityDetailsViewModelKtCreateStateSubjectMagnetFactory(),
        new BonusPayoutDetailsViewModelKtCreateStateSubjectMagnetFactory(),
        new ChangeTaxIdViewModelKtCreateStateSubjectMagnetFactory(),
        new ChooseInsurerViewModelKtCreateStateSubjectInsurersUseCaseMagnetFactory(),
        new ContactViewModelKtCreateStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideCurrentMapBoundariesSubjectMagnetFactory(),
        new DashboardViewModelKtCreateStateSubjectMagnetFactory(),
        new EnterAppCodeBiometricSetupViewModelKtCreateStateSubjectMagnetFactory(),
        new EnterAppCodeViewModelKtCreateStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideFilterActivitiesSelectionInformationMagnetFactory(),
        new FilterActivitiesViewModelKtCreateStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideFilterBonusAccountSelectionInformationMagnetFactory(),
        new FilterBonusAccountViewModelKtCreateStateSubjectMagnetFactory(),
        new FitnessAppConfigurationViewModelKtCreateStateSubjectMagnetFactory(),
        new FitnessAppConfigurationViewModelKtCreateFitnessAppSearchSubjectMagnetFactory(),
        new ScanQRcodeContentViewModelKtProvideBannerBusyPublisherMagnetFactory(),
        new IsEnvironmentScreenNeededHolderKtProvideIsEnvironmentScreenNeededSubjectMagnetFactory(),
        new IsInitialSplashScreenNeededUseCaseKtProvideIsInitialSplashScreenNeededMagnetFactory(),
        new UpdateSelriraLockedStateUseCaseKtCreateStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideLatestLocationSubjectMagnetFactory(),
        new PartnerListViewModelKtProvideLocationSubjectMagnetFactory(),
        new MoreMenuViewModelKtCreateStateSubjectMagnetFactory(),
        new NewsDetailsViewModelKtCreateStateSubjectMagnetFactory(),
        new NewsViewModelKtCreateStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideBottomSheetStateSubjectContextMagnetFactory(),
        new PartnerDetailsViewModelKtCreateStateSubjectMagnetFactory(),
        new PartnerListViewModelKtProvideEffectSubjectMagnetFactory(),
        new PartnerMapViewModelKtProvideStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideSearchStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideSelectionStateSubjectMagnetFactory(),
        new PartnerSheetContentViewModelKtProvideStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideUserPayoutAmountMagnetFactory(),
        new PayoutAmountViewModelKtCreateStateSubjectMagnetFactory(),
        new PayoutRewardViewModelKtCreateStateSubjectMagnetFactory(),
        new PlanSignUpViewModelKtCreateStateSubjectMagnetFactory(),
        new PlanSignUpStatusCheckViewModelKtCreateStateSubjectMagnetFactory(),
        new RegisterViewModelKtCreateRegisterStateSubjectMagnetFactory(),
        new StaticProvisionKtProvideReloadBanksIndicatorMagnetFactory(),
        new StaticProvisionKtProvideReloadTaxIdIndicatorMagnetFactory(),
        new ReportBarrierViewModelKtCreateStateSubjectMagnetFactory(),
        new RequestPayoutViewModelKtCreateStateSubjectMagnetFactory(),
        new PlanSignUpStatusCheckViewModelKtCreateRetryCounterSubjectMagnetFactory(),
        new SelectedBankViewModelKtCreateStateSubjectMagnetFactory(),
        new ServiceTerminationViewModelKtCreateStateSubjectMagnetFactory(),
        new SplashScreenViewModelKtCreateStateSubjectMagnetFactory(),
        new BannerViewModelKtCreateStateSubjectMagnetFactory(),
        new StatusLevelViewModelKtCreateStateSubjectMagnetFactory(),
        new StaticProvisonKtProvideTaxidInformationMagnetFactory(),
        new TaxIdViewModelKtCreateStateSubjectMagnetFactory(),
        new GarlerexViewModelKtCreateStateSubjectMagnetFactory(),
        new TermsOfServiceViewModelKtCreateStateSubjectMagnetFactory(),
        new RedesignWebViewViewModelKtCreateStateSubjectMagnetFactory(),
        new ActivitiesOverviewViewModelKtCreateEffectSubjectMagnetFactory(),
        new ActivityDetailsViewModelKtCreateEffectSubjectMagnetFactory(),
        new ActivityDetailsBannerFragmentKtProvideActivityDetailBannerStatePublisherMagnetFactory(),
        new ActivityReviewViewModelKtCreateEffectSubjectMagnetFactory(),
        new AppCodeChangeViewModelKtCreateEffectSubjectMagnetFactory(),
        new AppCodeDefinitionViewModelKtCreateEffectSubjectMagnetFactory(),
        new BankSelectionViewModelKtCreateEffectSubjectMagnetFactory(),
        new StaticProvisionKtCreateAuthResultSubjectMagnetFactory(),
        new BonusAccountViewModelKtCreateEffectSubjectMagnetFactory(),
        new BonusAccountBannerFragmentKtProvideBonusAccountBannerStatePublisherMagnetFactory(),
        new ChangeTaxIdViewModelKtCreateEffectSubjectMagnetFactory(),
        new ChooseInsurerViewModelKtCreateEffectSubjectMagnetFactory(),
        new ConnectFitnessAppViewModelKtCreateEffectSubjectMagnetFactory(),
        new DashboardBannerFragmentKtProvideActivityDetailBannerStatePublisherMagnetFactory(),
        new DashboardViewModelKtCreateEffectSubjectMagnetFactory(),
        new EnterAppCodeBiometricSetupViewModelKtCreateEffectSubjectMagnetFactory(),
        new EnterAppCodeViewModelKtCreateEffectSubjectMagnetFactory(),
        new FitnessAppConfigurationViewModelKtCreateEffectSubjectMagnetFactory(),
        new FitnessAppConfigBannerFragmentKtProvideFitnessConfigBannerStatePublisherMagnetFactory(),
        new FollowUpQuestionnaireViewModelKtCreateEffectSubjectMagnetFactory(),
        new InitialQuestionnaireViewModelKtCreateEffectSubjectMagnetFactory(),
        new ObserveSelriraLockedStateViewModelKtCreateEffectSubjectMagnetFactory(),
        new LicensesViewModelKtCreateEffectsSubjectMagnetFactory(),
        new MoreMenuBannerFragmentKtProvideMoreMenuBannerStatePublisherMagnetFactory(),
        new MoreMenuViewModelKtCreateEffectsSubjectMagnetFactory(),
        new NewsDetailsViewModelKtCreateEffectSubjectMagnetFactory(),
        new NewsViewModelKtCreateEffectSubjectMagnetFactory(),
        new PartnerContainerViewModelKtProvideEffectSubjectMagnetFactory(),
        new PartnerMapViewModelKtProvideEffectSubjectMagnetFactory(),
        new StaticProvisionKtProvideMapFullscreenRequestSubjectMagnetFactory(),
        new PartnerSearchViewModelKtProvideEffectSubjectMagnetFactory(),
        new PlanSignUpViewModelKtCreateEffectSubjectMagnetFactory(),
        new PlanSignUpStatusCheckViewModelKtCreateEffectSubjectMagnetFactory(),
        new StaticProvisionKtProvideRationalDialogResultSubjectMagnetFactory(),
        new RegisterViewModelKtCreateRegisterEffectSubjectMagnetFactory(),
        new RequestPayoutViewModelKtCreateEffectSubjectMagnetFactory(),
        new ScanQRcodeContentViewModelKtProvideEffectSubjectMagnetFactory(),
        new SelectedBankViewModelKtCreateEffectSubjectMagnetFactory(),
        new ServiceTerminationViewModelKtCreateEffectSubjectMagnetFactory(),
        new SplashScreenViewModelKtCreateEffectSubjectMagnetFactory(),
        new StatusLevelBannerFragmentKtProvideStatusLevelBannerStatePublisherMagnetFactory(),
        new TaxIdViewModelKtCreateEffectSubjectMagnetFactory(),
        new TerminationConfirmationViewModelKtCreateEffectSubjectMagnetFactory(),
        new GarlerexViewModelKtCreateEffectSubjectMagnetFactory(),
        new TermsOfServiceViewModelKtCreateEffectSubjectMagnetFactory(),
        new UserStateChangedModelKtCreateEffectSubjectMagnetFactory(),
        new RedesignWebViewViewModelKtCreateEffectSubjectMagnetFactory(),
        new StaticProvisionKtProvideBackPublisherMagnetFactory(),
        new GlobalBannerFragmentKtProvideGlobalBannerStatePublisherMagnetFactory(),
        new StaticProvisionKtProvideGlobalEventStatePublisherMagnetFactory(),
        new StaticProvisionKtProvidePermissionTypeResultSubjectMagnetFactory(),
        new StaticProvisionKtProvideStepPublisherMagnetFactory(),
        new LogoDiskCacheOpenerKtProvidePartnerCacheFolderApplicationMagnetFactory(),
        new StaticProvisionKtProvideUserAgentHeaderEnvironmentContextMagnetFactory(),
        new StaticProvisionKtProvideCookieManagerMagnetFactory(),
        new StaticProvisionKtProvideGermanDateOnlyFormatterMagnetFactory(),
        new StaticProvisionKtProvideSecureRandomMagnetFactory(),
        new ActivityLifecycleLoggerMagnetFactory(),
        new FragmentLifecycleCallbackRegistrationMagnetFactory(),
        new AppExtensionDelegateMagnetFactory(),
        new StaticProvisionKtProvideCookieJarMagnetFactory(),
        new StaticProvisionKtProvideJsonRetrofitBundlesDownloadConfigMoshiJavaNetCookieJarBundleServerTimeSchedulerProviderUserAgentMagnetFactory(),
        new StaticProvisionKtProvideXmlRetrofitBundlesDownloadConfigJavaNetCookieJarBundleServerTimeSchedulerProviderUserAgentMagnetFactory()
    };

    // Each type maps either to a Range into the factory array or to a map of classifier -> Range.
    HashMap<Class, Object> map = new HashMap<>(789);
    {
      // Slots 11 and 12, the two factories listed right after the Moshi provider at slot 10, share
      // one outer key, so only the classifier tells them apart. Each block sits in its own braces
      // so that it can declare its own local named nested. A requested capacity of 8 gives an
      // 8-bucket table with a resize threshold of 6 under the default load factor 0.75, well above
      // the two entries put here.
      HashMap<String, Range> nested = new HashMap<>(8);
      // Each nested key is repeated as the third Range argument. The two copies are independent
      // strings, so renaming a classifier means changing both, or the map key and the Range's own
      // classifier will no longer agree.
      nested.put("", new Range(11, 1, ""));
      // Slot 12 holds
      // StaticProvisionKtProvidePartnerLogoPicassoApplicationRequestHandlerMagnetFactory, and the
      // slot-11 entry beside it holds
      // StaticProvisionKtProvideRegularPicassoApplicationMagnetFactory.
      nested.put("PICASSO_PARTNER_LOGO_DOWNLOADER", new Range(12, 1, "PICASSO_PARTNER_LOGO_DOWNLOADER"));
      // The outer key comes from the slot-11 factory's getType(). Slot 12's own getType() is not
      // called anywhere in this method, so both entries are filed under the type that slot 11
      // reports. The map's values are typed Object, so the compiler does not check whether a key
      // holds a Range or a nested map; a mix-up shows only at run time, where the value is read.
      map.put(StaticProvisionKtProvideRegularPicassoApplicationMagnetFactory.getType(), nested);
    }
    {
      // Both classifiers in this pair are named, so this nested map has no entry under the empty
      // string. HashMap compares String keys with equals, which is case-sensitive, so spelling and
      // case must match exactly. Capacity 8 again leaves a threshold of 6.
      HashMap<String, Range> nested = new HashMap<>(8);
      // Slot 110 is CreateBonusActivitiesDataSourceUseCaseMagnetFactory, listed right after
      // CreateBonusActivityVMsUseCaseMagnetFactory at 109. For that reason the flat entries
      // further down jump from 109 to 112.
      nested.put("CREATE_BONUS_ACTIVITIES_DATA_SOURCE", new Range(110, 1, "CREATE_BONUS_ACTIVITIES_DATA_SOURCE"));
      // Slot 111 is CreateBonusActivitiesWorkaroundDataSourceUseCaseMagnetFactory, the entry
      // immediately after slot 110 in the array.
      nested.put("CREATE_BONUS_ACTIVITIES_WORKAROUND_DATA_SOURCE", new Range(111, 1, "CREATE_BONUS_ACTIVITIES_WORKAROUND_DATA_SOURCE"));
      // Keyed by slot 110's getType(), so the workaround data source at 111 is filed under that
      // same type and is set apart only by its classifier.
      map.put(CreateBonusActivitiesDataSourceUseCaseMagnetFactory.getType(), nested);
    }
    {
      // Slots 140 and 141 hold DeviceTimeProviderMagnetFactory and
      // ServerTimeProviderTimeProviderMagnetFactory. They are listed one after the other, between
      // RandomIdGeneratorMagnetFactory at 139 and ActivityHolderImplActivityHolderMagnetFactory at
      // 142.
      HashMap<String, Range> nested = new HashMap<>(8);
      nested.put("", new Range(140, 1, ""));
      // The classifier "SERVER_TIME_PROVIDER" also appears on slots 204 and 205 further down, but
      // those sit under their own outer keys. Each nested map and each Range belongs to exactly
      // one outer key, so the same string under different type keys produces separate entries that
      // cannot overwrite one another.
      nested.put("SERVER_TIME_PROVIDER", new Range(141, 1, "SERVER_TIME_PROVIDER"));
      // Keyed by the slot-140 factory's getType(), so the server time provider at 141 is filed
      // under that type.
      map.put(DeviceTimeProviderMagnetFactory.getType(), nested);
    }
    {
      // Slots 148 and 149 are ActivityResultProxyImplActivityForResultRxLauncherMagnetFactory and
      // DynamicActivityForResultRxLauncherMagnetFactory.
      // ActivityForResultRxLauncherDynamicBackstackFactoryMagnetFactory at 150, right after them,
      // is a separate flat entry with its own key.
      HashMap<String, Range> nested = new HashMap<>(8);
      nested.put("", new Range(148, 1, ""));
      nested.put("DYNAMIC_ACTIVITY_FOR_RESULT_LAUNCHER", new Range(149, 1, "DYNAMIC_ACTIVITY_FOR_RESULT_LAUNCHER"));
      // Keyed by the slot-148 factory's getType(). The dynamic launcher at 149 therefore has no
      // outer key of its own.
      map.put(ActivityResultProxyImplActivityForResultRxLauncherMagnetFactory.getType(), nested);
    }
    {
      // Slots 251 to 254 are four storage providers whose names end in
      // StorageFactoryMagnetFactory. They sit between
      // IsEnvironmentScreenNeededHolderSetEnvironmentScreenNeededUseCaseMagnetFactory at 250 and
      // StorageFactoryMagnetFactory at 255. Four entries stay under the threshold of 6 that
      // capacity 8 gives.
      HashMap<String, Range> nested = new HashMap<>(8);
      // Slot 251 is StaticProvisionKtProvideAppCidStorageStorageFactoryMagnetFactory, whose
      // getType() supplies the outer key for all four entries.
      nested.put("app-cid-store", new Range(251, 1, "app-cid-store"));
      // Slot 252 is StaticProvisionKtProvideCredentialsStorageStorageFactoryMagnetFactory,
      // imported from the app package.
      nested.put("credentials", new Range(252, 1, "credentials"));
      // Slot 253 is StaticProvisionKtProvidePinStorageStorageFactoryMagnetFactory from the selrira
      // package.
      nested.put("selrira-pin", new Range(253, 1, "selrira-pin"));
      // Slot 254 is StaticProvisionKtProvideRatingsStorageStorageFactoryMagnetFactory. The same
      // key "ratings-storage" appears again for slot 309 in the preference-store block, but that
      // block has a different outer key, so neither entry replaces the other.
      nested.put("ratings-storage", new Range(254, 1, "ratings-storage"));
      // Lower-case, hyphenated classifiers are plain strings just like the upper-case ones, and
      // they are matched exactly, including case.
      map.put(StaticProvisionKtProvideAppCidStorageStorageFactoryMagnetFactory.getType(), nested);
    }
    {
      // Slots 279 and 280 follow CreateSessionIdUseCaseMagnetFactory at 278. They hold
      // CreateSessionIfNecessaryUseCaseImplMagnetFactory and
      // CreateSessionIfNecessaryUseCaseCompletingOnSelriraInitErrorMagnetFactory, in that order,
      // and SessionIdHolderMagnetFactory at 281 comes next.
      HashMap<String, Range> nested = new HashMap<>(8);
      nested.put("CREATE_SESSION_IF_NECESSARY", new Range(279, 1, "CREATE_SESSION_IF_NECESSARY"));
      nested.put("CREATE_SESSION_IF_NECESSARY_OR_COMPLETE", new Range(280, 1, "CREATE_SESSION_IF_NECESSARY_OR_COMPLETE"));
      // The slot-279 factory's getType() is the key for both session entries.
      map.put(CreateSessionIfNecessaryUseCaseImplMagnetFactory.getType(), nested);
    }
    {
      // Ten preference-store providers at slots 301 to 310 share one key. Capacity 13 gives a
      // 16-bucket table with a resize threshold of 12 at load factor 0.75, so the ten entries fit
      // without rehashing. A thirteenth entry would cross the threshold and trigger a resize,
      // which costs time but loses nothing.
      HashMap<String, Range> nested = new HashMap<>(13);
      // Slot 301 is
      // StaticProvisionKtProvideAcceptableFilesStoreStorageFactoryModelStoreFactoryMagnetFactory,
      // the first of the run and the source of the outer key.
      nested.put("acceptable-files", new Range(301, 1, "acceptable-files"));
      // Slot 302 is
      // StaticProvisionKtProvideAppCodePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory.
      nested.put("app-code", new Range(302, 1, "app-code"));
      // Slot 303 holds
      // StaticProvisionKtProvidePreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory, the
      // class of that simple name imported from the biometric package.
      nested.put("fingerprint", new Range(303, 1, "fingerprint"));
      // Slot 304 is the class with the same simple name from the tracker.autoposter package. Java
      // cannot import two classes with one simple name, so the array writes this one fully
      // qualified.
      nested.put("fitness-autoposter", new Range(304, 1, "fitness-autoposter"));
      // Slot 305 is
      // StaticProvisionKtProvideFormattingPreferenceStoreStorageFactoryModelStoreFactoryMagnetFactory.
      nested.put("formatting-preference", new Range(305, 1, "formatting-preference"));
      // Slot 306 is the selrira package's class of that shared simple name, which is likewise
      // written fully qualified in the array.
      nested.put("selrira-preferences", new Range(306, 1, "selrira-preferences"));
      // Slot 307 is StaticProvisionKtProvideNewsStoreStorageFactoryModelStoreFactoryMagnetFactory.
      nested.put("news-store", new Range(307, 1, "news-store"));
      // Slot 308 is
      // StaticProvisionKtProvidePreferenceStoreFileStorageFactoryModelStoreFactoryMagnetFactory
      // from the qrcodepartner package. The word File in its name sets it apart from the shared
      // simple name used at slots 303, 304, 306 and 310.
      nested.put("qrcodepartner-preferences", new Range(308, 1, "qrcodepartner-preferences"));
      // Slot 309 is
      // StaticProvisionKtProvideRatingsModelStoreStorageModelStoreFactoryMagnetFactory. Its key
      // repeats the one at slot 254 without conflict, because the outer keys differ.
      nested.put("ratings-storage", new Range(309, 1, "ratings-storage"));
      // Slot 310 is the tracker.manager package's class of the shared simple name, the last fully
      // qualified copy. ModelStoreFactoryMagnetFactory at 311 follows as a flat entry.
      nested.put("tracker-manager", new Range(310, 1, "tracker-manager"));
      // Keyed by slot 301's getType(), so each of the ten stores is filed under that type and set
      // apart only by its classifier.
      map.put(StaticProvisionKtProvideAcceptableFilesStoreStorageFactoryModelStoreFactoryMagnetFactory.getType(), nested);
    }
    {
      // Slots 355 and 356 hold FollowUpQuestionnaireViewModelMagnetFactory and
      // InitialQuestionnaireViewModelMagnetFactory. They sit between
      // PlanSignUpViewModelImplMagnetFactory at 354 and SignUpValidViewModelImplMagnetFactory at
      // 357.
      HashMap<String, Range> nested = new HashMap<>(8);
      nested.put("FOLLOWUP_QUESTIONNAIRE_VM", new Range(355, 1, "FOLLOWUP_QUESTIONNAIRE_VM"));
      nested.put("INITIAL_QUESTIONNAIRE_VM", new Range(356, 1, "INITIAL_QUESTIONNAIRE_VM"));
      // The follow-up factory's getType() keys both questionnaire view-model entries.
      map.put(FollowUpQuestionnaireViewModelMagnetFactory.getType(), nested);
    }
    {
      // Slots 441 and 442 hold DisconnectingMigrateTrackerUseCaseMagnetFactory and
      // ReconnectingMigrateTrackerUseCaseMagnetFactory. They come after
      // FindTrackerForMigrationUseCaseMagnetFactory at 440 and before
      // GarlerexMigrationManagerMagnetFactory at 443.
      HashMap<String, Range> nested = new HashMap<>(8);
      nested.put("DISCONNECTING_MIGRATE_TRACKER", new Range(441, 1, "DISCONNECTING_MIGRATE_TRACKER"));
      nested.put("RECONNECTING_MIGRATE_TRACKER", new Range(442, 1, "RECONNECTING_MIGRATE_TRACKER"));
      // Keyed by the disconnecting factory's getType(), so the reconnecting variant at 442 is
      // filed under that type.
      map.put(DisconnectingMigrateTrackerUseCaseMagnetFactory.getType(), nested);
    }
    {
      // Slots 468 to 528, 61 providers in a row, share one outer key and differ only by
      // classifier. Capacity 81 gives a 128-bucket table with a threshold of 96, so all 61 entries
      // fit with room for 35 more before a resize. The slot numbers rise in step with the array
      // order.
      HashMap<String, Range> nested = new HashMap<>(81);
      // Slot 468 is ActivitiesOverviewViewModelKtCreateStateSubjectMagnetFactory, whose getType()
      // is the key for the whole block. It comes right after
      // StaticProvisionKtProvideCompositeDisposableMagnetFactory at 467.
      nested.put("ACTIVITIES_VIEW_STATE_SUBJECT", new Range(468, 1, "ACTIVITIES_VIEW_STATE_SUBJECT"));
      nested.put("ACTIVITY_DETAILS_VIEW_STATE_SUBJECT", new Range(469, 1, "ACTIVITY_DETAILS_VIEW_STATE_SUBJECT"));
      nested.put("ACTIVITY_REVIEW_STATE_SUBJECT", new Range(470, 1, "ACTIVITY_REVIEW_STATE_SUBJECT"));
      nested.put("ACTIVITY_REWARD_VIEW_STATE_SUBJECT", new Range(471, 1, "ACTIVITY_REWARD_VIEW_STATE_SUBJECT"));
      nested.put("APP_CODE_CHANGE_STATE_SUBJECT", new Range(472, 1, "APP_CODE_CHANGE_STATE_SUBJECT"));
      nested.put("APP_CODE_DEFINITION_STATE_PUBLISHER", new Range(473, 1, "APP_CODE_DEFINITION_STATE_PUBLISHER"));
      // Slot 474 is StaticProvisionKtProvideBankSelectionInformationMagnetFactory, listed just
      // before the bank selection state subject at 475. This shows that a provider outside the
      // view-model naming pattern also shares this key.
      nested.put("BANK_SELECTION_INFORMATION", new Range(474, 1, "BANK_SELECTION_INFORMATION"));
      nested.put("BANK_SELECTION_SCREEN_STATE_PUBLISHER", new Range(475, 1, "BANK_SELECTION_SCREEN_STATE_PUBLISHER"));
      // Slot 476 is BonusAccountViewModelKtCreateStateSubjectMagnetFactory. The neighbouring slots
      // 477 and 478 are the bonus activity details and payout details state subjects.
      nested.put("BONUSACCOUNT_ID_VIEW_STATE_SUBJECT", new Range(476, 1, "BONUSACCOUNT_ID_VIEW_STATE_SUBJECT"));
      nested.put("BONUS_ACTIVITY_DETAILS_VIEW_STATE_SUBJECT", new Range(477, 1, "BONUS_ACTIVITY_DETAILS_VIEW_STATE_SUBJECT"));
      nested.put("BONUS_PAYOUT_DETAILS_VIEW_STATE_SUBJECT", new Range(478, 1, "BONUS_PAYOUT_DETAILS_VIEW_STATE_SUBJECT"));
      nested.put("CHANGE_TAX_ID_STATE_SUBJECT", new Range(479, 1, "CHANGE_TAX_ID_STATE_SUBJECT"));
      // Slot 480 is ChooseInsurerViewModelKtCreateStateSubjectInsurersUseCaseMagnetFactory.
      nested.put("CHOOSE_INSURER_SCREEN_STATE_PUBLISHER", new Range(480, 1, "CHOOSE_INSURER_SCREEN_STATE_PUBLISHER"));
      nested.put("CONTACT_STATE_SUBJECT", new Range(481, 1, "CONTACT_STATE_SUBJECT"));
      // Slot 482 is StaticProvisionKtProvideCurrentMapBoundariesSubjectMagnetFactory from the
      // qrcodepartner package.
      nested.put("CURRENT_MAP_BOUNDARIES_SUBJECT", new Range(482, 1, "CURRENT_MAP_BOUNDARIES_SUBJECT"));
      nested.put("DASHBOARD_VIEW_STATE_SUBJECT", new Range(483, 1, "DASHBOARD_VIEW_STATE_SUBJECT"));
      nested.put("ENTER_APP_CODE_BIOMETRIC_SETUP_STATE_PUBLISHER", new Range(484, 1, "ENTER_APP_CODE_BIOMETRIC_SETUP_STATE_PUBLISHER"));
      nested.put("ENTER_APP_CODE_STATE_PUBLISHER", new Range(485, 1, "ENTER_APP_CODE_STATE_PUBLISHER"));
      // Slots 486 and 488 are the two selection-information providers. Each is placed just before
      // the filter view-model state subject it is listed with, at 487 and 489.
      nested.put("FILTER_ACTIVITIES_SELECTION_INFORMATION", new Range(486, 1, "FILTER_ACTIVITIES_SELECTION_INFORMATION"));
      nested.put("FILTER_ACTIVITIES_VIEW_STATE_SUBJECT", new Range(487, 1, "FILTER_ACTIVITIES_VIEW_STATE_SUBJECT"));
      nested.put("FILTER_BONUS_ACCOUNT_SELECTION_INFORMATION", new Range(488, 1, "FILTER_BONUS_ACCOUNT_SELECTION_INFORMATION"));
      nested.put("FILTER_BONUS_ACCOUNT_VIEW_STATE_SUBJECT", new Range(489, 1, "FILTER_BONUS_ACCOUNT_VIEW_STATE_SUBJECT"));
      nested.put("FITNESS_APP_CONFIGURATION_STATE_SUBJECT", new Range(490, 1, "FITNESS_APP_CONFIGURATION_STATE_SUBJECT"));
      // Slot 491 is FitnessAppConfigurationViewModelKtCreateFitnessAppSearchSubjectMagnetFactory,
      // listed directly after that screen's state subject at 490.
      nested.put("FITNESS_APP_SEARCH_QUERY_SUBJECT", new Range(491, 1, "FITNESS_APP_SEARCH_QUERY_SUBJECT"));
      // Slot 492 is ScanQRcodeContentViewModelKtProvideBannerBusyPublisherMagnetFactory.
      nested.put("INTERNAL_BANNER_BUSY_PUBLISHER", new Range(492, 1, "INTERNAL_BANNER_BUSY_PUBLISHER"));
      // Slots 493 and 494 come from
      // IsEnvironmentScreenNeededHolderKtProvideIsEnvironmentScreenNeededSubjectMagnetFactory and
      // IsInitialSplashScreenNeededUseCaseKtProvideIsInitialSplashScreenNeededMagnetFactory.
      nested.put("IS_ENVIRONMENT_SCREEN_NEEDED", new Range(493, 1, "IS_ENVIRONMENT_SCREEN_NEEDED"));
      nested.put("IS_INITIAL_SPLASH_SCREEN_NEEDED", new Range(494, 1, "IS_INITIAL_SPLASH_SCREEN_NEEDED"));
      // Slot 495 is UpdateSelriraLockedStateUseCaseKtCreateStateSubjectMagnetFactory. The order of
      // these puts has no effect on the result, because a HashMap keeps no order.
      nested.put("SELRIRA_LOCKED_STATE_SUBJECT", new Range(495, 1, "SELRIRA_LOCKED_STATE_SUBJECT"));
      // Slots 496 and 497 are StaticProvisionKtProvideLatestLocationSubjectMagnetFactory and
      // PartnerListViewModelKtProvideLocationSubjectMagnetFactory. The two keys differ only by the
      // LATEST_ prefix, and each maps to its own slot.
      nested.put("LATEST_LOCATION_SUBJECT", new Range(496, 1, "LATEST_LOCATION_SUBJECT"));
      nested.put("LOCATION_SUBJECT", new Range(497, 1, "LOCATION_SUBJECT"));
      nested.put("MORE_MENU_STATE_SUBJECT", new Range(498, 1, "MORE_MENU_STATE_SUBJECT"));
      nested.put("NEWS_DETAILS_VIEW_STATE_SUBJECT", new Range(499, 1, "NEWS_DETAILS_VIEW_STATE_SUBJECT"));
      nested.put("NEWS_VIEW_STATE_SUBJECT", new Range(500, 1, "NEWS_VIEW_STATE_SUBJECT"));
      // Slot 501 is StaticProvisionKtProvideBottomSheetStateSubjectContextMagnetFactory.
      nested.put("PARTNER_BOTTOM_SHEET_STATE_SUBJECT", new Range(501, 1, "PARTNER_BOTTOM_SHEET_STATE_SUBJECT"));
      nested.put("PARTNER_DETAILS_STATE_PUBLISHER", new Range(502, 1, "PARTNER_DETAILS_STATE_PUBLISHER"));
      nested.put("PARTNER_LIST_STATE_PUBLISHER", new Range(503, 1, "PARTNER_LIST_STATE_PUBLISHER"));
      nested.put("PARTNER_MAP_STATE_PUBLISHER", new Range(504, 1, "PARTNER_MAP_STATE_PUBLISHER"));
      // Slots 505 and 506 are StaticProvisionKtProvideSearchStateSubjectMagnetFactory and
      // StaticProvisionKtProvideSelectionStateSubjectMagnetFactory.
      nested.put("PARTNER_SEARCH_STATE_SUBJECT", new Range(505, 1, "PARTNER_SEARCH_STATE_SUBJECT"));
      nested.put("PARTNER_SELECTION_STATE_SUBJECT", new Range(506, 1, "PARTNER_SELECTION_STATE_SUBJECT"));
      nested.put("PARTNER_SHEET_EFFECT_PUBLISHER", new Range(507, 1, "PARTNER_SHEET_EFFECT_PUBLISHER"));
      // Slot 508 is StaticProvisionKtProvideUserPayoutAmountMagnetFactory, next to the payout
      // amount state subject at 509.
      nested.put("PAYOUT_AMOUNT_STATE", new Range(508, 1, "PAYOUT_AMOUNT_STATE"));
      nested.put("PAYOUT_AMOUNT_VIEW_STATE_SUBJECT", new Range(509, 1, "PAYOUT_AMOUNT_VIEW_STATE_SUBJECT"));
      nested.put("PAYOUT_REWARD_VIEW_STATE_SUBJECT", new Range(510, 1, "PAYOUT_REWARD_VIEW_STATE_SUBJECT"));
      nested.put("PLAN_SIGN_UP_STATE_PUBLISHER", new Range(511, 1, "PLAN_SIGN_UP_STATE_PUBLISHER"));
      nested.put("PLAN_SIGN_UP_STATUS_CHECK_STATE_PUBLISHER", new Range(512, 1, "PLAN_SIGN_UP_STATUS_CHECK_STATE_PUBLISHER"));
      nested.put("REGISTER_STATE_PUBLISHER", new Range(513, 1, "REGISTER_STATE_PUBLISHER"));
      // Slots 514 and 515 are StaticProvisionKtProvideReloadBanksIndicatorMagnetFactory and
      // StaticProvisionKtProvideReloadTaxIdIndicatorMagnetFactory.
      nested.put("RELOAD_BANKS_INDICATOR", new Range(514, 1, "RELOAD_BANKS_INDICATOR"));
      nested.put("RELOAD_TAX_ID_INDICATOR", new Range(515, 1, "RELOAD_TAX_ID_INDICATOR"));
      nested.put("REPORT_BARRIER_STATE_SUBJECT", new Range(516, 1, "REPORT_BARRIER_STATE_SUBJECT"));
      nested.put("REQUEST_PAYOUT_VIEW_STATE_SUBJECT", new Range(517, 1, "REQUEST_PAYOUT_VIEW_STATE_SUBJECT"));
      // Slot 518 is PlanSignUpStatusCheckViewModelKtCreateRetryCounterSubjectMagnetFactory. The
      // delay provider for the same screen is slot 466, under its own key outside this block.
      nested.put("RETRY_COUNTER_SUBJECT", new Range(518, 1, "RETRY_COUNTER_SUBJECT"));
      nested.put("SELECTED_BANK_VIEW_STATE_SUBJECT", new Range(519, 1, "SELECTED_BANK_VIEW_STATE_SUBJECT"));
      nested.put("SERVICE_TERMINATION_VIEW_STATE_SUBJECT", new Range(520, 1, "SERVICE_TERMINATION_VIEW_STATE_SUBJECT"));
      nested.put("SPLASH_SCREEN_STATE_PUBLISHER", new Range(521, 1, "SPLASH_SCREEN_STATE_PUBLISHER"));
      // Slot 522 is BannerViewModelKtCreateStateSubjectMagnetFactory. Its classifier has no screen
      // prefix, but as a key it is simply another distinct string in this map.
      nested.put("STATE_PUBLISHER", new Range(522, 1, "STATE_PUBLISHER"));
      nested.put("STATUS_LEVEL_VIEW_STATE_SUBJECT", new Range(523, 1, "STATUS_LEVEL_VIEW_STATE_SUBJECT"));
      // Slot 524 is StaticProvisonKtProvideTaxidInformationMagnetFactory, spelled that way in its
      // import.
      nested.put("TAX_ID_INFORMATION", new Range(524, 1, "TAX_ID_INFORMATION"));
      nested.put("TAX_ID_VIEW_STATE_SUBJECT", new Range(525, 1, "TAX_ID_VIEW_STATE_SUBJECT"));
      nested.put("GARLEREX_VIEW_STATE_SUBJECT", new Range(526, 1, "GARLEREX_VIEW_STATE_SUBJECT"));
      nested.put("TOS_SCREEN_STATE_PUBLISHER", new Range(527, 1, "TOS_SCREEN_STATE_PUBLISHER"));
      // Slot 528, RedesignWebViewViewModelKtCreateStateSubjectMagnetFactory, closes the run, and
      // the effect block begins at 529.
      nested.put("WEB_VIEW_SCREEN_STATE_PUBLISHER", new Range(528, 1, "WEB_VIEW_SCREEN_STATE_PUBLISHER"));
      // Keyed by the slot-468 factory's getType(), so all 61 state providers are filed under that
      // single type.
      map.put(ActivitiesOverviewViewModelKtCreateStateSubjectMagnetFactory.getType(), nested);
    }
    {
      // Slots 529 to 580, 52 providers, share the next key. Capacity 69 rounds up to 128 buckets
      // with a threshold of 96, above the 52 entries. Banner publishers, the biometric auth result
      // subject and several global publishers sit among the effect subjects because they are
      // listed inside this run of the array.
      HashMap<String, Range> nested = new HashMap<>(69);
      // Slot 529 is ActivitiesOverviewViewModelKtCreateEffectSubjectMagnetFactory, the first slot
      // after the state block and the source of this block's key.
      nested.put("ACTIVITIES_VIEW_EFFECT_SUBJECT", new Range(529, 1, "ACTIVITIES_VIEW_EFFECT_SUBJECT"));
      nested.put("ACTIVITY_DETAILS_VIEW_EFFECT_SUBJECT", new Range(530, 1, "ACTIVITY_DETAILS_VIEW_EFFECT_SUBJECT"));
      // Slot 531 is
      // ActivityDetailsBannerFragmentKtProvideActivityDetailBannerStatePublisherMagnetFactory,
      // listed right after the details effect subject at 530.
      nested.put("ACTIVITY_DETAIL_BANNER_EVENT_SUBJECT", new Range(531, 1, "ACTIVITY_DETAIL_BANNER_EVENT_SUBJECT"));
      nested.put("ACTIVITY_REVIEW_EFFECT_SUBJECT", new Range(532, 1, "ACTIVITY_REVIEW_EFFECT_SUBJECT"));
      nested.put("APP_CODE_CHANGE_EFFECT_PUBLISHER", new Range(533, 1, "APP_CODE_CHANGE_EFFECT_PUBLISHER"));
      nested.put("APP_CODE_DEFINITION_EFFECT_PUBLISHER", new Range(534, 1, "APP_CODE_DEFINITION_EFFECT_PUBLISHER"));
      nested.put("BANK_SELECTION_SCREEN_EFFECT_PUBLISHER", new Range(535, 1, "BANK_SELECTION_SCREEN_EFFECT_PUBLISHER"));
      // Slot 536 is StaticProvisionKtCreateAuthResultSubjectMagnetFactory from the biometric
      // package.
      nested.put("BIOMETRIC_AUTH_RESULT_SUBJECT", new Range(536, 1, "BIOMETRIC_AUTH_RESULT_SUBJECT"));
      nested.put("BONUSACCOUNT_ID_VIEW_EFFECT_SUBJECT", new Range(537, 1, "BONUSACCOUNT_ID_VIEW_EFFECT_SUBJECT"));
      // Slot 538 is
      // BonusAccountBannerFragmentKtProvideBonusAccountBannerStatePublisherMagnetFactory.
      nested.put("BONUS_ACCOUNT_BANNER_EVENT_SUBJECT", new Range(538, 1, "BONUS_ACCOUNT_BANNER_EVENT_SUBJECT"));
      nested.put("CHANGE_TAX_ID_EFFECT_SUBJECT", new Range(539, 1, "CHANGE_TAX_ID_EFFECT_SUBJECT"));
      nested.put("CHOOSE_INSURER_SCREEN_EFFECT_PUBLISHER", new Range(540, 1, "CHOOSE_INSURER_SCREEN_EFFECT_PUBLISHER"));
      nested.put("CONNECT_FITNESS_APP_VIEW_EFFECT_SUBJECT", new Range(541, 1, "CONNECT_FITNESS_APP_VIEW_EFFECT_SUBJECT"));
      // Slot 542 is
      // DashboardBannerFragmentKtProvideActivityDetailBannerStatePublisherMagnetFactory, listed
      // just before the dashboard effect subject at 543.
      nested.put("DASHBOARD_BANNER_EVENT_SUBJECT", new Range(542, 1, "DASHBOARD_BANNER_EVENT_SUBJECT"));
      nested.put("DASHBOARD_VIEW_EFFECT_SUBJECT", new Range(543, 1, "DASHBOARD_VIEW_EFFECT_SUBJECT"));
      nested.put("ENTER_APP_CODE_BIOMETRIC_SETUP_EFFECT_PUBLISHER", new Range(544, 1, "ENTER_APP_CODE_BIOMETRIC_SETUP_EFFECT_PUBLISHER"));
      nested.put("ENTER_APP_CODE_EFFECT_PUBLISHER", new Range(545, 1, "ENTER_APP_CODE_EFFECT_PUBLISHER"));
      nested.put("FITNESS_APP_CONFIGURATION_VIEW_EFFECT_SUBJECT", new Range(546, 1, "FITNESS_APP_CONFIGURATION_VIEW_EFFECT_SUBJECT"));
      // Slot 547 is
      // FitnessAppConfigBannerFragmentKtProvideFitnessConfigBannerStatePublisherMagnetFactory.
      nested.put("FITNESS_CONFIG_BANNER_EVENT_SUBJECT", new Range(547, 1, "FITNESS_CONFIG_BANNER_EVENT_SUBJECT"));
      // Slots 548 and 549 hold the questionnaire effect subjects. Their view models are grouped
      // separately at 355 and 356, in their own block.
      nested.put("FOLLOW_UP_QUESTIONNAIRE_EFFECT_PUBLISHER", new Range(548, 1, "FOLLOW_UP_QUESTIONNAIRE_EFFECT_PUBLISHER"));
      nested.put("INITIAL_QUESTIONNAIRE_EFFECT_PUBLISHER", new Range(549, 1, "INITIAL_QUESTIONNAIRE_EFFECT_PUBLISHER"));
      // Slot 550 is ObserveSelriraLockedStateViewModelKtCreateEffectSubjectMagnetFactory. The
      // selrira locked state subject is slot 495 in the previous block.
      nested.put("SELRIRA_LOCKED_VIEW_EFFECT_SUBJECT", new Range(550, 1, "SELRIRA_LOCKED_VIEW_EFFECT_SUBJECT"));
      // Slots 551 and 553 come from LicensesViewModelKtCreateEffectsSubjectMagnetFactory and
      // MoreMenuViewModelKtCreateEffectsSubjectMagnetFactory, and their classifiers keep the
      // plural EFFECTS spelling.
      nested.put("LICENSES_EFFECTS_SUBJECT", new Range(551, 1, "LICENSES_EFFECTS_SUBJECT"));
      // Slot 552 is MoreMenuBannerFragmentKtProvideMoreMenuBannerStatePublisherMagnetFactory.
      nested.put("MORE_MENU_BANNER_EVENT_SUBJECT", new Range(552, 1, "MORE_MENU_BANNER_EVENT_SUBJECT"));
      nested.put("MORE_MENU_EFFECTS_SUBJECT", new Range(553, 1, "MORE_MENU_EFFECTS_SUBJECT"));
      nested.put("NEWS_DETAILS_VIEW_EFFECT_SUBJECT", new Range(554, 1, "NEWS_DETAILS_VIEW_EFFECT_SUBJECT"));
      nested.put("NEWS_VIEW_EFFECT_SUBJECT", new Range(555, 1, "NEWS_VIEW_EFFECT_SUBJECT"));
      nested.put("PARTNER_CONTAINER_EFFECT_SUBJECT", new Range(556, 1, "PARTNER_CONTAINER_EFFECT_SUBJECT"));
      nested.put("PARTNER_MAP_EFFECT_PUBLISHER", new Range(557, 1, "PARTNER_MAP_EFFECT_PUBLISHER"));
      // Slot 558 is StaticProvisionKtProvideMapFullscreenRequestSubjectMagnetFactory, listed
      // between the partner map and partner search effect subjects.
      nested.put("PARTNER_MAP_FULLSCREEN_REQUEST_SUBJECT", new Range(558, 1, "PARTNER_MAP_FULLSCREEN_REQUEST_SUBJECT"));
      nested.put("PARTNER_SEARCH_EFFECT_PUBLISHER", new Range(559, 1, "PARTNER_SEARCH_EFFECT_PUBLISHER"));
      nested.put("PLAN_SIGN_UP_EFFECT_PUBLISHER", new Range(560, 1, "PLAN_SIGN_UP_EFFECT_PUBLISHER"));
      nested.put("PLAN_SIGN_UP_STATUS_CHECK_EFFECT_PUBLISHER", new Range(561, 1, "PLAN_SIGN_UP_STATUS_CHECK_EFFECT_PUBLISHER"));
      // Slot 562 is StaticProvisionKtProvideRationalDialogResultSubjectMagnetFactory.
      nested.put("RATIONAL_DIALOG_RESULT", new Range(562, 1, "RATIONAL_DIALOG_RESULT"));
      nested.put("REGISTER_EFFECT_PUBLISHER", new Range(563, 1, "REGISTER_EFFECT_PUBLISHER"));
      nested.put("REQUEST_PAYOUT_VIEW_EFFECT_SUBJECT", new Range(564, 1, "REQUEST_PAYOUT_VIEW_EFFECT_SUBJECT"));
      nested.put("SCAN_QR_CODE_CONTENT_EFFECT_PUBLISHER", new Range(565, 1, "SCAN_QR_CODE_CONTENT_EFFECT_PUBLISHER"));
      nested.put("SELECTED_BANK_VIEW_EFFECT_SUBJECT", new Range(566, 1, "SELECTED_BANK_VIEW_EFFECT_SUBJECT"));
      nested.put("SERVICE_TERMINATION_VIEW_EFFECT_SUBJECT", new Range(567, 1, "SERVICE_TERMINATION_VIEW_EFFECT_SUBJECT"));
      nested.put("SPLASH_SCREEN_EFFECT_PUBLISHER", new Range(568, 1, "SPLASH_SCREEN_EFFECT_PUBLISHER"));
      // Slot 569 is
      // StatusLevelBannerFragmentKtProvideStatusLevelBannerStatePublisherMagnetFactory.
      nested.put("STATUS_LEVEL_BANNER_EVENT_SUBJECT", new Range(569, 1, "STATUS_LEVEL_BANNER_EVENT_SUBJECT"));
      nested.put("TAX_ID_VIEW_EFFECT_SUBJECT", new Range(570, 1, "TAX_ID_VIEW_EFFECT_SUBJECT"));
      nested.put("TERMINATION_CONFIRMATION_VIEW_EFFECT_SUBJECT", new Range(571, 1, "TERMINATION_CONFIRMATION_VIEW_EFFECT_SUBJECT"));
      nested.put("GARLEREX_VIEW_EFFECT_SUBJECT", new Range(572, 1, "GARLEREX_VIEW_EFFECT_SUBJECT"));
      nested.put("TOS_SCREEN_EFFECT_PUBLISHER", new Range(573, 1, "TOS_SCREEN_EFFECT_PUBLISHER"));
      // Slot 574 is UserStateChangedModelKtCreateEffectSubjectMagnetFactory from the global dialog
      // package.
      nested.put("USER_STATE_CHANGE_PUBLISHER", new Range(574, 1, "USER_STATE_CHANGE_PUBLISHER"));
      nested.put("WEB_VIEW_SCREEN_EFFECT_PUBLISHER", new Range(575, 1, "WEB_VIEW_SCREEN_EFFECT_PUBLISHER"));
      // Slots 576 to 580 carry lower-case hyphenated classifiers. In order, they are
      // StaticProvisionKtProvideBackPublisherMagnetFactory,
      // GlobalBannerFragmentKtProvideGlobalBannerStatePublisherMagnetFactory,
      // StaticProvisionKtProvideGlobalEventStatePublisherMagnetFactory,
      // StaticProvisionKtProvidePermissionTypeResultSubjectMagnetFactory and
      // StaticProvisionKtProvideStepPublisherMagnetFactory.
      nested.put("back-publisher", new Range(576, 1, "back-publisher"));
      nested.put("global-banner-state", new Range(577, 1, "global-banner-state"));
      nested.put("global-event-state", new Range(578, 1, "global-event-state"));
      nested.put("permission-result-source", new Range(579, 1, "permission-result-source"));
      // Slot 580 ends the block. Slot 581 is a flat entry further down.
      nested.put("step-publisher", new Range(580, 1, "step-publisher"));
      // Keyed by the slot-529 factory's getType(), which covers all 52 entries.
      map.put(ActivitiesOverviewViewModelKtCreateEffectSubjectMagnetFactory.getType(), nested);
    }
    {
      // Slots 590 and 591, the last two array entries, are the JSON and XML retrofit providers, so
      // 591 equals the array length of 592 minus one.
      HashMap<String, Range> nested = new HashMap<>(8);
      nested.put("JSON_RETROFIT", new Range(590, 1, "JSON_RETROFIT"));
      nested.put("XML_RETROFIT", new Range(591, 1, "XML_RETROFIT"));
      // Keyed by the JSON provider's getType(). The XML provider at 591 shares that key and is set
      // apart only by its classifier.
      map.put(StaticProvisionKtProvideJsonRetrofitBundlesDownloadConfigMoshiJavaNetCookieJarBundleServerTimeSchedulerProviderUserAgentMagnetFactory.getType(), nested);
    }
    // From here on, each type has one outer key whose value is a single Range. The entries run in
    // slot order from 0 to 589, skipping the slots already filed in the nested blocks above.
    map.put(ActivityLifecycleCallbacksStubMagnetFactory.getType(), new Range(0, 1, "ACTIVITY_LIFECYCLE_CALLBACKS_STUB"));
    // Slot 1 likewise keeps a named classifier in its flat Range.
    map.put(ActivityResultProxyKtProvideRequestCodeSubjectsMagnetFactory.getType(), new Range(1, 1, "REQUEST_CODE_SUBJECTS"));
    // Slots 2 to 10 each get their own key with an empty classifier. Putting two of them under one
    // key would make HashMap.put replace the first Range with the second, silently dropping a
    // factory.
    map.put(StaticProvisionKtProvideBiometricManagerContextMagnetFactory.getType(), new Range(2, 1, ""));
    map.put(StaticProvisionKtProvideFingerprintManagerCompatContextMagnetFactory.getType(), new Range(3, 1, ""));
    map.put(StaticProvisionKtProvideCancellationSignalMagnetFactory.getType(), new Range(4, 1, ""));
    map.put(FragmentLifecycleLoggerMagnetFactory.getType(), new Range(5, 1, ""));
    map.put(ResetInitialSplashScreenNeededLifecycleObserverMagnetFactory.getType(), new Range(6, 1, ""));
    map.put(StaticProvisionKtProvideCacheContextLoggerMagnetFactory.getType(), new Range(7, 1, ""));
    map.put(StaticProvisionKtProvideParserContextLoggerMagnetFactory.getType(), new Range(8, 1, ""));
    map.put(StaticProvisionKtProvideLoggerEnvironmentMagnetFactory.getType(), new Range(9, 1, ""));
    map.put(StaticProvisionKtProvideMoshiMagnetFactory.getType(), new Range(10, 1, ""));
    // Slot 13 follows the pair at 11 and 12, which were filed in the first nested block.
    map.put(StaticProvisionKtProvideSHealthConnectorActivityHolderMagnetFactory.getType(), new Range(13, 1, ""));
    // Slot 14's classifier is stored in the flat Range itself, so this type gets a classifier
    // without a nested map. A second factory of the same type would require turning this entry
    // into a nested map.
    map.put(StaticProvisionKtProvideBackstackActivityHolderMagnetFactory.getType(), new Range(14, 1, "MAIN_HOST_BACKSTACK_CLASSIFIER"));
    map.put(NavStateChangerMagnetFactory.getType(), new Range(15, 1, "GLOBAL_STATE_CHANGER"));
    // Slots 16 to 22 are seven separate providers, each keyed by its own getType(). Slot 22 is the
    // last before the activities factories start at 23.
    map.put(StaticProvisionKtProvideBundleServiceContextPreferencesManagerSmpAuthRepositoryBundleRepositoryBundlesDownloadConfigSchedulerProviderMagnetFactory.getType(), new Range(16, 1, ""));
    map.put(StaticProvisionKtProvideBundleRepositoryJsonRetrofitMoshiBundlesDownloadConfigMagnetFactory.getType(), new Range(17, 1, ""));
    map.put(ABPBundlesDownloadConfigMagnetFactory.getType(), new Range(18, 1, ""));
    map.put(StaticProvisionKtProvideSmpAuthRepositoryXmlRetrofitCookieManagerBundlesDownloadConfigMagnetFactory.getType(), new Range(19, 1, ""));
    map.put(StaticProvisionKtProvideBundlePreferencesManagerApplicationMoshiMagnetFactory.getType(), new Range(20, 1, ""));
    map.put(ABPBundleServerTimeMagnetFactory.getType(), new Range(21, 1, ""));
    map.put(StaticProvisionKtProvideSelriraManagerInterfaceApplicationEnvironmentMagnetFactory.getType(), new Range(22, 1, ""));
    // Slot 23 starts a run of 27 activities factories that ends with
    // GenerateFrequencyDescriptionForUseCaseImplMagnetFactory at 49. Their slots are consecutive,
    // and each has its own key.
    map.put(CreatePreparedPhotoDataUseCaseImplMagnetFactory.getType(), new Range(23, 1, ""));
    map.put(FetchFitnessActivitiesUseCaseMagnetFactory.getType(), new Range(24, 1, ""));
    map.put(FilterGroupedActivitiesDtoListUseCaseImplMagnetFactory.getType(), new Range(25, 1, ""));
    map.put(GenerateAttestationUseCaseImplMagnetFactory.getType(), new Range(26, 1, ""));
    map.put(GetActivitiesCategoryListUseCaseImplMagnetFactory.getType(), new Range(27, 1, ""));
    map.put(GetActivitiesDtoListUseCaseImplMagnetFactory.getType(), new Range(28, 1, ""));
    map.put(GetActivityCategoryUseCaseImplMagnetFactory.getType(), new Range(29, 1, ""));
    map.put(GetFilteredActivitiesDtoListUseCaseImplMagnetFactory.getType(), new Range(30, 1, ""));
    map.put(MeasureLimitHelperMagnetFactory.getType(), new Range(31, 1, ""));
    map.put(PostAttestationUseCaseImplMagnetFactory.getType(), new Range(32, 1, ""));
    map.put(ValidateActivityDateBackendUseCaseImplMagnetFactory.getType(), new Range(33, 1, ""));
    map.put(ValidateActivityFrequencyOfSubmittingUseCaseImplMagnetFactory.getType(), new Range(34, 1, ""));
    map.put(ValidateActivityFrontendUseCaseImplMagnetFactory.getType(), new Range(35, 1, ""));
    map.put(ActivityDetailsViewModelImplMagnetFactory.getType(), new Range(36, 1, ""));
    map.put(GenerateActivityDetailsUIContentUseCaseImplMagnetFactory.getType(), new Range(37, 1, ""));
    map.put(GetScreenWidthAdjustedPhotoSizeUseCaseImplMagnetFactory.getType(), new Range(38, 1, ""));
    map.put(PhotoFileRotateUseCaseImplMagnetFactory.getType(), new Range(39, 1, ""));
    map.put(PhotoIntentCreatorImplMagnetFactory.getType(), new Range(40, 1, ""));
    map.put(FilterActivitiesViewModelImplMagnetFactory.getType(), new Range(41, 1, ""));
    // Slot 42 is the activities filter carousel adapter. A class with the same simple name from
    // the dashboard package sits at slot 239, written fully qualified, under a different key.
    map.put(CategoryCarouselAdapterMagnetFactory.getType(), new Range(42, 1, ""));
    map.put(ActivitiesAdapterMagnetFactory.getType(), new Range(43, 1, ""));
    map.put(ActivitiesOverviewViewModelImplMagnetFactory.getType(), new Range(44, 1, ""));
    map.put(ActivityReviewViewModelImplMagnetFactory.getType(), new Range(45, 1, ""));
    map.put(GenerateActivityReviewUIContentUseCaseImplMagnetFactory.getType(), new Range(46, 1, ""));
    map.put(ActivityRewardViewModelImplMagnetFactory.getType(), new Range(47, 1, ""));
    map.put(SubmitDateValidatorFactoryImplMagnetFactory.getType(), new Range(48, 1, ""));
    map.put(GenerateFrequencyDescriptionForUseCaseImplMagnetFactory.getType(), new Range(49, 1, ""));
    // Slot 50 starts the app-code factories, which run through slot 64.
    map.put(AppCodeUtilsMagnetFactory.getType(), new Range(50, 1, ""));
    map.put(AppCodePreferencesMagnetFactory.getType(), new Range(51, 1, ""));
    map.put(AppCodeRequirementErrorResolverMagnetFactory.getType(), new Range(52, 1, ""));
    // Slot 53 is the only app-code entry from 50 to 64 with a named classifier. Its type still has
    // a single factory, so the flat form is enough.
    map.put(VaultHandlerAppCodeStorageMagnetFactory.getType(), new Range(53, 1, "LEGACY_APP_CODE_STORAGE"));
    map.put(AppCodeChangeViewModelImplMagnetFactory.getType(), new Range(54, 1, ""));
    map.put(DefaultAppCodeDefinitionViewModelMagnetFactory.getType(), new Range(55, 1, ""));
    map.put(AppCodeForgottenViewModelImplMagnetFactory.getType(), new Range(56, 1, ""));
    map.put(AppCodeInvalidatedViewModelImplMagnetFactory.getType(), new Range(57, 1, ""));
    map.put(EnterAppCodeViewModelImplMagnetFactory.getType(), new Range(58, 1, ""));
    map.put(DefaultEnterAppCodeBiometricSetupViewModelMagnetFactory.getType(), new Range(59, 1, ""));
    map.put(AppCodeChangeUseCaseMagnetFactory.getType(), new Range(60, 1, ""));
    map.put(AppCodeDefinitionUseCaseMagnetFactory.getType(), new Range(61, 1, ""));
    map.put(CheckAppCodeUseCaseMagnetFactory.getType(), new Range(62, 1, ""));
    map.put(EnterAppCodeUseCaseMagnetFactory.getType(), new Range(63, 1, ""));
    map.put(LockAppCodeUseCaseMagnetFactory.getType(), new Range(64, 1, ""));
    map.put(FitnessAvailabilityCheckUseCaseMagnetFactory.getType(), new Range(65, 1, ""));
    map.put(AppResetUseCaseMagnetFactory.getType(), new Range(66, 1, ""));
    map.put(ClearPreferencesKeepingImportantDataUseCaseMagnetFactory.getType(), new Range(67, 1, ""));
    // Slot 68 is the requirements check component, and the eight checks listed after it start at
    // 69.
    map.put(RequirementsCheckComponentImplMagnetFactory.getType(), new Range(68, 1, ""));
    // One Range covers eight adjacent slots, 69 to 76, all filed under the type reported by the
    // first. In order they are AcceptPlanConditionsCheck, AcceptToSCheck,
    // DeviceActivationStatusCheck, EnterAppCodeCheck, EnvironmentCheck, LocalFilesConfiguredCheck,
    // PlanSignUpCheck and SplashScreenCheck. Adding a ninth check means inserting it inside this
    // run, raising the count to 9 and moving every later slot up by one.
    map.put(AcceptPlanConditionsCheckMagnetFactory.getType(), new Range(69, 8, ""));
    // 77 = 69 + 8, the first slot after the check run.
    map.put(LastCheckInteractionRequiredHolderMagnetFactory.getType(), new Range(77, 1, ""));
    map.put(SplashScreenAnimatorImplMagnetFactory.getType(), new Range(78, 1, ""));
    map.put(SplashScreenViewModelImplMagnetFactory.getType(), new Range(79, 1, ""));
    map.put(LocalFilesConfiguredStateUseCaseImplMagnetFactory.getType(), new Range(80, 1, ""));
    map.put(NavConfiguratorUseCaseImplMagnetFactory.getType(), new Range(81, 1, ""));
    map.put(DefaultUserStateChangedModelMagnetFactory.getType(), new Range(82, 1, ""));
    // Slot 83 is the prefs-utils provider from the app package. It is listed between the
    // user-state model at 82 and the bank selection view models at 84 and 85.
    map.put(StaticProvisionKtProvidePrefsUtilsContextMagnetFactory.getType(), new Range(83, 1, ""));
    map.put(BankSelectionViewModelImplMagnetFactory.getType(), new Range(84, 1, ""));
    map.put(SelectedBankViewModelImplMagnetFactory.getType(), new Range(85, 1, ""));
    // Slots 86 to 91 are the six biometric factories, each with its own key.
    map.put(BiometricAppCodeAuthenticationUseCaseImplMagnetFactory.getType(), new Range(86, 1, ""));
    map.put(BiometricPreferencesMagnetFactory.getType(), new Range(87, 1, ""));
    map.put(BiometricRequirementsUseCaseMagnetFactory.getType(), new Range(88, 1, ""));
    map.put(BiometricStatusManagerMagnetFactory.getType(), new Range(89, 1, ""));
    map.put(ResetBiometricUseCaseImplMagnetFactory.getType(), new Range(90, 1, ""));
    map.put(DefaultBiometricViewModelMagnetFactory.getType(), new Range(91, 1, ""));
    map.put(BonusActivityDetailsViewModelImplMagnetFactory.getType(), new Range(92, 1, ""));
    // Slot 93 is the imported GenerateUIContentUseCaseImplMagnetFactory from the bonus activity
    // details package. The payout details class of the same simple name is slot 102.
    map.put(GenerateUIContentUseCaseImplMagnetFactory.getType(), new Range(93, 1, ""));
    map.put(FilterBonusAccountViewModelImplMagnetFactory.getType(), new Range(94, 1, ""));
    map.put(BonusCategoryCarouselAdapterMagnetFactory.getType(), new Range(95, 1, ""));
    map.put(PeriodOfTimeAdapterMagnetFactory.getType(), new Range(96, 1, ""));
    map.put(BonusAccountViewModelImplMagnetFactory.getType(), new Range(97, 1, ""));
    map.put(BonusActivitiesAdapterMagnetFactory.getType(), new Range(98, 1, ""));
    map.put(CachePagingDataUseCaseMagnetFactory.getType(), new Range(99, 1, ""));
    // Slot 100 carries a named classifier in flat form. The data-source pair at 110 and 111 needed
    // a nested map instead, because those two share a type key.
    map.put(FilterBonusPagingDataWorkaroundUseCaseMagnetFactory.getType(), new Range(100, 1, "FILTER_BONUS_PAGING_DATA_WORKAROUND_USE_CASE"));
    map.put(BonusPayoutDetailsViewModelImplMagnetFactory.getType(), new Range(101, 1, ""));
    // Written fully qualified because its simple name matches the class imported for slot 93. The
    // two classes are distinct, so each gets its own key.
    map.put(de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.usecase.GenerateUIContentUseCaseImplMagnetFactory.getType(), new Range(102, 1, ""));
    map.put(PayoutRewardViewModelImplMagnetFactory.getType(), new Range(103, 1, ""));
    map.put(RequestPayoutViewModelImplMagnetFactory.getType(), new Range(104, 1, ""));
    map.put(PayoutAmountViewModelImplMagnetFactory.getType(), new Range(105, 1, ""));
    map.put(UserInputAmountParserUseCaseImplMagnetFactory.getType(), new Range(106, 1, ""));
    map.put(CreateUIContentUseCaseImplMagnetFactory.getType(), new Range(107, 1, ""));
    map.put(CreateBonusActivitiesPagerUseCaseMagnetFactory.getType(), new Range(108, 1, ""));
    // Slot 109 is followed here by 112, because slots 110 and 111 were filed in the data-source
    // block near the top.
    map.put(CreateBonusActivityVMsUseCaseMagnetFactory.getType(), new Range(109, 1, ""));
    map.put(FilterBonusAccountUseCaseImplMagnetFactory.getType(), new Range(112, 1, ""));
    map.put(GetBonusAccountHeaderUseCaseMagnetFactory.getType(), new Range(113, 1, ""));
    map.put(GetPayoutPossibleUseCaseMagnetFactory.getType(), new Range(114, 1, ""));
    map.put(GetTransactionsUseCaseImplMagnetFactory.getType(), new Range(115, 1, ""));
    map.put(InvalidateBonusRelatedEntitiesUseCaseImplMagnetFactory.getType(), new Range(116, 1, ""));
    map.put(OfflineAttestationUseCaseMagnetFactory.getType(), new Range(117, 1, ""));
    map.put(PostTransaktionUseCaseMagnetFactory.getType(), new Range(118, 1, ""));
    // Slots 119 and 120 are the choose-insurer use case and view model. The choose-insurer state
    // and effect subjects are in the large nested blocks, at 480 and 540.
    map.put(ChooseInsurerUseCaseMagnetFactory.getType(), new Range(119, 1, ""));
    map.put(DefaultChooseInsurerViewModelMagnetFactory.getType(), new Range(120, 1, ""));
    // Slots 121 to 123 are the three CSRF token factories. The CSRF interceptor itself is slot
    // 325, the first of the interceptor group.
    map.put(CalculateRequestTypeUseCaseImplMagnetFactory.getType(), new Range(121, 1, ""));
    map.put(OGScsrfTokenHolderMagnetFactory.getType(), new Range(122, 1, ""));
    map.put(ProviderOGScsrfTokenUseCaseImplMagnetFactory.getType(), new Range(123, 1, ""));
    map.put(OdataMetadataRepositoryMagnetFactory.getType(), new Range(124, 1, ""));
    map.put(AppCodeProvidedMagnetFactory.getType(), new Range(125, 1, ""));
    map.put(AppResetMagnetFactory.getType(), new Range(126, 1, ""));
    // One Range covers eleven adjacent slots, 127 to 137. They hold AppResetCallbackMagnetFactory
    // and the callbacks for the last-check holder, biometric, cache invalidator, credentials,
    // selrira, news repository, OData client, plan sign-up, fitness auto-poster and fitness
    // tracker. Four of them share the simple name AppResetCallbackMagnetFactory, so three are
    // written fully qualified in the array, and the key comes from the imported one at 127.
    map.put(AppResetCallbackMagnetFactory.getType(), new Range(127, 11, ""));
    // 138 = 127 + 11, the first slot after the callbacks.
    map.put(ClearCacheRequestedMagnetFactory.getType(), new Range(138, 1, ""));
    // Slot 139 is followed here by 142, because 140 and 141 are in the time-provider block.
    map.put(RandomIdGeneratorMagnetFactory.getType(), new Range(139, 1, ""));
    // Slots 142 and 144 carry the same classifier but have separate keys. Slot 143 lies between
    // them, so a single Range could not cover both, since a Range names one unbroken run.
    map.put(ActivityHolderImplActivityHolderMagnetFactory.getType(), new Range(142, 1, "MAIN_HOST_ACTIVITY_HOLDER"));
    map.put(CheckPhonePermissionUseCaseMagnetFactory.getType(), new Range(143, 1, ""));
    map.put(ActivityHolderImplMutableActivityHolderMagnetFactory.getType(), new Range(144, 1, "MAIN_HOST_ACTIVITY_HOLDER"));
    map.put(NetworkManagerMagnetFactory.getType(), new Range(145, 1, ""));
    map.put(ABPNavigatorBackstackImplMagnetFactory.getType(), new Range(146, 1, ""));
    // Slots 147 and 152 likewise share the classifier "ABP_NAVIGATOR_BACKSTACK_HOLDER" under
    // separate keys. The launcher pair at 148 and 149, plus slots 150 and 151, lie between them.
    map.put(ABPNavigatorBackstackHolderImplABPNavigatorBackstackHolderMagnetFactory.getType(), new Range(147, 1, "ABP_NAVIGATOR_BACKSTACK_HOLDER"));
    // Slot 150 follows the launcher pair at 148 and 149 from the nested block above.
    map.put(ActivityForResultRxLauncherDynamicBackstackFactoryMagnetFactory.getType(), new Range(150, 1, ""));
    map.put(ActivityResultProxyImplActivityResultConsumerMagnetFactory.getType(), new Range(151, 1, ""));
    map.put(ABPNavigatorBackstackHolderImplMutableABPNavigatorBackstackHolderMagnetFactory.getType(), new Range(152, 1, "ABP_NAVIGATOR_BACKSTACK_HOLDER"));
    // Two adjacent slots, 153 and 154, hold RequirementsCheckNavInterceptorMagnetFactory and
    // FilterSameNavStateResultInterceptorMagnetFactory under the first one's type. The next slot
    // is 155 = 153 + 2.
    map.put(RequirementsCheckNavInterceptorMagnetFactory.getType(), new Range(153, 2, ""));
    map.put(CheckRootingUseCaseImplMagnetFactory.getType(), new Range(155, 1, ""));
    // Five adjacent slots, 156 to 160, hold the build-tags, root-id, su, superuser-apk and
    // superuser-package checks under the first one's type. CheckRootingUseCaseImplMagnetFactory at
    // 155 is separate, and 161 = 156 + 5 comes next.
    map.put(BuildTagsRootingCheckMagnetFactory.getType(), new Range(156, 5, ""));
    map.put(DefaultSchedulerProviderMagnetFactory.getType(), new Range(161, 1, ""));
    map.put(ActivityAwareMagnetFactory.getType(), new Range(162, 1, ""));
    map.put(FragmentAwareMagnetFactory.getType(), new Range(163, 1, ""));
    map.put(CreateGlobalDialogUseCaseMagnetFactory.getType(), new Range(164, 1, ""));
    map.put(BannerViewModelImplMagnetFactory.getType(), new Range(165, 1, ""));
    map.put(UpdateBannersUseCaseMagnetFactory.getType(), new Range(166, 1, ""));
    map.put(DatePickerUtilsMagnetFactory.getType(), new Range(167, 1, ""));
    map.put(MonitorOnlineStateUseCaseMagnetFactory.getType(), new Range(168, 1, ""));
    map.put(BottomBarNavigatorImplMagnetFactory.getType(), new Range(169, 1, ""));
    // Nineteen adjacent slots, 170 to 188, hold the route resolvers from
    // ActivitiesRouteResolverMagnetFactory to GarlerexRouteResolverMagnetFactory, filed under the
    // first one's type. A new resolver must go inside this run and raise the count to 20, and
    // every slot from 189 on then moves up by one.
    map.put(ActivitiesRouteResolverMagnetFactory.getType(), new Range(170, 19, ""));
    // 189 = 170 + 19. Slots 189 and 190 are the two route processors, each under its own key.
    map.put(NavActivityRouteProcessorImplMagnetFactory.getType(), new Range(189, 1, ""));
    map.put(NavFragmentRouteProcessorImplMagnetFactory.getType(), new Range(190, 1, ""));
    map.put(RequestPermissionFragmentMagnetFactory.getType(), new Range(191, 1, ""));
    map.put(ToasterMagnetFactory.getType(), new Range(192, 1, ""));
    map.put(PermissionSettingsIntentCreatorUseCaseImplMagnetFactory.getType(), new Range(193, 1, ""));
    map.put(KeyboardUtilsMagnetFactory.getType(), new Range(194, 1, ""));
    map.put(SkipCheckFollowUpQuestionHolderImplMagnetFactory.getType(), new Range(195, 1, ""));
    map.put(RedesignWebViewViewModelImplMagnetFactory.getType(), new Range(196, 1, ""));
    map.put(WebViewClientMagnetFactory.getType(), new Range(197, 1, ""));
    map.put(WebViewRedirectCheckUseCaseMagnetFactory.getType(), new Range(198, 1, ""));
    map.put(CreateExternalUrlIntentUseCaseMagnetFactory.getType(), new Range(199, 1, ""));
    map.put(CustomTabsUseCaseMagnetFactory.getType(), new Range(200, 1, ""));
    map.put(CheckPermissionUseCaseMagnetFactory.getType(), new Range(201, 1, ""));
    map.put(ExecutionUtilsImplMagnetFactory.getType(), new Range(202, 1, ""));
    map.put(ImageSizeUseCaseImplMagnetFactory.getType(), new Range(203, 1, ""));
    // Slots 204 and 205 carry "SERVER_TIME_PROVIDER" like slot 141 in the time-provider block, but
    // all three live under different outer keys.
    map.put(ServerTimeProviderParcelableTimeProviderMagnetFactory.getType(), new Range(204, 1, "SERVER_TIME_PROVIDER"));
    map.put(ServerTimeProviderSetServerTimeUseCaseMagnetFactory.getType(), new Range(205, 1, "SERVER_TIME_PROVIDER"));
    map.put(SkipAppLockOnceHolderImplMagnetFactory.getType(), new Range(206, 1, ""));
    map.put(StopWatchMagnetFactory.getType(), new Range(207, 1, ""));
    map.put(StreamToBitmapDecoderImplMagnetFactory.getType(), new Range(208, 1, ""));
    map.put(UriInteractorImplMagnetFactory.getType(), new Range(209, 1, ""));
    map.put(ExecuteInRuntimeUseCaseImplMagnetFactory.getType(), new Range(210, 1, ""));
    map.put(ExecuteShellScriptUseCaseImplMagnetFactory.getType(), new Range(211, 1, ""));
    // Slots 212 to 214 come from the legacy package. The cache invalidator's reset callback sits
    // in the callback run, at 130.
    map.put(CacheInvalidatorCacheInvalidatorMagnetFactory.getType(), new Range(212, 1, ""));
    map.put(CachePreferencesMagnetFactory.getType(), new Range(213, 1, ""));
    map.put(PersistenceStateManagerMagnetFactory.getType(), new Range(214, 1, ""));
    map.put(CredentialHolderMagnetFactory.getType(), new Range(215, 1, ""));
    map.put(CreateWebViewExternalActivityMagnetFactory.getType(), new Range(216, 1, ""));
    // Slot 217 is CustomizationMagnetFactory, and slots 218 to 229 are further
    // customization-package factories.
    map.put(CustomizationMagnetFactory.getType(), new Range(217, 1, ""));
    map.put(FormattingPreferencesMagnetFactory.getType(), new Range(218, 1, ""));
    map.put(AppVersionExtractorMagnetFactory.getType(), new Range(219, 1, ""));
    map.put(CheckMeasureLimitUseCaseMagnetFactory.getType(), new Range(220, 1, ""));
    map.put(CheckMinAppVersionUseCaseMagnetFactory.getType(), new Range(221, 1, ""));
    map.put(CreateInsurerWebsiteScreenUseCaseMagnetFactory.getType(), new Range(222, 1, ""));
    map.put(GetCustomizationFileUseCaseMagnetFactory.getType(), new Range(223, 1, ""));
    map.put(IsFitnessTrackingSupportedUseCaseImplMagnetFactory.getType(), new Range(224, 1, ""));
    map.put(IsInitialSplashScreenNeededHolderIsInitialSplashScreenNeededUseCaseMagnetFactory.getType(), new Range(225, 1, ""));
    map.put(IsInitialSplashScreenNeededHolderSetInitialSplashScreenNeededUseCaseMagnetFactory.getType(), new Range(226, 1, ""));
    map.put(UpdateBundlesUseCaseMagnetFactory.getType(), new Range(227, 1, ""));
    map.put(UpdateFormattingPreferencesUseCaseMagnetFactory.getType(), new Range(228, 1, ""));
    map.put(ValidMassnahmenCheckUseCaseMagnetFactory.getType(), new Range(229, 1, ""));
    // Slots 230 to 241 are the dashboard factories. The dashboard's state and effect subjects are
    // at 483 and 543 in the nested blocks, and its banner publisher is at 542.
    map.put(CreateNewStatusLevelNewsUseCaseImplMagnetFactory.getType(), new Range(230, 1, ""));
    map.put(CreateNewYearNewsUseCaseImplMagnetFactory.getType(), new Range(231, 1, ""));
    map.put(CreateWelcomeNewsUseCaseImplMagnetFactory.getType(), new Range(232, 1, ""));
    map.put(DashboardUseCaseImplMagnetFactory.getType(), new Range(233, 1, ""));
    map.put(GenerateOtherFeaturesButtonsUseCaseImplMagnetFactory.getType(), new Range(234, 1, ""));
    map.put(GetLastActivityUseCaseImplMagnetFactory.getType(), new Range(235, 1, ""));
    map.put(RequestGoogleFitPermissionUseCaseImplMagnetFactory.getType(), new Range(236, 1, ""));
    map.put(UpdateDashboardDtoUseCaseImplMagnetFactory.getType(), new Range(237, 1, ""));
    map.put(DashboardViewModelImplMagnetFactory.getType(), new Range(238, 1, ""));
    // Written fully qualified because CategoryCarouselAdapterMagnetFactory is already imported
    // from the activities filter package for slot 42.
    map.put(de.torvonia.ma.abp.dashboard.ui.activitycarousel.CategoryCarouselAdapterMagnetFactory.getType(), new Range(239, 1, ""));
    map.put(OtherFeaturesCarouselAdapterMagnetFactory.getType(), new Range(240, 1, ""));
    map.put(CreateActivitiesPopupUseCaseImplMagnetFactory.getType(), new Range(241, 1, ""));
    // Slots 242 to 245 are the four encryption factories.
    map.put(AESInitializerMagnetFactory.getType(), new Range(242, 1, ""));
    map.put(AndroidKeyStoreImplMagnetFactory.getType(), new Range(243, 1, ""));
    map.put(EncryptionHelperMagnetFactory.getType(), new Range(244, 1, ""));
    map.put(FindOrCreateKeyUseCaseMagnetFactory.getType(), new Range(245, 1, ""));
    // Slots 246 to 250 are the environment factories.
    // IsEnvironmentScreenNeededHolderKtProvideIsEnvironmentScreenNeededSubjectMagnetFactory is
    // slot 493, in the state block.
    map.put(StaticProvisionKtProvideEnvironmentMagnetFactory.getType(), new Range(246, 1, ""));
    map.put(EnvironmentLoaderMagnetFactory.getType(), new Range(247, 1, ""));
    map.put(IsEnvironmentScreenNeededHolderIsEnvironmentScreenNeededUseCaseMagnetFactory.getType(), new Range(248, 1, ""));
    map.put(ResourceStorageFactoryMagnetFactory.getType(), new Range(249, 1, ""));
    // Slot 250 is followed here by 255, because the four storage providers at 251 to 254 were
    // filed in their own nested block.
    map.put(IsEnvironmentScreenNeededHolderSetEnvironmentScreenNeededUseCaseMagnetFactory.getType(), new Range(250, 1, ""));
    // Slot 255 has its own key, separate from the four storage providers filed under slot 251's
    // type.
    map.put(StorageFactoryMagnetFactory.getType(), new Range(255, 1, ""));
    map.put(FetchFitnessTrackersUseCaseImplMagnetFactory.getType(), new Range(256, 1, ""));
    map.put(SearchFitnessTrackersUseCaseImplMagnetFactory.getType(), new Range(257, 1, ""));
    map.put(ConnectFitnessAppViewModelImplMagnetFactory.getType(), new Range(258, 1, ""));
    map.put(FitnessAppConfigurationViewModelImplMagnetFactory.getType(), new Range(259, 1, ""));
    // Slots 260 to 294 are selrira factories, apart from 279 and 280, which sit in the session
    // block above.
    map.put(ActivationStatusManagerMagnetFactory.getType(), new Range(260, 1, ""));
    map.put(SelriraUriHolderMagnetFactory.getType(), new Range(261, 1, ""));
    map.put(ActivateDeviceUseCaseMagnetFactory.getType(), new Range(262, 1, ""));
    map.put(DeactivateDeviceUseCaseMagnetFactory.getType(), new Range(263, 1, ""));
    map.put(DetermineFirstStepUseCaseMagnetFactory.getType(), new Range(264, 1, ""));
    map.put(GetActivationCodeStateUseCaseMagnetFactory.getType(), new Range(265, 1, ""));
    map.put(IsDeviceActivatedUseCaseMagnetFactory.getType(), new Range(266, 1, ""));
    map.put(IsDeviceActivationRequiredUseCaseMagnetFactory.getType(), new Range(267, 1, ""));
    map.put(MapStepToViewStateUseCaseMagnetFactory.getType(), new Range(268, 1, ""));
    map.put(ObserveViewStateUseCaseMagnetFactory.getType(), new Range(269, 1, ""));
    map.put(RequestActivationCodeUseCaseMagnetFactory.getType(), new Range(270, 1, ""));
    map.put(UpdateActivationStateUseCaseMagnetFactory.getType(), new Range(271, 1, ""));
    map.put(GetCurrentLoginUseCaseMagnetFactory.getType(), new Range(272, 1, ""));
    map.put(UpdateSelriraLockedStateUseCaseImplMagnetFactory.getType(), new Range(273, 1, ""));
    map.put(SelriraPinRepositoryMagnetFactory.getType(), new Range(274, 1, ""));
    map.put(SelriraPinStorageMagnetFactory.getType(), new Range(275, 1, ""));
    map.put(SelriraPreferencesMagnetFactory.getType(), new Range(276, 1, ""));
    map.put(CreateSelriraOtpUseCaseMagnetFactory.getType(), new Range(277, 1, ""));
    // Slot 278 is followed here by 281, because slots 279 and 280 are in the session block.
    map.put(CreateSessionIdUseCaseMagnetFactory.getType(), new Range(278, 1, ""));
    map.put(SessionIdHolderMagnetFactory.getType(), new Range(281, 1, ""));
    map.put(SessionRepositoryMagnetFactory.getType(), new Range(282, 1, ""));
    map.put(DefaultActivateDeviceViewModelMagnetFactory.getType(), new Range(283, 1, ""));
    map.put(DefaultActivationFailedViewModelMagnetFactory.getType(), new Range(284, 1, ""));
    map.put(DefaultActivationRequestViewModelMagnetFactory.getType(), new Range(285, 1, ""));
    map.put(DefaultCodeSentByMailViewModelMagnetFactory.getType(), new Range(286, 1, ""));
    map.put(DefaultCodeSentByOgsViewModelMagnetFactory.getType(), new Range(287, 1, ""));
    map.put(DefaultDeviceActivatedViewModelMagnetFactory.getType(), new Range(288, 1, ""));
    map.put(ObserveSelriraLockedStateViewModelImplMagnetFactory.getType(), new Range(289, 1, ""));
    map.put(DefaultPermissionMissingViewModelMagnetFactory.getType(), new Range(290, 1, ""));
    map.put(DefaultPromptActivationViewModelMagnetFactory.getType(), new Range(291, 1, ""));
    map.put(CreateActivationDeepIntentUseCaseMagnetFactory.getType(), new Range(292, 1, ""));
    map.put(CreateExternalScreenUseCaseMagnetFactory.getType(), new Range(293, 1, ""));
    map.put(CheckForActivationStatusChangeUseCaseMagnetFactory.getType(), new Range(294, 1, ""));
    // Slots 295 to 298 are the maintenance factories. The maintenance request interceptor is slot
    // 329, in the interceptor group.
    map.put(CreateMaintenanceNewsUseCaseMagnetFactory.getType(), new Range(295, 1, ""));
    map.put(DisplayMaintenancePopupIfRequiredMagnetFactory.getType(), new Range(296, 1, ""));
    map.put(MaintenanceInfoHelperMagnetFactory.getType(), new Range(297, 1, ""));
    map.put(MaintenanceStateUseCaseMagnetFactory.getType(), new Range(298, 1, ""));
    map.put(GetMeineAokPermissionsMagnetFactory.getType(), new Range(299, 1, ""));
    // Slot 300 is followed here by 311, because slots 301 to 310 are the ten preference stores in
    // their own block.
    map.put(IsMeineAokUserActivatedUseCaseMagnetFactory.getType(), new Range(300, 1, ""));
    // Slot 311 has its own key, apart from the ten store providers filed under slot 301's type.
    map.put(ModelStoreFactoryMagnetFactory.getType(), new Range(311, 1, ""));
    map.put(MoreMenuViewModelImplMagnetFactory.getType(), new Range(312, 1, ""));
    map.put(ChangeTaxIdViewModelImplMagnetFactory.getType(), new Range(313, 1, ""));
    map.put(DefaultContactViewModelMagnetFactory.getType(), new Range(314, 1, ""));
    map.put(DefaultLicensesViewModelMagnetFactory.getType(), new Range(315, 1, ""));
    map.put(DefaultReportBarrierViewModelMagnetFactory.getType(), new Range(316, 1, ""));
    map.put(RenderVersionAndUsernameUseCaseMagnetFactory.getType(), new Range(317, 1, ""));
    map.put(NewsDetailsViewModelImplMagnetFactory.getType(), new Range(318, 1, ""));
    map.put(NewsAdapterMagnetFactory.getType(), new Range(319, 1, ""));
    map.put(NewsViewModelImplMagnetFactory.getType(), new Range(320, 1, ""));
    map.put(NewsItemRepositoryNewsItemRepositoryMagnetFactory.getType(), new Range(321, 1, ""));
    // Slots 322 to 324 are OData client factories listed just before the interceptor group.
    map.put(ConnectionHandlerReInitializerImplMagnetFactory.getType(), new Range(322, 1, ""));
    map.put(StaticProvisionKtProvideConnectionHandlerCredentialHolderAppCidStorageRequestManagerEnvironmentConfigRequestHelperMagnetFactory.getType(), new Range(323, 1, ""));
    map.put(RequestHelperHolderMagnetFactory.getType(), new Range(324, 1, ""));
    // Nine adjacent slots, 325 to 333, are filed under the first one's type. They are the CSRF,
    // initial-session, session-request, session-response, maintenance-request, app-cid,
    // HTTP-logging, proxy-authentication and request-metrics interceptors. They come from several
    // packages but must stay adjacent in the array for this Range to cover them, so a new
    // interceptor goes inside this run with the count raised.
    map.put(OGScsrfInterceptorMagnetFactory.getType(), new Range(325, 9, ""));
    // 334 = 325 + 9. RequestInterceptorRegistryMagnetFactory sits directly after the interceptors.
    map.put(RequestInterceptorRegistryMagnetFactory.getType(), new Range(334, 1, ""));
    map.put(AppCidStorageMagnetFactory.getType(), new Range(335, 1, ""));
    map.put(RemoveAppCidUseCaseMagnetFactory.getType(), new Range(336, 1, ""));
    map.put(StaticProvisionKtProvideConfigEnvironmentCustomizationMagnetFactory.getType(), new Range(337, 1, ""));
    map.put(StaticProvisionKtProvideRequestManagerContextCredentialHolderSchedulerProviderMagnetFactory.getType(), new Range(338, 1, ""));
    map.put(RequestMetricsMagnetFactory.getType(), new Range(339, 1, ""));
    map.put(StaticProvisionKtProvideRequestHelperContextConfigParserCacheRequestManagerEnvironmentCustomizationMagnetFactory.getType(), new Range(340, 1, ""));
    map.put(VaultHandlerClearUseCaseMagnetFactory.getType(), new Range(341, 1, ""));
    // Slot 342 carries a named classifier, while VaultHandlerClearUseCaseMagnetFactory at 341 has
    // an empty one.
    map.put(VaultHandlerHolderMagnetFactory.getType(), new Range(342, 1, "VAULT_HANDLER_HOLDER"));
    // Slots 343 to 349 are the onboarding factories.
    map.put(DefaultAcceptLocalFilesViewModelMagnetFactory.getType(), new Range(343, 1, ""));
    map.put(PersistanceUseCaseMagnetFactory.getType(), new Range(344, 1, ""));
    map.put(CheckUserStatusUseCaseMagnetFactory.getType(), new Range(345, 1, ""));
    map.put(LoginUseCaseMagnetFactory.getType(), new Range(346, 1, ""));
    map.put(MapLoginErrorUseCaseMagnetFactory.getType(), new Range(347, 1, ""));
    map.put(DefaultLoginViewModelMagnetFactory.getType(), new Range(348, 1, ""));
    map.put(RegisterViewModelImplMagnetFactory.getType(), new Range(349, 1, ""));
    // Slots 350 to 358 are plan sign-up factories. The two questionnaire view models at 355 and
    // 356 are filed in their own block.
    map.put(CheckPoliceUseCaseImplMagnetFactory.getType(), new Range(350, 1, ""));
    map.put(PlanSignUpUseCaseMagnetFactory.getType(), new Range(351, 1, ""));
    map.put(CheckOpenQuestionnaireUseCaseImplMagnetFactory.getType(), new Range(352, 1, ""));
    map.put(CreateQuestionnaireScreenUseCaseMagnetFactory.getType(), new Range(353, 1, ""));
    // Slot 354 is followed here by 357, because 355 and 356 are the questionnaire pair.
    map.put(PlanSignUpViewModelImplMagnetFactory.getType(), new Range(354, 1, ""));
    map.put(SignUpValidViewModelImplMagnetFactory.getType(), new Range(357, 1, ""));
    map.put(PlanSignUpStatusCheckViewModelImplMagnetFactory.getType(), new Range(358, 1, ""));
    map.put(FormatPointsOrAmountUseCaseImplMagnetFactory.getType(), new Range(359, 1, ""));
    // Slots 360 to 379 are the qrcodepartner factories. Its state and effect providers are spread
    // across the two large nested blocks.
    map.put(PartnerListDownloadManagerMagnetFactory.getType(), new Range(360, 1, ""));
    map.put(PartnerPreferencesMagnetFactory.getType(), new Range(361, 1, ""));
    map.put(PartnerContainerViewModelImplMagnetFactory.getType(), new Range(362, 1, ""));
    map.put(BitmapFromVectorConverterMagnetFactory.getType(), new Range(363, 1, ""));
    map.put(DefaultPartnerMapViewModelMagnetFactory.getType(), new Range(364, 1, ""));
    map.put(PartnerSheetContentViewModelImplMagnetFactory.getType(), new Range(365, 1, ""));
    map.put(PartnerDetailsViewModelImplMagnetFactory.getType(), new Range(366, 1, ""));
    map.put(PartnerListAdapterMagnetFactory.getType(), new Range(367, 1, ""));
    map.put(PartnerListViewModelImplMagnetFactory.getType(), new Range(368, 1, ""));
    map.put(PartnerSearchViewModelImplMagnetFactory.getType(), new Range(369, 1, ""));
    map.put(DistanceRendererMagnetFactory.getType(), new Range(370, 1, ""));
    map.put(AllPartnersBoundsUseCaseMagnetFactory.getType(), new Range(371, 1, ""));
    map.put(FetchAllPartnerUseCaseMagnetFactory.getType(), new Range(372, 1, ""));
    map.put(FilterPartnersWithLocationUseCaseMagnetFactory.getType(), new Range(373, 1, ""));
    map.put(GetLatestLocationUseCaseMagnetFactory.getType(), new Range(374, 1, ""));
    map.put(MergePartnerUseCaseMagnetFactory.getType(), new Range(375, 1, ""));
    map.put(ProvideFilteredPartnersUseCaseMagnetFactory.getType(), new Range(376, 1, ""));
    map.put(SearchPartnersUseCaseMagnetFactory.getType(), new Range(377, 1, ""));
    map.put(LogoDiskCacheOpenerMagnetFactory.getType(), new Range(378, 1, ""));
    map.put(PartnerLogoRequestHandlerMagnetFactory.getType(), new Range(379, 1, ""));
    // Slots 380 to 385 are the QR code scanner factories.
    map.put(CreateAndSendQrCodeNachweisMagnetFactory.getType(), new Range(380, 1, ""));
    map.put(OfflineWithoutCacheUseCaseMagnetFactory.getType(), new Range(381, 1, ""));
    map.put(QRCodeValidateUseCaseMagnetFactory.getType(), new Range(382, 1, ""));
    map.put(ScanQRcodeContentViewModelImplMagnetFactory.getType(), new Range(383, 1, ""));
    map.put(MapNachweisNumericStatusUseCaseMagnetFactory.getType(), new Range(384, 1, ""));
    map.put(QrCodeBackendErrorMapUseCaseMagnetFactory.getType(), new Range(385, 1, ""));
    map.put(RatingsManagerMagnetFactory.getType(), new Range(386, 1, ""));
    map.put(DefaultRatingsViewModelMagnetFactory.getType(), new Range(387, 1, ""));
    // Slots 388 to 403 are sixteen repositories from one package, each with its own key.
    map.put(ActivationCodeStatusRepositoryMagnetFactory.getType(), new Range(388, 1, ""));
    map.put(BankAccountRepositoryMagnetFactory.getType(), new Range(389, 1, ""));
    map.put(FeedbackRepositoryMagnetFactory.getType(), new Range(390, 1, ""));
    map.put(FitnessNachweiseRepositoryMagnetFactory.getType(), new Range(391, 1, ""));
    map.put(MassnahmeRepositoryImplMagnetFactory.getType(), new Range(392, 1, ""));
    map.put(MassnahmenKategorieRepositoryImplMagnetFactory.getType(), new Range(393, 1, ""));
    map.put(NachweisRepositoryImplMagnetFactory.getType(), new Range(394, 1, ""));
    map.put(PartnerLogoRepositoryMagnetFactory.getType(), new Range(395, 1, ""));
    map.put(PartnerRepositoryMagnetFactory.getType(), new Range(396, 1, ""));
    map.put(PoliceRepositoryMagnetFactory.getType(), new Range(397, 1, ""));
    map.put(StatusInfoRepositoryImplMagnetFactory.getType(), new Range(398, 1, ""));
    map.put(StatusLevelRepositoryImplMagnetFactory.getType(), new Range(399, 1, ""));
    map.put(StatusRepositoryMagnetFactory.getType(), new Range(400, 1, ""));
    map.put(TarifRepositoryMagnetFactory.getType(), new Range(401, 1, ""));
    map.put(TransaktionRepositoryMagnetFactory.getType(), new Range(402, 1, ""));
    map.put(VersicherterRepositoryImplMagnetFactory.getType(), new Range(403, 1, ""));
    // Slots 404 to 407 are the service termination factories.
    map.put(CalculateTerminationStatusUseCaseImplMagnetFactory.getType(), new Range(404, 1, ""));
    map.put(TerminationServiceUseCaseImplMagnetFactory.getType(), new Range(405, 1, ""));
    map.put(ServiceTerminationViewModelImplMagnetFactory.getType(), new Range(406, 1, ""));
    map.put(TerminationConfirmationViewModelImplMagnetFactory.getType(), new Range(407, 1, ""));
    // Slots 408 to 412 are the status level factories, including three adapters at 409 to 411.
    map.put(GetStatusLevelUseCaseImplMagnetFactory.getType(), new Range(408, 1, ""));
    map.put(StatusLevelAdapterMagnetFactory.getType(), new Range(409, 1, ""));
    map.put(StatusLevelFooterAdapterMagnetFactory.getType(), new Range(410, 1, ""));
    map.put(StatusLevelHeaderAdapterMagnetFactory.getType(), new Range(411, 1, ""));
    map.put(StatusLevelViewModelImplMagnetFactory.getType(), new Range(412, 1, ""));
    // Slots 413 to 415 are the tax id factories.
    map.put(TaxIdUseCaseImplMagnetFactory.getType(), new Range(413, 1, ""));
    map.put(TaxIdValidatorMagnetFactory.getType(), new Range(414, 1, ""));
    map.put(TaxIdViewModelImplMagnetFactory.getType(), new Range(415, 1, ""));
    // Slots 416 to 419 are the terms-of-service factories.
    map.put(DefaultAcceptFileUseCaseMagnetFactory.getType(), new Range(416, 1, ""));
    map.put(AcceptableFileRepositoryMagnetFactory.getType(), new Range(417, 1, ""));
    map.put(DefaultGetUnacceptedFileUseCaseMagnetFactory.getType(), new Range(418, 1, ""));
    map.put(DefaultTermsOfServiceViewModelMagnetFactory.getType(), new Range(419, 1, ""));
    // Slots 420 to 434 are the fitness auto-poster factories, and its reset callback is at 136 in
    // the callback run.
    map.put(FitnessAutoPosterNotificationsMagnetFactory.getType(), new Range(420, 1, ""));
    map.put(FitnessAutoPosterPreferencesMagnetFactory.getType(), new Range(421, 1, ""));
    map.put(FitnessAutoPosterUseCaseMagnetFactory.getType(), new Range(422, 1, ""));
    map.put(ManualFitnessProvidedUseCaseMagnetFactory.getType(), new Range(423, 1, ""));
    map.put(CreateFitnessTipNewsUseCaseMagnetFactory.getType(), new Range(424, 1, ""));
    map.put(CreateMonthLimitNewsUseCaseMagnetFactory.getType(), new Range(425, 1, ""));
    map.put(CalculateLastUpdateTimeUseCaseMagnetFactory.getType(), new Range(426, 1, ""));
    map.put(ExplainTrackerErrorUseCaseMagnetFactory.getType(), new Range(427, 1, ""));
    map.put(FilterFitnessNachweisePerDayUseCaseMagnetFactory.getType(), new Range(428, 1, ""));
    map.put(GetAutoPosterDataUseCaseMagnetFactory.getType(), new Range(429, 1, ""));
    map.put(ShouldRunAutoPosterUseCaseMagnetFactory.getType(), new Range(430, 1, ""));
    map.put(ValidateAndPostFitnessNachweisUseCaseImplMagnetFactory.getType(), new Range(431, 1, ""));
    map.put(CheckNachweisCountUseCaseFactoryMagnetFactory.getType(), new Range(432, 1, ""));
    map.put(CreateAndSendFitnessNachweisUseCaseFactoryMagnetFactory.getType(), new Range(433, 1, ""));
    map.put(ValidateAndPostFitnessNachweisUseCaseFactoryMagnetFactory.getType(), new Range(434, 1, ""));
    // Slot 435 is GarlerexFitnessTrackerMagnetFactory. The tracker common and manager factories
    // follow at 436 to 444, with 441 and 442 filed in the migration block.
    map.put(GarlerexFitnessTrackerMagnetFactory.getType(), new Range(435, 1, ""));
    map.put(StaticProvisionKtProvideFitnessValidatorCustomizationMagnetFactory.getType(), new Range(436, 1, ""));
    map.put(FitnessConnectionLostHandlerMagnetFactory.getType(), new Range(437, 1, ""));
    map.put(DefaultFitnessTrackerManagerMagnetFactory.getType(), new Range(438, 1, ""));
    map.put(FitnessTrackerPreferencesImplMagnetFactory.getType(), new Range(439, 1, ""));
    // Slot 440 is followed here by 443, because 441 and 442 are the migration pair.
    map.put(FindTrackerForMigrationUseCaseMagnetFactory.getType(), new Range(440, 1, ""));
    map.put(GarlerexMigrationManagerMagnetFactory.getType(), new Range(443, 1, ""));
    map.put(CreateFitnessActivationNewsUseCaseMagnetFactory.getType(), new Range(444, 1, ""));
    // Slots 445 to 464 are the remaining garlerex factories.
    map.put(GarlerexCoreConnectorImplMagnetFactory.getType(), new Range(445, 1, ""));
    map.put(GarlerexErrorHandlerMagnetFactory.getType(), new Range(446, 1, ""));
    map.put(CheckGoogleFitPermissionsUseCaseImplMagnetFactory.getType(), new Range(447, 1, ""));
    map.put(GoogleFitConnectionMagnetFactory.getType(), new Range(448, 1, ""));
    map.put(GoogleFitConnectionFactoryMagnetFactory.getType(), new Range(449, 1, ""));
    map.put(GarlerexGoogleFitFitnessTrackerMagnetFactory.getType(), new Range(450, 1, ""));
    map.put(StringConverterFactoryMagnetFactory.getType(), new Range(451, 1, ""));
    map.put(GarlerexDataSourceKtProvideDataSourceMagnetFactory.getType(), new Range(452, 1, ""));
    map.put(GarlerexRepositoryMagnetFactory.getType(), new Range(453, 1, ""));
    map.put(ShealthConnectionMagnetFactory.getType(), new Range(454, 1, ""));
    map.put(ShealthFitnessTrackerMagnetFactory.getType(), new Range(455, 1, ""));
    // Slot 456 is the last single-slot garlerex entry before the pair at 457 and 458.
    map.put(GarlerexViewModelImplMagnetFactory.getType(), new Range(456, 1, ""));
    // Slots 457 and 458 share the classifier "GO_TO_CONNECT_GARLEREX_FOR_RESULT" but are two
    // different use-case types that come from the same source. Each one therefore gets its own
    // outer key.
    map.put(GoToConnectGarlerexForResultUseCaseGoBackWithResultUseCaseMagnetFactory.getType(), new Range(457, 1, "GO_TO_CONNECT_GARLEREX_FOR_RESULT"));
    // Slots 457 and 458 are adjacent, yet they are two Ranges of count 1 rather than one Range of
    // count 2, because each is filed under a different type key.
    map.put(GoToConnectGarlerexForResultUseCaseGoToScreenForResultUseCaseMagnetFactory.getType(), new Range(458, 1, "GO_TO_CONNECT_GARLEREX_FOR_RESULT"));
    // Slots 459 to 464 are the garlerex use cases, mapper and validator.
    map.put(GarlerexCoreConnectionUseCaseMagnetFactory.getType(), new Range(459, 1, ""));
    map.put(CredentialsUseCaseMagnetFactory.getType(), new Range(460, 1, ""));
    map.put(FetchGarlerexDataUseCaseMagnetFactory.getType(), new Range(461, 1, ""));
    map.put(SplitDaterangeUseCaseMagnetFactory.getType(), new Range(462, 1, ""));
    map.put(GarlerexMapperMagnetFactory.getType(), new Range(463, 1, ""));
    map.put(GarlerexValidatorMagnetFactory.getType(), new Range(464, 1, ""));
    // Slot 465 carries a named classifier, while CreateBonusActivitiesPagerUseCaseMagnetFactory at
    // 108 has an empty one.
    map.put(StaticProvistionKtProvidePagingDataObservableCreateBonusActivitiesPagerUseCaseCreateBonusItemsDataSourceUseCaseMagnetFactory.getType(), new Range(465, 1, "BONUS_ACCOUNT_PAGING_DATA_OBSERVABLE"));
    // Slot 466 is the delay provider for the plan sign-up status check, whose retry counter
    // subject is slot 518.
    map.put(PlanSignUpStatusCheckViewModelKtCreateDelaySecondsItemMagnetFactory.getType(), new Range(466, 1, "RETRY_DELAY_SECONDS"));
    // Slot 467 is the last flat entry before the 113 slots, 468 to 580, that are filed in the
    // state and effect blocks.
    map.put(StaticProvisionKtProvideCompositeDisposableMagnetFactory.getType(), new Range(467, 1, ""));
    // Slot 581 is the first flat entry after the effect block.
    map.put(LogoDiskCacheOpenerKtProvidePartnerCacheFolderApplicationMagnetFactory.getType(), new Range(581, 1, "PARTNER_LOGO_CACHE_FILE"));
    // Slot 582 keeps its classifier in flat form, like slot 584 two lines down.
    map.put(StaticProvisionKtProvideUserAgentHeaderEnvironmentContextMagnetFactory.getType(), new Range(582, 1, "USER_AGENT_HEADER"));
    // Slots 583 and 585 have empty classifiers, and 584 has a named one.
    map.put(StaticProvisionKtProvideCookieManagerMagnetFactory.getType(), new Range(583, 1, ""));
    map.put(StaticProvisionKtProvideGermanDateOnlyFormatterMagnetFactory.getType(), new Range(584, 1, "GERMAN_DATE_ONLY_FORMATTER"));
    map.put(StaticProvisionKtProvideSecureRandomMagnetFactory.getType(), new Range(585, 1, ""));
    // Two adjacent slots, 586 and 587, hold ActivityLifecycleLoggerMagnetFactory and
    // FragmentLifecycleCallbackRegistrationMagnetFactory under the first one's type. The next slot
    // is 588 = 586 + 2.
    map.put(ActivityLifecycleLoggerMagnetFactory.getType(), new Range(586, 2, ""));
    // Slot 588 is AppExtensionDelegateMagnetFactory, the only factory imported from the dorreren
    // package.
    map.put(AppExtensionDelegateMagnetFactory.getType(), new Range(588, 1, ""));
    // Slot 589 is the last flat entry, and 590 and 591 are the retrofit pair in their own block.
    map.put(StaticProvisionKtProvideCookieJarMagnetFactory.getType(), new Range(589, 1, ""));
    // The outer map receives 412 puts: 12 nested blocks plus 400 flat entries. Capacity 789 rounds
    // up to 1024 buckets with a resize threshold of 768, so it never rehashes during this method.
    // Both arguments are handed over as built, and this method does not touch them afterwards.
    instanceManager.register(instanceFactories, map);
  }
}
