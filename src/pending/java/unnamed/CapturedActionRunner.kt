/*
 * Dispatches one of the actions numbered 0 through 107, chosen by id, on the two values captured
 * at construction, so one RxJava Action type serves many small callbacks. run() casts first and
 * second to the types the chosen branch needs. Most branches then push a state or a one-off effect
 * into a view model's subjects, or write its current state into a Bundle. Other branches delete
 * cached files, clear app-code char arrays, or update stored preferences. A mismatched id and
 * value pair fails only when run() executes, with a ClassCastException, and some branches toggle
 * or count, so running one instance twice is not the same as running it once.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.paging.CombinedLoadStates
import com.google.android.gms.maps.model.LatLngBounds
import de.torvonia.common.bundle.BundleService
import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.ActivityValidationResult
import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.activities.PostAttestationUseCaseImpl
import de.torvonia.ma.abp.activities.SelectedActivityCategory
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewEffect
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.activities.ui.details.`ActivityDetailsViewModelImpl$actionCheckNavigateAwayInterception$1`
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewState
import de.torvonia.ma.abp.activities.ui.details.usecase.GenerateActivityDetailsUIContentUseCaseImpl
import de.torvonia.ma.abp.activities.ui.details.usecase.UIContent
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewModelImpl
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModelImpl
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewState
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewEffect
import de.torvonia.ma.abp.activities.ui.review.`ActivityReviewViewModelImpl$actionCheckNavigateAwayInterception$1`
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewViewState
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewAction
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewModelImpl
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardViewState
import de.torvonia.ma.abp.activities.usecase.GenerateFrequencyDescriptionForUseCaseImpl
import de.torvonia.ma.abp.app.code.AppCodeSecurityResult
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewAction
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewEffect
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewAction
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewEffect
import de.torvonia.ma.abp.app.code.ui.codedefine.DefaultAppCodeDefinitionViewModel
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewEffect
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModel
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.ui.globaldialog.`DefaultUserStateChangedModel$handleUserBlockedOrPasswordChanged$1`
import de.torvonia.ma.abp.app.ui.globaldialog.`DefaultUserStateChangedModel$handleUserBlockedOrPasswordChanged$2`
import de.torvonia.ma.abp.app.ui.globaldialog.UserStateChangedEffect
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewModelImpl
import de.torvonia.ma.abp.bankselection.bankselection.`BankSelectionViewModelImpl$handleInitState$2`
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewState
import de.torvonia.ma.abp.bankselection.bankselection.viewmodel.BankConnectionVM
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewEffect
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModelImpl
import de.torvonia.ma.abp.bankselection.selectedbankview.`SelectedBankViewModelImpl$handleRestoreState$1`
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.`BiometricAppCodeAuthenticationUseCaseImpl$handleBiometricEncryption$2`
import de.torvonia.ma.abp.biometric.ui.DefaultBiometricViewModel
import de.torvonia.ma.abp.bonusaccount.ui.details.BonusActivityDetailsState
import de.torvonia.ma.abp.bonusaccount.ui.details.BonusActivityDetailsViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.filter.BonusCategoryTile
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.filter.PeriodOfTimeTile
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewEffect
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewState
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewState
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardViewAction
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardViewState
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutState
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.PayoutAmountViewState
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewState
import de.torvonia.ma.abp.chooseinsurer.ui.DefaultChooseInsurerViewModel
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.banner.BannerViewModelImpl
import de.torvonia.ma.abp.core.android.ui.banner.BannerViewState
import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewEffect
import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelImpl
import de.torvonia.ma.abp.core.android.ui.webview.clear
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import de.torvonia.ma.abp.core.android.utils.UriInteractorImpl
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.dashboard.DashboardDto
import de.torvonia.ma.abp.dashboard.ui.DashboardViewEffect
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelImpl
import de.torvonia.ma.abp.dashboard.ui.`DashboardViewModelImpl$actionRestoreInstanceState$1`
import de.torvonia.ma.abp.dashboard.ui.`DashboardViewModelImpl$updateDashboardFrom$1`
import de.torvonia.ma.abp.dashboard.ui.DashboardViewState
import de.torvonia.ma.abp.dashboard.ui.viewmodel.LastActivityVM
import de.torvonia.ma.abp.dashboard.usecase.FitnessActivitySubmissionPopupDto
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewEffect
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelImpl
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewState
import de.torvonia.ma.abp.selrira.ui.activatedevice.DefaultActivateDeviceViewModel
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.CodeSentByOgsViewEffect
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.DefaultCodeSentByOgsViewModel
import de.torvonia.ma.abp.news.ui.details.NewsDetailsViewModelImpl
import de.torvonia.ma.abp.news.ui.details.NewsDetailsViewState
import de.torvonia.ma.abp.news.ui.details.calculateStatusLevelProgress
import de.torvonia.ma.abp.news.ui.details.formatAmountWithUnit
import de.torvonia.ma.abp.news.ui.overview.NewsViewEffect
import de.torvonia.ma.abp.news.ui.overview.NewsViewModelImpl
import de.torvonia.ma.abp.news.ui.overview.NewsViewState
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.onboarding.login.LoginResult
import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModel
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewEffect
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewState
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewEffect
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.statuscheck.`PlanSignUpStatusCheckViewModelImpl$onErrorLoadingPoliceStatus$1`
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckViewState
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.qrcodepartner.ui.PartnerContainerViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.PartnerScreenInstanceState
import de.torvonia.ma.abp.qrcodepartner.ui.map.DefaultPartnerMapViewModel
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListItemVM
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState
import de.torvonia.ma.abp.ratings.RatingsData
import de.torvonia.ma.abp.ratings.UserDecision
import de.torvonia.ma.abp.ratings.ui.DefaultRatingsViewModel
import de.torvonia.ma.abp.servicetermination.ui.`ServiceTerminationViewModelImpl$calculateTerminationStatus$1`
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewState
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelImpl
import de.torvonia.ma.abp.taxid.ui.`TaxIdViewModelImpl$actionRestoreState$1`
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState
import de.torvonia.ma.abp.tos.ui.DefaultTermsOfServiceViewModel
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterNotifications
import de.torvonia.ma.abp.tracker.common.ExplainedErrorException
import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import de.torvonia.ma.abp.tracker.manager.migration.GarlerexMigrationManager
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewEffect
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelImpl
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewState
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoToConnectGarlerexForResultUseCase
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GarlerexWebViewResult
import io.reactivex.functions.Action
import java.io.File
import java.util.Calendar
import timber.log.Timber

/**
 * Runs one of the view model actions selected by [id] on the two captured values.
 */
class CapturedActionRunner(val id: Int, val first: Any?, val second: Any?) : Action {
    /**
     * Branches that read a subject's value get it at the moment run() is called, not when the
     * runner was created. Nothing is returned, and any exception thrown here propagates to the
     * caller of the Action.
     */
    override fun run() {
        when (id) {
            0 -> {
                // Deletes the directory bundles/<second> under the app's files directory, with
                // second used as a relative path: for second "abc" that is filesDir/bundles/abc
                // and everything below it. The Boolean result of deleteRecursively is ignored, so
                // a partial failure is silent.
                val filesDir = (first as BundleService).context.filesDir
                File(filesDir, "bundles" + File.separator + (second as String)).deleteRecursively()
            }
            1 -> {
                // A null uri leaves nothing to remove, and the branch ends without touching the
                // cache.
                val uri = second as Uri?
                if (uri != null) {
                    val uriInteractor = (first as PostAttestationUseCaseImpl).uriInteractor as UriInteractorImpl
                    val cacheDir = uriInteractor.context.cacheDir
                    // Only the uri's last path segment is used, so the file is looked up directly
                    // in cacheDir: a uri ending in /shots/photo.jpg maps to cacheDir/photo.jpg. A
                    // uri with no path segments makes error() throw IllegalStateException.
                    val file = File(cacheDir, uri.lastPathSegment ?: error("no existing path"))
                    // A file that is already gone is skipped, and the result of delete() is not
                    // checked.
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
            2 -> {
                // first is the navigate-away callback object. Its `this$0` holds the subjects
                // updated here, and its `$navAwayDirection` supplies the direction to remember.
                val callback = first as `ActivityDetailsViewModelImpl$actionCheckNavigateAwayInterception$1`
                // The state that carries the pending direction is published before the dialog
                // effect. A subscriber that reacts to the dialog can therefore already read that
                // direction from stateSubject's latest value.
                callback.`this$0`.stateSubject.onNext(
                    (second as ActivityDetailsViewState).copy(navigationDirection = callback.`$navAwayDirection`)
                )
                callback.`this$0`.effectSubject.onNext(ActivityDetailsViewEffect.ShowDeleteActivityInformationDialog)
            }
            3 -> {
                // Builds the details content for the activity in second using helpers of the view
                // model's content use case, then publishes a fresh state around it.
                val viewModel = first as ActivityDetailsViewModelImpl
                val activity = second as ActivityDto.Activity
                val useCase = viewModel.generateActivityDetailsUIContentUseCase as GenerateActivityDetailsUIContentUseCaseImpl
                val dateDescription = useCase.getDateDescription(activity)
                // Age bounds are shown only when they limit anything: ageFrom counts only above 1,
                // and ageTo only below 999. For example, 18 and 999 keep just 18 and give
                // act_age_from with 18; 1 and 999 keep neither and give act_age_all; 18 and 65
                // give act_age_from_to with both. Values pass through toInt() as format arguments.
                val ageFrom = activity.ageFrom?.takeIf { it > 1 }
                val ageTo = activity.ageTo?.takeIf { it < 999 }
                val ageText = if (ageFrom != null && ageTo != null) {
                    useCase.resources.getString(R.string.act_age_from_to, ageFrom.toInt(), ageTo.toInt())
                } else if (ageFrom != null) {
                    useCase.resources.getString(R.string.act_age_from, ageFrom.toInt())
                } else if (ageTo != null) {
                    useCase.resources.getString(R.string.act_age_until, ageTo.toInt())
                } else {
                    useCase.resources.getString(R.string.act_age_all)
                }
                // Gender text is picked by enum ordinal, so the mapping follows the declaration
                // order of the gender enum: 0 gives the men text, 1 the women text and 2 the all
                // text. Reordering or adding constants changes the text shown or reaches
                // NoWhenBranchMatchedException.
                val genderText = when (activity.gender.ordinal) {
                    0 -> useCase.resources.getString(R.string.act_gender_man_text)
                    1 -> useCase.resources.getString(R.string.act_gender_woman_text)
                    2 -> useCase.resources.getString(R.string.act_gender_all_text)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The use cases are cast to their concrete implementations to reach these helpers.
                // Any other injected implementation makes this branch throw ClassCastException.
                val frequencyDescription = (useCase.generateFrequencyDescriptionUseCase as GenerateFrequencyDescriptionForUseCaseImpl)
                    .getFrequencyDescription(activity.frequencyOfExecution, activity.maxSubmissionsCalendarMonth, activity.isRequiredOnce)
                val iconResId = activity.category.iconResId
                // Points reward and amount are formatted together, and the result is turned into a
                // plain string with toString().
                val pointsOrAmount = (useCase.formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl)
                    .getFormattedPointsAndAmountWithUnit(activity.pointsReward, activity.amount).toString()
                // UIContent is filled by position, so the argument order must match its
                // constructor. Its last two arguments are always null here.
                val content = UIContent(
                    dateDescription, ageText, genderText, frequencyDescription, pointsOrAmount,
                    iconResId, activity.activityName, activity.activityDescription, activity.isPictureRequired,
                    activity.isFreeTextRequired, activity.freeTextPlaceholder, null, null
                )
                // A brand-new state is published instead of a copy. Only the activity and its
                // content come from this branch, and every other field of an earlier state is
                // replaced by the fixed null and false values given here.
                viewModel.stateSubject.onNext(
                    ActivityDetailsViewState(null, null, null, activity, content, false, null, false, false, false)
                )
            }
            4 -> {
                val viewModel = first as ActivityDetailsViewModelImpl
                val state = second as ActivityDetailsViewState
                val processedPhoto = state.processedPhoto
                if (processedPhoto == null) {
                    viewModel.stateSubject.onNext(state)
                } else {
                    viewModel.stateSubject.onNext(state.copy(processedPhoto = processedPhoto))
                }
            }
            // Saves the current details state in the Bundle under INSTANCE_STATE. When
            // stateSubject has no value yet, null is stored instead of failing, unlike the
            // checkNotNull variants further down.
            5 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as ActivityDetailsViewModelImpl).stateSubject.value)
            6 -> {
                val viewModel = first as ActivityDetailsViewModelImpl
                val result = second as ActivityValidationResult
                // Maps each validation outcome to feedback. ConditionFulfilled changes nothing,
                // and DateValidationSuccess stores the checked date in state. User and photo
                // problems become error banners, while submission limits become alert dialogs
                // whose text is resolved now from the view model's resources. A result type not
                // listed here falls through without any effect.
                if (result is ActivityValidationResult.ConditionFulfilled) {
                    // nothing to report
                } else if (result is ActivityValidationResult.DateValidationSuccess) {
                    // requireNotNull throws IllegalArgumentException if a date arrives before any
                    // state was published.
                    val state = requireNotNull(viewModel.stateSubject.value)
                    viewModel.stateSubject.onNext(state.copy(date = result.date))
                } else if (result is ActivityValidationResult.OnlyMen) {
                    viewModel.publishErrorBannerWithText(R.string.act_error_user_is_female_text)
                } else if (result is ActivityValidationResult.OnlyWomen) {
                    viewModel.publishErrorBannerWithText(R.string.act_error_user_is_male_text)
                } else if (result is ActivityValidationResult.TooOld) {
                    // The age carried by the result is the format argument of the banner text;
                    // TooYoung below does the same.
                    viewModel.publishErrorBannerWithText(R.string.act_error_old_user_text, result.age)
                } else if (result is ActivityValidationResult.TooYoung) {
                    viewModel.publishErrorBannerWithText(R.string.act_error_young_user_text, result.age)
                } else if (result is ActivityValidationResult.Unknown) {
                    viewModel.publishErrorBannerWithText(R.string.act_error_unknown_errorcode_text)
                } else if (result is ActivityValidationResult.ActivitySubmissionOffOrOffline) {
                    viewModel.publishErrorBannerWithText(R.string.act_error_backend_failure_text)
                } else if (result is ActivityValidationResult.PictureTooSmall) {
                    viewModel.publishErrorBannerWithText(R.string.act_error_small_photo_text, 300, 300)
                } else if (result is ActivityValidationResult.PictureNotInSupportedFormat) {
                    viewModel.publishErrorBannerWithText(R.string.act_error_image_load_failure_text)
                } else if (result is ActivityValidationResult.ActivityCheckOrSubmissionError) {
                    viewModel.effectSubject.onNext(ActivityDetailsViewEffect.DisplayGeneralErrorPopup(1041))
                } else if (result is ActivityValidationResult.ActivityAlreadySubmitted) {
                    viewModel.effectSubject.onNext(
                        ActivityDetailsViewEffect.ShowErrorAlertDialog(
                            viewModel.resources.getString(R.string.act_error_activity_already_submitted_text)
                        )
                    )
                } else if (result is ActivityValidationResult.MaxActivityInDay) {
                    viewModel.effectSubject.onNext(
                        ActivityDetailsViewEffect.ShowErrorAlertDialog(
                            viewModel.resources.getString(R.string.act_error_max_activity_day_message_text)
                        )
                    )
                } else if (result is ActivityValidationResult.MaxSomeActivitiesInMonth) {
                    viewModel.effectSubject.onNext(
                        ActivityDetailsViewEffect.ShowErrorAlertDialog(
                            viewModel.resources.getString(R.string.act_error_max_some_activities_month_message_text)
                        )
                    )
                } else if (result is ActivityValidationResult.MaxOneActivityInYear) {
                    viewModel.effectSubject.onNext(
                        ActivityDetailsViewEffect.ShowErrorAlertDialog(
                            viewModel.resources.getString(R.string.act_error_max_one_activity_year_message_text)
                        )
                    )
                } else if (result is ActivityValidationResult.MaxSomeActivitiesInYear) {
                    viewModel.effectSubject.onNext(
                        ActivityDetailsViewEffect.ShowErrorAlertDialog(
                            viewModel.resources.getString(R.string.act_error_max_some_activities_year_message_text)
                        )
                    )
                } else if (result is ActivityValidationResult.MaxOneActivityInYears) {
                    // Unlike the other limit dialogs, this text takes the result's years value as
                    // a format argument.
                    viewModel.effectSubject.onNext(
                        ActivityDetailsViewEffect.ShowErrorAlertDialog(
                            viewModel.resources.getString(
                                R.string.act_error_max_one_activity_in_some_years_message_text,
                                result.years
                            )
                        )
                    )
                } else if (result is ActivityValidationResult.DateOutsideOfSubmissionPeriod) {
                    viewModel.effectSubject.onNext(
                        ActivityDetailsViewEffect.ShowErrorAlertDialog(
                            viewModel.resources.getString(R.string.act_error_date_outside_of_submission_period)
                        )
                    )
                }
            }
            7 -> {
                val viewModel = first as FilterActivitiesViewModelImpl
                // Replaces only selectedGender in the filter provision state. checkNotNull throws
                // IllegalStateException when the subject holds nothing yet.
                val state = checkNotNull(viewModel.filterActivitiesProvisionSubject.value)
                viewModel.filterActivitiesProvisionSubject.onNext(state.copy(selectedGender = second as ActivityDto.Gender))
            }
            8 -> {
                val viewModel = first as FilterActivitiesViewModelImpl
                val tile = second as CategoryTile
                val category = SelectedActivityCategory(tile.category, tile.title)
                val state = checkNotNull(viewModel.filterActivitiesProvisionSubject.value)
                // Tapping a category toggles it in a mutable copy of the selection, decided by
                // SelectedActivityCategory's equals on the pair built from the tile. With {A}
                // selected, tapping A gives {} and tapping B gives {A, B}. The set inside the old
                // state is not modified.
                val categories = state.selectedActivityCategories.toMutableSet()
                if (categories.contains(category)) {
                    categories.remove(category)
                } else {
                    categories.add(category)
                }
                viewModel.filterActivitiesProvisionSubject.onNext(state.copy(selectedActivityCategories = categories))
            }
            9 -> {
                val viewModel = first as ActivitiesOverviewViewModelImpl
                val state = second as ActivitiesOverviewViewState
                // Restoring pushes the whole overview state first, then the filter selection
                // stored inside it, so both subjects start from the same saved values.
                viewModel.stateSubject.onNext(state)
                viewModel.filterActivitiesProvisionSubject.onNext(state.filterActivitiesSelectionState)
            }
            // Saves the overview state, including its filter selection, under INSTANCE_STATE. If
            // there is no state, null is written.
            10 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as ActivitiesOverviewViewModelImpl).stateSubject.value)
            // second becomes the text of a clue-type global banner tagged MeasureLimitClue.
            11 -> (first as ActivitiesOverviewViewModelImpl).globalBannerSubject.onNext(
                BannerEvent.ActivateBanner(second as String, BannerType.Clue(), BannerEventType.MeasureLimitClue)
            )
            12 -> {
                val callback = first as `ActivityReviewViewModelImpl$actionCheckNavigateAwayInterception$1`
                val state = second as ActivityReviewViewState
                // Builds a new review state from the given state's reviewDto and uiContent plus
                // the callback's `$navAwayDirection`, then asks for the delete-information dialog.
                // The order is state first, then effect, as in branch 2.
                callback.`this$0`.stateSubject.onNext(
                    ActivityReviewViewState(state.reviewDto, state.uiContent, callback.`$navAwayDirection`)
                )
                callback.`this$0`.effectSubject.onNext(ActivityReviewViewEffect.ShowDeleteActivityInformationDialogView)
            }
            13 -> {
                val viewModel = first as ActivityRewardViewModelImpl
                val action = second as ActivityRewardViewAction.Init
                // The reward text comes from the insurer customization, where the first
                // massnahmeRewards entry whose massnahmeId matches the review wins. With no
                // customization, no list or no match, header and text fall back to empty strings.
                val reward = viewModel.customization.loadInsurerCustomization()?.massnahmeRewards
                    ?.firstOrNull { it.massnahmeId == action.reviewDto.massnahmeId }
                val pointsOrAmount = (viewModel.pointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl)
                    .getFormattedPointsAndAmountWithUnit(action.reviewDto.pointsReward, action.reviewDto.amountReward).toString()
                viewModel.stateSubject.onNext(
                    ActivityRewardViewState(
                        action.reviewDto.activityType,
                        pointsOrAmount,
                        reward?.rewardHeader ?: "",
                        reward?.rewardText ?: ""
                    )
                )
            }
            // The CharArray itself travels inside the effect, so it is not cleared in this branch.
            14 -> (first as AppCodeChangeViewModelImpl).effectSubject.onNext(
                AppCodeChangeViewEffect.RequestCompleteBiometricEncryption(second as CharArray)
            )
            15 -> {
                val viewModel = first as AppCodeChangeViewModelImpl
                val action = second as AppCodeChangeViewAction.OnCompareAppCodes
                // Missing inputs count as length 0, so null and empty text are treated alike.
                val newLength = action.appCodeNew?.length ?: 0
                val newRepeatLength = action.appCodeNewRepeat?.length ?: 0
                val oldLength = action.appCodeOld?.length ?: 0
                val useCase = viewModel.appCodeChangeUseCase
                // The new code is copied into a CharArray for grading. An absent or empty input
                // gives an empty array and the INITIAL_STATE result, without consulting the
                // password policy.
                val appCode = action.appCodeNew?.toString()?.toCharArray() ?: CharArray(0)
                // Grading works in order: meeting the optimal criteria gives HIGH, meeting only
                // the minimal ones gives MIDDLE, and anything else gives LOW. The optimal check
                // runs first, so a code that meets both is HIGH.
                val securityResult = if (appCode.isNotEmpty()) {
                    // A missing password policy makes checkNotNull throw IllegalStateException,
                    // but only for non-empty input.
                    val policy = checkNotNull(useCase.customization.passwordPolicy)
                    if (useCase.appCodeUtils.passwordMeetOptimalCriteria(appCode, policy)) {
                        AppCodeSecurityResult.APP_CODE_SECURITY_HIGH
                    } else if (useCase.appCodeUtils.passwordMeetMinimalCriteria(appCode, policy) &&
                        !useCase.appCodeUtils.passwordMeetOptimalCriteria(appCode, policy)
                    ) {
                        AppCodeSecurityResult.APP_CODE_SECURITY_MIDDLE
                    } else {
                        AppCodeSecurityResult.APP_CODE_SECURITY_LOW
                    }
                } else {
                    AppCodeSecurityResult.APP_CODE_SECURITY_INITIAL_STATE
                }
                // clear() is applied to the temporary copy once grading is done and before the
                // result is published. The original appCodeNew input is left as it is.
                appCode.clear()
                viewModel.effectSubject.onNext(AppCodeChangeViewEffect.SetAppCodeSecurityResult(securityResult))
                // Submit is enabled only when old, new and repeated code are all non-empty, so
                // lengths 4, 4 and 0 give false. The security grade above does not affect this
                // flag.
                val allInputsHaveText = newLength != 0 && oldLength != 0 && newRepeatLength != 0
                val state = checkNotNull(viewModel.stateSubject.value)
                viewModel.stateSubject.onNext(
                    state.copy(allInputsHaveText = allInputsHaveText, isSubmitEnabled = allInputsHaveText)
                )
            }
            16 -> (first as AppCodeChangeViewModelImpl).effectSubject.onNext(
                AppCodeChangeViewEffect.AppCodeChangeError(second as String)
            )
            // Branches 17 and 18 both call clear() on the two captured char arrays, first and then
            // second.
            17 -> {
                (first as CharArray).clear()
                (second as CharArray).clear()
            }
            18 -> {
                (first as CharArray).clear()
                (second as CharArray).clear()
            }
            // As in branch 14, the char array is passed on inside the effect instead of being
            // cleared.
            19 -> (first as DefaultAppCodeDefinitionViewModel).effect.onNext(
                AppCodeDefinitionViewEffect.RequestCompleteBiometricEncryption(second as CharArray)
            )
            20 -> (first as DefaultAppCodeDefinitionViewModel).effect.onNext(
                AppCodeDefinitionViewEffect.AppCodeDefinitionError(second as String)
            )
            21 -> {
                val viewModel = first as DefaultAppCodeDefinitionViewModel
                val action = second as AppCodeDefinitionViewAction.CompareAppCodes
                // The both-filled flag is written to the view model field first and then mirrored
                // into a state copy. Both places therefore hold the same value after this branch.
                val textLength = action.text?.length ?: 0
                val repeatLength = action.repeat?.length ?: 0
                viewModel.bothInputsHaveText = textLength > 0 && repeatLength > 0
                val state = checkNotNull(viewModel.state.value)
                viewModel.state.onNext(state.copy(bothInputsHaveText = viewModel.bothInputsHaveText))
            }
            22 -> {
                val viewModel = first as DefaultAppCodeDefinitionViewModel
                val action = second as AppCodeDefinitionViewAction.CompareAppCodes
                // Uses the same grading rules as branch 15, here with the definition use case and
                // its policy. Only the security effect is published; the input flags are handled
                // by branch 21.
                val appCode = action.text?.toString()?.toCharArray() ?: CharArray(0)
                val useCase = viewModel.appCodeDefinitionUseCase
                val securityResult = if (appCode.isNotEmpty()) {
                    val policy = checkNotNull(useCase.customization.passwordPolicy)
                    if (useCase.appCodeUtils.passwordMeetOptimalCriteria(appCode, policy)) {
                        AppCodeSecurityResult.APP_CODE_SECURITY_HIGH
                    } else if (useCase.appCodeUtils.passwordMeetMinimalCriteria(appCode, policy) &&
                        !useCase.appCodeUtils.passwordMeetOptimalCriteria(appCode, policy)
                    ) {
                        AppCodeSecurityResult.APP_CODE_SECURITY_MIDDLE
                    } else {
                        AppCodeSecurityResult.APP_CODE_SECURITY_LOW
                    }
                } else {
                    AppCodeSecurityResult.APP_CODE_SECURITY_INITIAL_STATE
                }
                appCode.clear()
                viewModel.effect.onNext(AppCodeDefinitionViewEffect.SetAppCodeSecurityResult(securityResult))
            }
            23 -> (first as EnterAppCodeViewModelImpl).state.onNext(second as EnterAppCodeViewState)
            // Enter-app-code state is stored under INSTANCE_STATE_VIEW_STATE, not INSTANCE_STATE,
            // so the restoring side has to read that key.
            24 -> (second as Bundle).putParcelable("INSTANCE_STATE_VIEW_STATE", (first as EnterAppCodeViewModelImpl).state.value)
            // The error type in second is forwarded unchanged inside the effect.
            25 -> (first as EnterAppCodeViewModelImpl).effectSubject.onNext(
                EnterAppCodeViewEffect.ShowBiometricAuthError(second as AuthResult.ErrorType)
            )
            26 -> (first as DefaultEnterAppCodeBiometricSetupViewModel).state.onNext(second as EnterAppCodeViewState)
            // The biometric setup screen saves under INSTANCE_STATE, while the enter-app-code
            // screen in branch 24 uses INSTANCE_STATE_VIEW_STATE.
            27 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as DefaultEnterAppCodeBiometricSetupViewModel).state.value)
            28 -> (first as DefaultEnterAppCodeBiometricSetupViewModel).effect.onNext(
                EnterAppCodeBiometricSetupViewEffect.ShowBiometricAuthError(second as AuthResult.ErrorType)
            )
            // Branches 29 and 30 push the same NavigateTo effect through the effects subject of
            // their callback's `this$0`. They differ only in the callback type they receive.
            29 -> (first as `DefaultUserStateChangedModel$handleUserBlockedOrPasswordChanged$1`).`this$0`.effects.onNext(
                UserStateChangedEffect.NavigateTo(second as NavigationModule.ExternalActivity)
            )
            30 -> (first as `DefaultUserStateChangedModel$handleUserBlockedOrPasswordChanged$2`).`this$0`.effects.onNext(
                UserStateChangedEffect.NavigateTo(second as NavigationModule.ExternalActivity)
            )
            31 -> {
                val viewModel = first as BankSelectionViewModelImpl
                // The current state is needed only for its isOnboardingProcess flag, and a missing
                // state throws IllegalArgumentException. The new state carries the chosen bank.
                // `_access$setBankSelectionInformation` runs after the state has been emitted.
                val state = requireNotNull(viewModel.stateSubject.value)
                val bankVM = second as BankConnectionVM
                viewModel.stateSubject.onNext(BankSelectionViewState(bankVM, state.isOnboardingProcess))
                BankSelectionViewModelImpl.`_access$setBankSelectionInformation`(viewModel, bankVM)
            }
            32 -> {
                val callback = first as `BankSelectionViewModelImpl$handleInitState$2`
                val bankVM = second as BankConnectionVM
                // Unlike branch 31, the onboarding flag comes from the callback's `$isOnBoarding`.
                // This path never reads stateSubject, so it works before any state exists.
                callback.`this$0`.stateSubject.onNext(BankSelectionViewState(bankVM, callback.`$isOnBoarding`))
                BankSelectionViewModelImpl.`_access$setBankSelectionInformation`(callback.`this$0`, bankVM)
            }
            33 -> (first as `SelectedBankViewModelImpl$handleRestoreState$1`).`this$0`.stateSubject.onNext(second as SelectedBankViewState)
            34 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as SelectedBankViewModelImpl).stateSubject.value)
            35 -> {
                val viewModel = first as SelectedBankViewModelImpl
                val state = second as SelectedBankViewState.AccountsLoaded.SeveralBanksAvailable
                // Branches 35 to 38 re-emit the given AccountsLoaded variant with its leading flag
                // set to true, keeping its bank lists and selected bank. Branch 38 names that flag
                // isRestored.
                viewModel.stateSubject.onNext(SelectedBankViewState.AccountsLoaded.SeveralBanksAvailable(true, state.bankAccounts))
            }
            36 -> {
                val viewModel = first as SelectedBankViewModelImpl
                val state = second as SelectedBankViewState.AccountsLoaded.BankSelected
                viewModel.stateSubject.onNext(
                    SelectedBankViewState.AccountsLoaded.BankSelected(true, state.selectedBank, state.bankAccounts)
                )
            }
            37 -> {
                val viewModel = first as SelectedBankViewModelImpl
                val state = second as SelectedBankViewState.AccountsLoaded.NoBankSelected
                viewModel.stateSubject.onNext(SelectedBankViewState.AccountsLoaded.NoBankSelected(true, state.bankAccounts))
            }
            38 -> (first as SelectedBankViewModelImpl).stateSubject.onNext(
                (second as SelectedBankViewState.AccountsLoaded.NoBankAvailable).copy(isRestored = true)
            )
            39 -> {
                val viewModel = first as SelectedBankViewModelImpl
                // Here the popup effect goes out before the restored state, the reverse of the
                // state-then-effect order of branches 2, 12, 85 and 92.
                viewModel.effectSubject.onNext(SelectedBankViewEffect.ShowPopupBeforeNavigateToInsurerWebsite)
                viewModel.stateSubject.onNext(
                    (second as SelectedBankViewState.AccountsLoaded.NoBankAvailable).copy(isRestored = true)
                )
            }
            // second is the encrypted app code string, wrapped in a success result on the
            // publisher of the callback's `this$0`.
            40 -> (first as `BiometricAppCodeAuthenticationUseCaseImpl$handleBiometricEncryption$2`).`this$0`.authResultPublisher.onNext(
                AuthResult.AppCodeEncryptionSuccess(second as String)
            )
            41 -> {
                val viewModel = first as DefaultBiometricViewModel
                // The crypto object is stored before success is published, so subscribers reacting
                // to AppCodeEncryptionAuthSuccess find it already set. BiometricPrompt may hand
                // back a null crypto object.
                viewModel.encryptionFlowCryptoObject = (second as BiometricPrompt.AuthenticationResult).cryptoObject
                viewModel.authResultPublisher.onNext(AuthResult.AppCodeEncryptionAuthSuccess)
            }
            42 -> (first as BonusActivityDetailsViewModelImpl).stateSubject.onNext(second as BonusActivityDetailsState)
            // checkNotNull makes saving fail with IllegalStateException when no state exists,
            // whereas branches such as 5 store null.
            43 -> (second as Bundle).putParcelable(
                "INSTANCE_STATE",
                checkNotNull((first as BonusActivityDetailsViewModelImpl).stateSubject.value)
            )
            44 -> {
                val viewModel = first as FilterBonusAccountViewModelImpl
                val state = checkNotNull(viewModel.filterBonusAccountProvisionSubject.value)
                val tile = second as BonusCategoryTile
                // A category tile toggles its category in the selection, just like branch 8. Any
                // other tile sets the payout filter to the opposite of the tile's isChecked, so a
                // checked tile sets isPayoutSelected to false.
                if (tile is BonusCategoryTile.CategoryTile) {
                    val category = SelectedActivityCategory(tile.category, tile.title)
                    val categories = state.selectedActivityCategories.toMutableSet()
                    if (categories.contains(category)) {
                        categories.remove(category)
                    } else {
                        categories.add(category)
                    }
                    viewModel.filterBonusAccountProvisionSubject.onNext(state.copy(selectedActivityCategories = categories))
                } else {
                    viewModel.filterBonusAccountProvisionSubject.onNext(state.copy(isPayoutSelected = !tile.isChecked))
                }
            }
            45 -> {
                val viewModel = first as FilterBonusAccountViewModelImpl
                val state = checkNotNull(viewModel.filterBonusAccountProvisionSubject.value)
                val periodOfTime = (second as PeriodOfTimeTile).periodOfTime
                // Tapping the period that is already selected clears it to null, and tapping
                // another period replaces it. With P selected, tapping P gives null and tapping Q
                // gives Q.
                if (state.selectedPeriodOfTime == periodOfTime) {
                    viewModel.filterBonusAccountProvisionSubject.onNext(state.copy(selectedPeriodOfTime = null))
                } else {
                    viewModel.filterBonusAccountProvisionSubject.onNext(state.copy(selectedPeriodOfTime = periodOfTime))
                }
            }
            // Paging load states are forwarded unchanged to loadStateSubject.
            46 -> (first as BonusAccountViewModelImpl).loadStateSubject.onNext(second as CombinedLoadStates)
            47 -> {
                val viewModel = first as BonusAccountViewModelImpl
                val state = second as BonusAccountViewState
                viewModel.stateSubject.onNext(state)
                // As in branch 9, restoring pushes the overview state first and then the filter
                // selection stored inside it.
                viewModel.filterBonusAccountProvisionSubject.onNext(state.filterBonusAccountSelectionState)
            }
            // Branches 48 to 50 forward a ready-made effect or banner event. Banner events go
            // either to the global banner subject or to the screen's own one.
            48 -> (first as BonusAccountViewModelImpl).effectSubject.onNext(second as BonusAccountViewEffect)
            49 -> (first as BonusAccountViewModelImpl).globalBannerSubject.onNext(second as BannerEvent)
            50 -> (first as BonusAccountViewModelImpl).bannerSubject.onNext(second as BannerEvent)
            51 -> {
                val viewModel = first as BonusAccountViewModelImpl
                val state = checkNotNull(viewModel.stateSubject.value)
                @Suppress("UNCHECKED_CAST")
                val reducer = second as (BonusAccountViewState) -> BonusAccountViewState
                viewModel.stateSubject.onNext(reducer(state))
            }
            52 -> (first as BonusPayoutDetailsViewModelImpl).stateSubject.onNext(second as BonusPayoutDetailsViewState)
            53 -> (second as Bundle).putParcelable(
                "INSTANCE_STATE",
                checkNotNull((first as BonusPayoutDetailsViewModelImpl).stateSubject.value)
            )
            54 -> {
                val rewardDto = (second as PayoutRewardViewAction.Init).rewardDto
                val viewModel = first as PayoutRewardViewModelImpl
                // Only the amount is formatted, through formatAmountWithUnit, and only its
                // pointsOrAmountText is kept.
                val pointsOrAmountText = viewModel.pointsOrAmountUseCase.formatAmountWithUnit(rewardDto.amount).pointsOrAmountText
                // Status text follows the ordinal of the transaction state: 0 selects the valid
                // text, 1 the accepted text, and any other ordinal throws
                // NoWhenBranchMatchedException.
                val statusTextResId = when (rewardDto.transactionState.ordinal) {
                    0 -> de.torvonia.ma.abp.bonusaccount.ui.R.string.pay_out_status_valid_text
                    1 -> de.torvonia.ma.abp.bonusaccount.ui.R.string.pay_out_status_accepted_text
                    else -> throw NoWhenBranchMatchedException()
                }
                val statusText = viewModel.context.getString(statusTextResId)
                viewModel.stateSubject.onNext(PayoutRewardViewState(pointsOrAmountText, statusText))
            }
            55 -> (first as RequestPayoutViewModelImpl).stateSubject.onNext(second as RequestPayoutState)
            56 -> (second as Bundle).putParcelable(
                "INSTANCE_STATE",
                checkNotNull((first as RequestPayoutViewModelImpl).stateSubject.value)
            )
            57 -> (first as PayoutAmountViewModelImpl).stateSubject.onNext(second as PayoutAmountViewState)
            58 -> (second as Bundle).putParcelable(
                "INSTANCE_STATE",
                checkNotNull((first as PayoutAmountViewModelImpl).stateSubject.value)
            )
            59 -> {
                // This screen saves under VIEW_MODEL_INSTANCE_STATE, and an absent state throws
                // IllegalStateException.
                val state = checkNotNull((first as DefaultChooseInsurerViewModel).state.value)
                (second as Bundle).putParcelable("VIEW_MODEL_INSTANCE_STATE", state)
            }
            60 -> (first as DefaultChooseInsurerViewModel).state.onNext(second as ChooseInsurerViewState)
            61 -> (first as BannerViewModelImpl).state.onNext(second as BannerViewState)
            62 -> {
                // The saved state is a new BannerViewState built from the filtered list, not the
                // live state. Banners with timeouts -1 and 3000 save only the first.
                val state = checkNotNull((first as BannerViewModelImpl).state.value)
                // only banners without timeout are kept
                val bannerList = state.bannerList.filter { it.bannerType.timeout == -1L }
                (second as Bundle).putParcelable("INSTANCE_STATE_VIEW_STATE", BannerViewState(bannerList))
            }
            63 -> {
                val viewModel = first as RedesignWebViewViewModelImpl
                val state = checkNotNull(viewModel.state.value)
                // An empty saved web view Bundle means there is nothing to restore, so the file
                // named by second is loaded. Otherwise the saved Bundle is restored and second is
                // ignored.
                if (state.webViewState.isEmpty) {
                    viewModel.effect.onNext(RedesignWebViewViewEffect.LoadFile(second as String))
                } else {
                    viewModel.effect.onNext(RedesignWebViewViewEffect.RestoreWebViewState(state.webViewState))
                }
            }
            64 -> {
                val viewModel = first as RedesignWebViewViewModelImpl
                val state = checkNotNull(viewModel.state.value)
                // Stores the web view Bundle from second in state, where branch 63 later checks it
                // for emptiness.
                viewModel.state.onNext(state.copy(webViewState = second as Bundle))
            }
            65 -> {
                val useCase = first as UpdateFormattingPreferencesUseCase
                val police = second as Police
                // All three police values must be present. Then they are saved as formatting
                // preferences and isAlreadyChecked is set to true. If any of them is null, only a
                // warning is logged and isAlreadyChecked keeps its previous value.
                if (police.werteanzeigeMassnahmeUebersicht != null && police.einheitPunkte != null && police.einheitBetrag != null) {
                    useCase.preferences.modelStore.save(
                        PreferenceData(police.werteanzeigeMassnahmeUebersicht, police.einheitPunkte, police.einheitBetrag)
                    )
                    useCase.isAlreadyChecked = true
                } else {
                    Timber.w("Updating formatting preferences not possible because of missing police values.")
                }
            }
            66 -> (first as `DashboardViewModelImpl$actionRestoreInstanceState$1`).`this$0`.stateSubject.onNext(second as DashboardViewState)
            67 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as DashboardViewModelImpl).stateSubject.value)
            68 -> {
                val viewModel = first as DashboardViewModelImpl
                val trackerId = second as FitnessTrackerId
                // Header and button text are format strings filled with the tracker's display name
                // via String.format. The icon comes directly from the tracker id.
                val header = viewModel.resources.getString(de.torvonia.ma.abp.dashboard.ui.R.string.fitapp_make_new_connection_header)
                    .format(viewModel.resources.getString(trackerId.nameResId))
                val text = viewModel.resources.getString(de.torvonia.ma.abp.dashboard.ui.R.string.fitapp_make_new_connection_text)
                val iconResId = trackerId.iconResId
                val buttonText = viewModel.resources.getString(de.torvonia.ma.abp.dashboard.ui.R.string.fitapp_connect_app_button_text)
                    .format(viewModel.resources.getString(trackerId.nameResId))
                viewModel.effectSubject.onNext(
                    DashboardViewEffect.DisplayFitnessTrackerDisconnectedMigrationToGarlerex(header, text, iconResId, buttonText)
                )
            }
            69 -> {
                val viewModel = first as DashboardViewModelImpl
                // An auto-poster error shows a closable global error banner. It also deactivates
                // both dashboard fitness banners, info and in-progress.
                val message = (second as FitnessAutoPosterNotifications.Notification.Error).message
                viewModel.globalBannerSubject.onNext(
                    BannerEvent.ActivateBanner(message, BannerType.Error(isClosable = true), BannerEventType.FitnessConnectionError)
                )
                viewModel.bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInfo))
                viewModel.bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInProgress))
            }
            70 -> {
                val viewModel = first as DashboardViewModelImpl
                val message = (second as FitnessAutoPosterNotifications.Notification.Info).message
                // An info notification shows its message as a clue banner on the dashboard's own
                // banner subject.
                viewModel.bannerSubject.onNext(
                    BannerEvent.ActivateBanner(message, BannerType.Clue(), BannerEventType.DashboardFitnessInfo)
                )
            }
            71 -> {
                val viewModel = first as DashboardViewModelImpl
                val dto = second as DashboardDto
                // Rebuilds the whole dashboard state from the dto. Points are formatted through
                // `_access$getFormattedPoints`, and progress comes from
                // calculateStatusLevelProgress.
                val pointsScored = DashboardViewModelImpl.`_access$getFormattedPoints`(viewModel, dto.statusDto.pointsScored)
                val statusDto = dto.statusDto
                val progress = statusDto.calculateStatusLevelProgress()
                val lastActivityDto = dto.lastActivityDto
                val lastActivity = if (lastActivityDto != null) {
                    // A last activity without a date makes checkNotNull throw
                    // IllegalStateException. Without a last activity, lastActivity is null.
                    val date = checkNotNull(lastActivityDto.date)
                    val reachedText = viewModel.resources.getString(
                        de.torvonia.ma.abp.dashboard.ui.R.string.db_last_activity_reached_text,
                        date.formatDate()
                    )
                    LastActivityVM(lastActivityDto.name, reachedText, lastActivityDto.activityCategory, lastActivityDto.nachweis)
                } else {
                    null
                }
                val pointsMax = DashboardViewModelImpl.`_access$getFormattedPoints`(viewModel, dto.statusDto.pointsMax)
                // migrationTrackerId is the only value carried over from the previous state, and
                // it stays null when there was none. The fixed false argument is set again on
                // every refresh.
                val migrationTrackerId = viewModel.stateSubject.value?.migrationTrackerId
                viewModel.stateSubject.onNext(
                    DashboardViewState(
                        dto.userName, dto.payoutAmountWithUnit, pointsScored, pointsMax, statusDto.pointsUnit,
                        statusDto.statusLevelId, statusDto.statusLevelName, progress, dto.categoryTiles, dto.features,
                        dto.statusDto.isHighestStatusLevel, false, lastActivity, migrationTrackerId
                    )
                )
            }
            72 -> {
                val viewModel = first as DashboardViewModelImpl
                val createActivitiesPopupDtoUseCase = viewModel.createActivitiesPopupDtoUseCase
                val finished = second as FitnessAutoPosterNotifications.Notification.Finished
                val posted = finished.posted
                val manuallyEntered = finished.manuallyEntered
                val manualFitnessProvidedUseCase = createActivitiesPopupDtoUseCase.manualFitnessProvidedUseCase
                // Reads the date of the last rejection warning from the auto-poster preferences.
                // No stored data or no date means no warning has been recorded.
                val lastWarningShownDate = (manualFitnessProvidedUseCase.preferences.modelStore.load()
                    as de.torvonia.ma.abp.tracker.autoposter.PreferenceData?)?.lastWarningShownDate
                val lastWarningDay = if (lastWarningShownDate == null) {
                    null
                } else {
                    Calendar.getInstance().apply { timeInMillis = lastWarningShownDate }
                }
                val currentDay = Calendar.getInstance()
                currentDay.timeInMillis = manualFitnessProvidedUseCase.timeProvider.getCurrentTimeMS()
                // Same-day test on calendar fields in the device's default time zone. A warning at
                // 09:00 and now at 21:00 on the same date give true, while 23:59 and 00:01 the
                // next day give false.
                val warningShownToday = lastWarningDay != null &&
                    currentDay.get(Calendar.YEAR) == lastWarningDay.get(Calendar.YEAR) &&
                    currentDay.get(Calendar.MONTH) == lastWarningDay.get(Calendar.MONTH) &&
                    currentDay.get(Calendar.DAY_OF_YEAR) == lastWarningDay.get(Calendar.DAY_OF_YEAR)
                // rejected entries are reported at most once a day
                val showPopup = if (warningShownToday) posted > 0 else manuallyEntered > 0 || posted > 0
                // Worked cases: with the warning already shown today, posted 0 and manuallyEntered
                // 3 give no popup; not shown today, the same counts give one; posted 2 always
                // gives one. Whenever a popup will be shown, the current time is stored as
                // lastWarningShownDate, even for a posted-only popup.
                if (showPopup) {
                    val preferences = manualFitnessProvidedUseCase.preferences
                    val dateLastWarningShow = Calendar.getInstance()
                    dateLastWarningShow.timeInMillis = manualFitnessProvidedUseCase.timeProvider.getCurrentTimeMS()
                    val data = preferences.modelStore.load() as de.torvonia.ma.abp.tracker.autoposter.PreferenceData?
                    val updatedData = if (data != null) {
                        data.copy(lastWarningShownDate = dateLastWarningShow.timeInMillis)
                    } else {
                        // Without stored data a new record is created, taking the tracker's last
                        // synchronize update time as its first field.
                        de.torvonia.ma.abp.tracker.autoposter.PreferenceData(
                            preferences.getFitnessTrackerLastSynchronizeUpdate().timeInMillis,
                            dateLastWarningShow.timeInMillis
                        )
                    }
                    preferences.modelStore.save(updatedData)
                }
                val resources = createActivitiesPopupDtoUseCase.resources
                // Popup content depends on the counts. Only posted gives the positive header with
                // singular or plural text. Only manually entered gives the negative header with
                // the all-rejected text. Both give the positive header with two lines, so posted 3
                // and manuallyEntered 2 give both plural texts joined by a newline.
                val popupDto = if (!showPopup) {
                    null
                } else if (posted > 0 && manuallyEntered <= 0) {
                    val header = resources.getString(de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_positiv_header)
                    val text = if (posted > 1) {
                        resources.getString(de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_more_activities_okay_text, posted)
                    } else {
                        resources.getString(de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_one_activities_okay_text)
                    }
                    FitnessActivitySubmissionPopupDto(header, text)
                } else if (posted <= 0 && manuallyEntered > 0) {
                    val header = resources.getString(de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_negativ_header)
                    val text = resources.getString(
                        de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_no_activities_okay_all_rejected_text
                    )
                    FitnessActivitySubmissionPopupDto(header, text)
                } else {
                    // With showPopup true, reaching this branch means both counts are positive;
                    // any other combination throws IllegalArgumentException.
                    if (posted <= 0 || manuallyEntered <= 0) {
                        throw IllegalArgumentException("illegal posted / manually entered combination")
                    }
                    val postedText = if (posted > 1) {
                        resources.getString(
                            de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_activities_ok_and_rej_okay_plural_text,
                            posted
                        )
                    } else {
                        resources.getString(
                            de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_activities_ok_and_rej_okay_singular_text
                        )
                    }
                    val rejectedText = if (manuallyEntered > 1) {
                        resources.getString(
                            de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_activities_ok_and_rej_rejected_plural_text,
                            manuallyEntered
                        )
                    } else {
                        resources.getString(
                            de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_activities_ok_and_rej_rejected_singular_text
                        )
                    }
                    val header = resources.getString(de.torvonia.ma.abp.dashboard.R.string.db_activity_sync_positiv_header)
                    FitnessActivitySubmissionPopupDto(header, postedText + "\n" + rejectedText)
                }
                if (popupDto != null) {
                    viewModel.effectSubject.onNext(DashboardViewEffect.ShowFitnessActivitySubmittedPopup(popupDto))
                }
            }
            // The flag passed to ShowDashboardView is true exactly when the dto has a last
            // activity.
            73 -> (first as `DashboardViewModelImpl$updateDashboardFrom$1`).`this$0`.effectSubject.onNext(
                DashboardViewEffect.ShowDashboardView((second as DashboardDto).lastActivityDto != null)
            )
            74 -> (first as FitnessAppConfigurationViewModelImpl).stateSubject.onNext(second as FitnessAppConfigurationViewState)
            // Stored under INSTANCE_STATE_VIEW_STATE; a null state is written as null.
            75 -> (second as Bundle).putParcelable(
                "INSTANCE_STATE_VIEW_STATE",
                (first as FitnessAppConfigurationViewModelImpl).stateSubject.value
            )
            76 -> {
                val viewModel = first as FitnessAppConfigurationViewModelImpl
                val error = second as Throwable
                // Only an ExplainedErrorException whose explanation has a tracker to reconnect and
                // is marked global produces a banner. The banner text is the description built
                // with the view model's resources. The explanation is cast to MessageWithTitle
                // before these checks, and other errors pass without effect.
                if (error is ExplainedErrorException) {
                    val explanation = error.explanation
                    if (explanation != null &&
                        (explanation as FitnessErrorHandler.Explanation.MessageWithTitle).trackerToReconnect != null &&
                        explanation.isGlobalExplanation
                    ) {
                        val description = explanation.getDescription(viewModel.resources)
                        viewModel.globalBannerSubject.onNext(
                            BannerEvent.ActivateBanner(
                                description,
                                BannerType.Error(isClosable = true),
                                BannerEventType.FitnessConnectionError
                            )
                        )
                    }
                }
            }
            77 -> (first as FitnessAppConfigurationViewModelImpl).searchQuerySubject.onNext(second as String)
            78 -> {
                val cancelled = second as GarlerexWebViewResult.ConnectionCancelled
                (first as FitnessAppConfigurationViewModelImpl).effectSubject.onNext(
                    FitnessAppConfigurationViewEffect.ShowCancelConnectionAlert(cancelled.trackerId.nameResId, cancelled.isAccessDenied)
                )
            }
            79 -> {
                val viewModel = first as FitnessAppConfigurationViewModelImpl
                val state = checkNotNull(viewModel.stateSubject.value)
                val trackerId = second as FitnessTrackerId
                // Keeps the state's variant and swaps in the new tracker id. A Showing state keeps
                // its tracker list, and a missing state throws IllegalStateException.
                val newState = when (state) {
                    is FitnessAppConfigurationViewState.Loading -> FitnessAppConfigurationViewState.Loading(trackerId)
                    is FitnessAppConfigurationViewState.Showing -> FitnessAppConfigurationViewState.Showing(trackerId, state.trackers)
                }
                viewModel.stateSubject.onNext(newState)
            }
            80 -> (first as DefaultActivateDeviceViewModel).lastCode.onNext(second as String)
            81 -> (first as DefaultCodeSentByOgsViewModel).effects.onNext(CodeSentByOgsViewEffect.NavigateTo(second as Screen))
            82 -> {
                val viewModel = first as NewsDetailsViewModelImpl
                // An existing state wins over the NewsItem in second, so the item is used only for
                // the first state. An existing value is republished as it is.
                if (viewModel.stateSubject.value != null) {
                    viewModel.stateSubject.onNext(viewModel.stateSubject.value as NewsDetailsViewState)
                } else {
                    viewModel.stateSubject.onNext(NewsDetailsViewState(second as NewsItem))
                }
            }
            83 -> (first as NewsDetailsViewModelImpl).stateSubject.onNext(second as NewsDetailsViewState)
            84 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as NewsDetailsViewModelImpl).stateSubject.value)
            85 -> {
                val viewModel = first as NewsViewModelImpl
                val state = requireNotNull(viewModel.stateSubject.value)
                // The news item to remove is stored in state before the confirmation dialog is
                // requested, so it is already in state when the dialog is requested. If there is
                // no state yet, requireNotNull throws IllegalArgumentException.
                viewModel.stateSubject.onNext(state.copy(newsToRemove = second as NewsItem))
                viewModel.effectSubject.onNext(NewsViewEffect.ShowRemoveNewsDialog)
            }
            86 -> (first as NewsViewModelImpl).stateSubject.onNext(second as NewsViewState)
            87 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as NewsViewModelImpl).stateSubject.value)
            88 -> (first as DefaultLoginViewModel).effects.onNext(LoginViewEffect.DisplayErrorPopup(second as LoginResult.Error))
            89 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as PlanSignUpViewModelImpl).stateSubject.value)
            90 -> (first as PlanSignUpViewModelImpl).stateSubject.onNext(second as PlanSignUpViewState)
            91 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as PlanSignUpStatusCheckViewModelImpl).stateSubject.value)
            92 -> {
                val callback = first as `PlanSignUpStatusCheckViewModelImpl$onErrorLoadingPoliceStatus$1`
                // Switches the state to manual polling, then reports the loading error message
                // from second.
                callback.`this$0`.stateSubject.onNext(PlanSignUpStatusCheckViewState.PromptManualPolling)
                callback.`this$0`.effectSubject.onNext(
                    PlanSignUpStatusCheckViewEffect.ShowPoliceStatusLoadingError(second as String)
                )
            }
            93 -> {
                val viewModel = first as PartnerContainerViewModelImpl
                val state = second as PartnerScreenInstanceState
                // Restores the search and selection subjects from one saved
                // PartnerScreenInstanceState. Branch 94 writes that pair and needs both subjects
                // to hold a value, or checkNotNull throws.
                viewModel.searchStateSubject.onNext(state.searchState)
                viewModel.selectionStateSubject.onNext(state.selectionState)
            }
            94 -> {
                val viewModel = first as PartnerContainerViewModelImpl
                val searchState = checkNotNull(viewModel.searchStateSubject.value)
                val selectionState = checkNotNull(viewModel.selectionStateSubject.value)
                (second as Bundle).putParcelable("INSTANCE_STATE", PartnerScreenInstanceState(searchState, selectionState))
            }
            // A partner chosen on the map becomes the same PartnerSelected state as one chosen
            // from the list in branch 97.
            95 -> (first as DefaultPartnerMapViewModel).selectionStateSubject.onNext(
                PartnerSelectionState.PartnerSelected(second as QrCodePartner)
            )
            // The visible map bounds are forwarded unchanged.
            96 -> (first as DefaultPartnerMapViewModel).mapBoundsSubject.onNext(second as LatLngBounds)
            97 -> (first as PartnerListViewModelImpl).selectionStateSubject.onNext(
                PartnerSelectionState.PartnerSelected((second as PartnerListItemVM).partner)
            )
            98 -> {
                val ratingsManager = (first as DefaultRatingsViewModel).ratingsManager
                val userDecision = second as UserDecision
                // Ratings data must already exist; otherwise requireNotNull throws
                // IllegalArgumentException with the message shown.
                val data = requireNotNull(ratingsManager.store.load() as RatingsData?) {
                    "we should have processed a trigger event first"
                }
                // The count goes up by one per decision, and by one more when the initial trigger
                // is not today and no decision was recorded yet. For example, 2 stored with an
                // older trigger and no previous decision saves 4, while the same data with a
                // trigger today saves 3. The decision becomes the stored last decision.
                val decisions = data.numberOfUserDecisions + 1
                val numberOfUserDecisions = if (!ratingsManager.isToday(data.initialTriggerDate) && data.lastUserDecision == null) {
                    decisions + 1
                } else {
                    decisions
                }
                ratingsManager.store.save(data.copy(data.ratingTrigger, data.initialTriggerDate, numberOfUserDecisions, userDecision))
            }
            99 -> (first as `ServiceTerminationViewModelImpl$calculateTerminationStatus$1`).`this$0`.stateSubject.onNext(
                second as ServiceTerminationViewState
            )
            100 -> {
                val viewModel = first as TaxIdViewModelImpl
                val taxId = (second as TaxIdState.TaxIdSet).taxId
                // An empty tax id is shown as not available rather than as an empty value.
                if (taxId.isEmpty()) {
                    viewModel.stateSubject.onNext(TaxIdViewState.Loaded.TaxIdNotAvailable)
                } else {
                    viewModel.stateSubject.onNext(TaxIdViewState.Loaded.TaxIdAvailable(taxId))
                }
            }
            101 -> (first as `TaxIdViewModelImpl$actionRestoreState$1`).`this$0`.stateSubject.onNext(second as TaxIdViewState)
            102 -> (second as Bundle).putParcelable("INSTANCE_STATE", (first as TaxIdViewModelImpl).stateSubject.value)
            103 -> {
                val viewModel = first as DefaultTermsOfServiceViewModel
                val state = checkNotNull(viewModel.state.value)
                viewModel.state.onNext(state.copy(webViewState = second as Bundle))
            }
            // Marks the fitness connection state with true and the given error through the
            // handler's `_access$markConnectionState`.
            104 -> FitnessConnectionLostHandler.`_access$markConnectionState`(
                first as FitnessConnectionLostHandler,
                true,
                second as ExplainedErrorException
            )
            105 -> {
                val migrationManager = first as GarlerexMigrationManager
                val fitnessTrackerPreferences = migrationManager.fitnessTrackerPreferences
                val trackerId = second as FitnessTrackerId
                // The tracker's id is set to true in a copy of migratedTrackers and saved, then
                // the tracker is removed from the pending trackers. Earlier entries stay in the
                // stored map, and a repeated id simply stays true.
                val data = fitnessTrackerPreferences.load()
                val migratedTrackers = data.migratedTrackers.toMutableMap()
                migratedTrackers[trackerId.id] = true
                fitnessTrackerPreferences.modelStore.save(data.copy(migratedTrackers = migratedTrackers))
                // If there are no pending trackers, checkNotNull throws IllegalStateException,
                // after the preference has already been saved.
                val trackers = checkNotNull(migrationManager.trackerForMigration.value)
                migrationManager.trackerForMigration.onNext(trackers - trackerId)
            }
            106 -> {
                // Asks the view to restore the saved web view state together with the stored
                // client.
                val state = second as GarlerexViewState
                (first as GarlerexViewModelImpl).effects.onNext(
                    GarlerexViewEffect.RestoreWebViewState(state.webViewState, state.webViewClient)
                )
            }
            107 -> {
                val resultSubject = (first as GoToConnectGarlerexForResultUseCase).resultSubject
                val result = second as GarlerexWebViewResult?
                resultSubject.onNext(if (result != null) Optional.Some(result) else Optional.None)
            }
            else -> throw NullPointerException()
        }
    }
}
