/*
 * Runs the activity details screen: each view action becomes a Completable that reads and replaces
 * the screen state held in a BehaviorSubject, and sends one-shot effects and banner events through
 * PublishSubjects. The main paths are setting the initial state, choosing and validating a date,
 * taking or picking a photo (permission, chooser, validation, copy, rotation), and checking
 * required fields before navigating to the review. Most handlers read the state with checkNotNull
 * or a cast, so InitializeState or RestoreInstanceState must run before any other action. Work
 * started inside the class rather than returned to the caller is held in compositeDisposable and
 * cleared in onCleared. wirePermissionResultSubject, and rewirePhotoResult after the screen is
 * recreated, must be called by the owner so that permission and chooser results reach the model.
 */
package de.torvonia.ma.abp.activities.ui.details

import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.ActivityValidationResult
import de.torvonia.ma.abp.activities.ValidateActivityDateBackendUseCaseImpl
import de.torvonia.ma.abp.activities.ValidateActivityFrontendUseCase
import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.ui.details.usecase.GenerateActivityDetailsUIContentUseCase
import de.torvonia.ma.abp.activities.ui.details.usecase.PhotoFileRotateUseCase
import de.torvonia.ma.abp.activities.ui.details.usecase.PhotoIntentCreator
import de.torvonia.ma.abp.activities.ui.util.SubmitDateValidatorFactoryImpl
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.FitnessAppModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.PartnerModule
import de.torvonia.ma.abp.app.navigation.newnavigation.QrCodeModule
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.navigation.ActivityForResultRxLauncher
import de.torvonia.ma.abp.core.android.navigation.ActivityResult
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor
import de.torvonia.ma.abp.core.android.utils.UriInteractor
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import timber.log.Timber

/**
 * The Completables returned by onAction are not subscribed here, so the caller decides their
 * threads and lifetime. Flows that outlive one action, such as the photo chooser, are subscribed
 * through subscribeTo and kept in compositeDisposable.
 */
class ActivityDetailsViewModelImpl constructor(
    private val permissionResultSubject: PublishSubject<PermissionTypeResult>,
    private val stateSubject: BehaviorSubject<ActivityDetailsViewState>,
    private val effectSubject: PublishSubject<ActivityDetailsViewEffect>,
    private val bannerSubject: PublishSubject<BannerEvent>,
    val compositeDisposable: CompositeDisposable,
    private val submitDateValidatorFactory: SubmitDateValidatorFactoryImpl,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val fitnessTrackerManager: FitnessTrackerManager,
    private val schedulerProvider: SchedulerProvider,
    private val generateActivityDetailsUIContentUseCase: GenerateActivityDetailsUIContentUseCase,
    private val bottomBarNavigator: BottomBarNavigatorImpl,
    private val validateActivityDateBackendUseCase: ValidateActivityDateBackendUseCaseImpl,
    private val resources: Resources,
    private val permissionSettingsIntentCreatorCreator: PermissionSettingsIntentCreatorUseCaseImpl,
    private val photoIntentCreator: PhotoIntentCreator,
    private val validateActivityFrontendUseCase: ValidateActivityFrontendUseCase,
    private val activityForResultLauncher: ActivityForResultRxLauncher,
    private val uriInteractor: UriInteractor,
    private val photoFileRotateUseCase: PhotoFileRotateUseCase,
    private val networkManager: NetworkManager
) : ActivityDetailsViewModel() {

    /**
     * Nothing in the returned Completables runs until the caller subscribes. Branches that cast or
     * checkNotNull stateSubject.value throw if no state exists yet.
     */
    override fun onAction(action: ActivityDetailsViewAction): Completable = when (action) {
        is ActivityDetailsViewAction.InitializeState ->
            if (stateSubject.value == null) {
                // State is created only while the subject is empty, so a repeated InitializeState
                // after a restore keeps the restored date, photo and text. The state must exist
                // before the tracker lookup and handleValidationResult, which both read or copy
                // it. The gender check runs on first init, so an activity the user cannot submit
                // shows its banner straight away.
                Completable.fromAction { actionSetInitialState(action.activity) }
                    .andThen(
                        when (action.activity) {
                            is ActivityDto.Activity.ActivityInProgress -> getCurrentFitnessTracker()
                            else -> Completable.complete()
                        }
                    )
                    .andThen(
                        validateActivityFrontendUseCase.validateOnlyGender(action.activity)
                            .flatMapCompletable(::handleValidationResult)
                    )
            } else {
                (stateSubject.value as ActivityDetailsViewState).activity.run {
                    // On a repeated init the tracker effect is sent again for an in-progress
                    // activity, because the PublishSubject does not replay effects to a recreated
                    // view.
                    when (this) {
                        is ActivityDto.Activity.ActivityInProgress -> getCurrentFitnessTracker()
                        else -> Completable.complete()
                    }
                }
            }
        is ActivityDetailsViewAction.SaveInstanceState -> Completable.fromAction {
            actionSaveInstanceState(action.outState)
        }
        is ActivityDetailsViewAction.RestoreInstanceState -> Completable.fromAction {
            // Replaces the whole state with the restored one, including the stored navigate-away
            // direction and the processed photo URI.
            actionRestoreInstanceState(action.oldState)
        }
        ActivityDetailsViewAction.ShowDatePickerDialog -> actionShowDatePickerDialog()
        is ActivityDetailsViewAction.CheckDate -> actionValidateDate(action.selectedDate)
        // Only asks the view to check the camera permission. The answer comes back through
        // permissionResultSubject and is handled in handleCameraPermissionResult.
        ActivityDetailsViewAction.SelectPhoto -> Completable.fromAction {
            effectSubject.onNext(ActivityDetailsViewEffect.CheckPermission)
        }.doOnSubscribe {
            // Any open warning banner is cleared when the Completable is subscribed, before the
            // effect is sent.
            deactivateBanner()
        }
        ActivityDetailsViewAction.GoForward ->
            (stateSubject.value as ActivityDetailsViewState).let { state ->
                deactivateBanner()
                // Checks run in order and stop at the first missing field, so only one banner
                // appears. With no date and no required text, only the date banner is shown.
                val allFieldsFilled = when {
                    state.selectedDate == null -> {
                        showFieldsFilledValidationBanners(ActivityValidationResult.NotFilled.FieldNotFilledDate)
                        false
                    }
                    // isNullOrBlank counts whitespace-only text as missing, so "  " fails this
                    // check.
                    state.uiContent.isFreeTextRequired && state.uiContent.freeText.isNullOrBlank() -> {
                        showFieldsFilledValidationBanners(ActivityValidationResult.NotFilled.FieldNotFilledFreeText)
                        false
                    }
                    state.uiContent.isPictureRequired && state.selectedPhoto == null -> {
                        showFieldsFilledValidationBanners(ActivityValidationResult.NotFilled.FieldNotFilledPicture)
                        false
                    }
                    else -> true
                }
                // A missing field still completes normally. The caller sees success, and the user
                // stays on the screen with the banner.
                if (!allFieldsFilled) {
                    Completable.complete()
                } else {
                    // The epoch-millis date is turned into a calendar date in the Europe/Berlin
                    // zone, so a value at 23:30 UTC becomes the next day's date. checkNotNull
                    // cannot fail here because the first check above stops on a null date.
                    navigatorBackstack.goTo(
                        ActivitiesModule.ActivityReview(
                            ReviewDto(
                                state.activity,
                                ZonedDateTime.ofInstant(
                                    Instant.ofEpochMilli(checkNotNull(state.selectedDate)),
                                    ZoneId.of("Europe/Berlin")
                                ).toLocalDate(),
                                state.uiContent.freeText,
                                state.selectedPhoto
                            )
                        )
                    )
                }
            }
        is ActivityDetailsViewAction.RemovePhoto -> actionRemovePhoto()
        ActivityDetailsViewAction.GoToFitnessSettings ->
            navigatorBackstack.goTo(
                FitnessAppModule.FitnessAppConfiguration()
            )
        is ActivityDetailsViewAction.OpenPermissionSettings -> permissionSettingsIntentCreatorCreator.create()
            .flatMapCompletable { navigatorBackstack.goTo(NavigationModule.ExternalActivity(it, PERMISSION_SETTINGS_REQUEST_CODE)) }
        is ActivityDetailsViewAction.CheckNavigateAwayInterception -> actionCheckNavigateAwayInterception(action.direction)
        // Replays the direction that actionCheckNavigateAwayInterception stored just before it
        // showed the delete dialog. This branch is only meant to follow the user confirming that
        // dialog.
        ActivityDetailsViewAction.ProceedWithNavigateAwayAttempt ->
            checkNotNull(stateSubject.value).let { currentState ->
                Single.just(currentState.lastNavigateAwayAttempt).flatMapCompletable {
                    navigateAway(it)
                }
            }
        is ActivityDetailsViewAction.ToggleFreeTextEntered -> actionToggleFreeTextEntered(action.textEntered, action.freeText)
        ActivityDetailsViewAction.GoToQrCodeMoreInfo -> navigatorBackstack.goTo(QrCodeModule.QrCodeMoreInfo)
        ActivityDetailsViewAction.GoToQrCodeScan -> navigatorBackstack.goTo(QrCodeModule.QrCodeContent)
        ActivityDetailsViewAction.GoToQrCodePartner -> navigatorBackstack.goTo(PartnerModule.FindPartner)
    }

    /**
     * hide() exposes the subjects as plain Observables, so subscribers cannot push values into
     * them. The BehaviorSubject replays the latest state to new subscribers, while effects reach
     * only subscribers present when they are sent.
     */
    override fun observeState(): Observable<ActivityDetailsViewState> = stateSubject.hide()

    override fun observeEffect(): Observable<ActivityDetailsViewEffect> = effectSubject.hide()

    /** A camera permission result (0 granted, 1 ask again, 2 permanently denied) goes on to the photo chooser. */
    fun wirePermissionResultSubject() {
        // Each call adds another subscription, which stays active until compositeDisposable is
        // cleared. A result value outside 0 to 2 throws inside onNext, and that ends this
        // subscription through its error path.
        permissionResultSubject
            .subscribeBy(onError = Timber::e, onNext = { handleCameraPermissionResult(it.permissionResult.result) })
            .addTo(compositeDisposable)
    }

    /** Waits again for a chooser result that was started before the view was recreated. */
    fun rewirePhotoResult() {
        // If the launcher has no pending stream for this request code, it returns null and nothing
        // is subscribed. Results are observed on the main scheduler because onPhotoSelectionResult
        // publishes state.
        activityForResultLauncher.observeActivityResult(PHOTO_REQUEST_CODE)
            ?.subscribeOn(schedulerProvider.io())
            ?.observeOn(schedulerProvider.main())
            ?.subscribeBy(onError = Timber::e, onNext = ::onPhotoSelectionResult)
            ?.addTo(compositeDisposable)
    }

    override fun onCleared() {
        // clear() disposes every stored subscription but leaves the container usable, unlike
        // dispose().
        compositeDisposable.clear()
    }

    private fun actionSetInitialState(activity: ActivityDto.Activity) {
        // The UI content is generated from the activity. Every other constructor argument starts
        // as null or false, so the screen begins with no date, photo, text or stored navigation
        // attempt.
        stateSubject.onNext(
            ActivityDetailsViewState(null, null, null, activity, generateActivityDetailsUIContentUseCase(activity), false, null, false, false, false)
        )
    }

    /**
     * map is used only for its side effect of emitting the connected tracker list, and
     * ignoreElement turns that into completion. An error from getFitnessStatus fails the whole
     * InitializeState chain.
     */
    private fun getCurrentFitnessTracker() =
        fitnessTrackerManager.getFitnessStatus().map { status ->
            effectSubject.onNext(
                ActivityDetailsViewEffect.ShowFitnessTracker(
                    status.connectedTrackers.toList()
                )
            )
        }.ignoreElement()

    private fun actionSaveInstanceState(outState: Bundle) {
        // The fragment restores the whole state from this key.
        outState.putParcelable("INSTANCE_STATE", stateSubject.value)
    }

    private fun actionRestoreInstanceState(oldState: ActivityDetailsViewState) {
        stateSubject.onNext(oldState)
    }

    private fun actionShowDatePickerDialog(): Completable {
        // The date validator is built for the current activity, so the allowed dates differ from
        // one activity to another. The currently selected date, or null, is passed so the picker
        // can open on it. It is read inside map, so it reflects the state at emission time.
        return submitDateValidatorFactory.getDateValidator(checkNotNull(stateSubject.value).activity)
            .map {
                val selectedDate = checkNotNull(stateSubject.value).selectedDate
                effectSubject.onNext(ActivityDetailsViewEffect.ShowDatePickerDialog(selectedDate, it))
            }
            .ignoreElement()
            .doOnComplete { deactivateBanner() }
    }

    /**
     * Validiert das ausgewählte Datum der Maßnahme zuerst im Frontend und dann im Backend.
     * Ohne Netzwerkverbindung wird das Datum direkt übernommen.
     */
    private fun actionValidateDate(selectedDate: Long): Completable {
        // In the offline case the date still goes through handleValidationResult as a success, so
        // it is stored the same way as after a passed backend check.
        return if (!networkManager.determineCurrentState()) {
            handleValidationResult(ActivityValidationResult.DateValidationSuccess(selectedDate))
        } else {
            (stateSubject.value as ActivityDetailsViewState).let { state ->
                validateActivityFrontendUseCase.validate(state.activity, selectedDate)
                    .flatMapCompletable {
                        // An empty list means the frontend found no problem. Only then is the
                        // backend asked, using the activity's massnahmeId and the selected millis.
                        if (it.isEmpty()) {
                            val currentActivity = state.activity
                            validateActivityDateBackendUseCase.validate(
                                massnahmeId = currentActivity.massnahmeId,
                                selectedDateMillis = selectedDate
                            )
                                .flatMapCompletable(::handleValidationResult)
                        } else {
                            // When the frontend reports several problems, only the first one is
                            // shown.
                            handleValidationResult(it.first())
                        }
                    }
                    .doOnSubscribe {
                        // The checking indicator is switched on at subscribe and off in doFinally,
                        // so it resets on success, on error and on disposal.
                        effectSubject.onNext(
                            ActivityDetailsViewEffect.ToggleShowCheckingDate(
                                true
                            )
                        )
                        deactivateBanner()
                    }
                    .doFinally {
                        effectSubject.onNext(
                            ActivityDetailsViewEffect.ToggleShowCheckingDate(
                                false
                            )
                        )
                    }
            }
        }
    }

    /**
     * Turns a validation result into exactly one output: a stored date, an error banner, an alert
     * dialog or the general error popup. Results not listed here, such as ConditionFulfilled, do
     * nothing.
     */
    private fun handleValidationResult(validationResult: ActivityValidationResult): Completable = Completable.fromAction {
        when (validationResult) {
            is ActivityValidationResult.DateValidationSuccess ->
                stateSubject.onNext(checkNotNull(stateSubject.value).copy(selectedDate = validationResult.date))
            ActivityValidationResult.OnlyMen -> publishErrorBannerWithText(R.string.act_error_user_is_female_text)
            ActivityValidationResult.OnlyWomen -> publishErrorBannerWithText(R.string.act_error_user_is_male_text)
            is ActivityValidationResult.TooOld -> publishErrorBannerWithText(R.string.act_error_old_user_text, validationResult.age)
            is ActivityValidationResult.TooYoung -> publishErrorBannerWithText(R.string.act_error_young_user_text, validationResult.age)
            ActivityValidationResult.Unknown -> publishErrorBannerWithText(R.string.act_error_unknown_errorcode_text)
            ActivityValidationResult.ActivitySubmissionOffOrOffline -> publishErrorBannerWithText(R.string.act_error_backend_failure_text)
            // Both numbers are passed as format arguments into the string resource.
            ActivityValidationResult.PictureTooSmall -> publishErrorBannerWithText(R.string.act_error_small_photo_text, 300, 300)
            ActivityValidationResult.PictureNotInSupportedFormat -> publishErrorBannerWithText(R.string.act_error_image_load_failure_text)
            is ActivityValidationResult.ActivityCheckOrSubmissionError ->
                effectSubject.onNext(ActivityDetailsViewEffect.DisplayGeneralErrorPopup(1041))
            ActivityValidationResult.ActivityAlreadySubmitted -> showErrorAlert(R.string.act_error_activity_already_submitted_text)
            ActivityValidationResult.MaxActivityInDay -> showErrorAlert(R.string.act_error_max_activity_day_message_text)
            ActivityValidationResult.MaxSomeActivitiesInMonth -> showErrorAlert(R.string.act_error_max_some_activities_month_message_text)
            ActivityValidationResult.MaxOneActivityInYear -> showErrorAlert(R.string.act_error_max_one_activity_year_message_text)
            ActivityValidationResult.MaxSomeActivitiesInYear -> showErrorAlert(R.string.act_error_max_some_activities_year_message_text)
            is ActivityValidationResult.MaxOneActivityInYears ->
                effectSubject.onNext(ActivityDetailsViewEffect.ShowErrorAlertDialog(
                    resources.getString(R.string.act_error_max_one_activity_in_some_years_message_text, validationResult.years)))
            ActivityValidationResult.DateOutsideOfSubmissionPeriod -> showErrorAlert(R.string.act_error_date_outside_of_submission_period)
            else -> Unit
        }
    }

    /**
     * Alerts are sent as dialog effects, so unlike banners they are not cleared by
     * deactivateBanner.
     */
    private fun showErrorAlert(stringRes: Int) =
        effectSubject.onNext(ActivityDetailsViewEffect.ShowErrorAlertDialog(resources.getString(stringRes)))

    /**
     * Without format arguments the plain getString is used. With arguments, for example the age
     * from TooOld, they fill the placeholders of the string.
     */
    private fun publishErrorBannerWithText(stringRes: Int, vararg formatArgs: Any) {
        val text = if (formatArgs.isEmpty()) {
            resources.getString(stringRes)
        } else {
            resources.getString(stringRes, *formatArgs)
        }
        // Every banner uses SubmitActivityWarningBanner, the same type that deactivateBanner
        // clears by default. This lets the next user action hide it.
        bannerSubject.onNext(
            BannerEvent.ActivateBanner(
                text,
                BannerType.Error(),
                BannerEventType.SubmitActivityWarningBanner
            )
        )
    }

    /**
     * Each missing field maps to its own banner text; GoForward sends at most one of them per
     * attempt.
     */
    private fun showFieldsFilledValidationBanners(notFilled: ActivityValidationResult.NotFilled) {
        when (notFilled) {
            ActivityValidationResult.NotFilled.FieldNotFilledFreeText -> publishErrorBannerWithText(
                R.string.act_error_empty_description_text
            )
            ActivityValidationResult.NotFilled.FieldNotFilledPicture -> publishErrorBannerWithText(
                R.string.act_error_empty_proofimage_text
            )
            ActivityValidationResult.NotFilled.FieldNotFilledDate -> publishErrorBannerWithText(
                R.string.act_error_empty_date_text
            )
        }
    }

    private fun deactivateBanner(bannerEventType: BannerEventType = BannerEventType.SubmitActivityWarningBanner) {
        bannerSubject.onNext(BannerEvent.DeactivateBanner(bannerEventType))
    }

    /**
     * Back and Up both pop the backstack, while a bottom tab change goes through
     * bottomBarNavigator.
     */
    private fun navigateAway(direction: NavigateAwayInterceptor.Direction): Completable =
        when (direction) {
            NavigateAwayInterceptor.Direction.Back,
            NavigateAwayInterceptor.Direction.Up -> navigatorBackstack.goBack()
            is NavigateAwayInterceptor.Direction.BottomTab ->
                bottomBarNavigator.navigateTo(direction.tab)
        }

    /**
     * Navigates at once when no text, photo or date was entered. Otherwise the user is asked
     * first; for example, picking only a date is enough to show the dialog.
     */
    private fun actionCheckNavigateAwayInterception(direction: NavigateAwayInterceptor.Direction) =
        Single.just(checkNotNull(stateSubject.value))
            .flatMapCompletable { currentState ->
                when {
                    //we do not have to ask if there is nothing we might lose
                    currentState.isFreeTextAdded == false &&
                        currentState.selectedPhoto == null &&
                        currentState.selectedDate == null -> navigateAway(direction)
                    else -> Completable.fromAction {
                        // The direction is stored before the dialog is shown, so
                        // ProceedWithNavigateAwayAttempt can replay it after the user confirms.
                        stateSubject.onNext(
                            currentState.copy(lastNavigateAwayAttempt = direction)
                        )
                        effectSubject.onNext(ActivityDetailsViewEffect.ShowDeleteActivityInformationDialog)
                    }
                }
            }

    /**
     * newUiContent is built from the state at call time, while the copy inside map uses the state
     * at subscription time. The uiContent from call time replaces the one in that newer state.
     */
    private fun actionToggleFreeTextEntered(textEntered: Boolean, freeText: String): Completable {
        val newUiContent = (stateSubject.value as ActivityDetailsViewState).uiContent.copy(
            freeText = freeText
        )
        return Single.just(checkNotNull(stateSubject.value))
            .map { currentState ->
                stateSubject.onNext(
                    currentState.copy(
                        uiContent = newUiContent,
                        isFreeTextAdded = textEntered
                    )
                )
            }
            .ignoreElement()
            .doOnComplete { deactivateBanner() }
    }

    /**
     * Deletes the app's photo file first, then clears the three photo fields. It also runs when a
     * chosen photo fails validation.
     */
    fun actionRemovePhoto(): Completable = removeTempCameraPhoto().andThen(actionSetPhoto(null))

    /**
     * Only the last path segment of processedPhoto is used, resolved inside
     * uriInteractor.shareDir(). A URI without a segment throws and fails the Completable, and a
     * file that does not exist is skipped.
     */
    private fun removeTempCameraPhoto() = Single.fromCallable { checkNotNull(stateSubject.value) }
        .map {
            //lösche das alte photo
            with(it.processedPhoto) {
                if (this != null) {
                    File(uriInteractor.shareDir(), lastPathSegment ?: throw IllegalStateException("no existing path")).run {
                        if (exists()) {
                            this.delete()
                        }
                    }
                }
            }
        }
        .ignoreElement()

    /**
     * Results other than RESULT_OK, such as a cancel, are ignored, and the target URI already
     * stored in processedPhoto stays as it is.
     */
    private fun onPhotoSelectionResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Without a returned data URI, the image is taken to be at processedPhoto already.
            // Source and target are then equal, so processPhoto skips the copy.
            if (activityResult.data?.data == null) {
                val processedPhotoUri = checkNotNull(stateSubject.value?.processedPhoto)
                subscribeTo(
                    processPhoto(
                        photoUri = processedPhotoUri,
                        processedPhotoUri = processedPhotoUri
                    )
                )
            } else {
                // A picked image has its own URI and is copied into processedPhoto. checkNotNull
                // fails if no target URI was stored when the chooser was launched.
                val photoUri = requireNotNull(activityResult.data?.data)
                subscribeTo(
                    processPhoto(
                        photoUri = photoUri,
                        processedPhotoUri = checkNotNull(stateSubject.value?.processedPhoto)
                    )
                )
            }
        }
    }

    /**
     * Steps run in order: validate the source, copy it if needed, rotate the target file, then
     * store its URI. Rotation and storing work on processedPhotoUri, so they need the copy to
     * finish first.
     */
    private fun processPhoto(photoUri: Uri, processedPhotoUri: Uri) =
        validateActivityFrontendUseCase.validateOnlyPhoto(photoUri)
            .flatMapCompletable {
                // Only ConditionFulfilled lets the photo through; every other result is reported
                // and the photo is removed.
                if (it is ActivityValidationResult.ConditionFulfilled) {
                    (
                        if (photoUri != processedPhotoUri) {
                            Completable.fromAction {
                                // copy the chosen image into the app's own photo file
                                uriInteractor.copy(photoUri, processedPhotoUri)
                            }
                        } else {
                            Completable.complete()
                        }
                        ).andThen(
                        photoFileRotateUseCase.rotate(processedPhotoUri)
                    ).andThen(
                        actionSetPhoto(processedPhotoUri)
                    )
                } else {
                    // The message is shown first, then actionRemovePhoto deletes the file and
                    // clears all photo fields.
                    handleValidationResult(it)
                        .andThen(actionRemovePhoto())
                }
            }
            .doOnSubscribe {
                // The busy effect is sent on subscribe and cleared in doFinally, so it also resets
                // on error or disposal.
                effectSubject.onNext(ActivityDetailsViewEffect.ToggleShowBusyImageProcessing(true))
            }
            .doFinally {
                effectSubject.onNext(ActivityDetailsViewEffect.ToggleShowBusyImageProcessing(false))
            }

    /**
     * Sets the UI URI, selectedPhoto and processedPhoto together. Passing null clears all three,
     * including the target URI a later capture would write to.
     */
    fun actionSetPhoto(processedPhotoUri: Uri?): Completable =
        Single.fromCallable { checkNotNull(stateSubject.value) }
            .map { currentState ->
                val newUiState = currentState.uiContent.copy(
                    selectedPhotoUri = processedPhotoUri
                )
                stateSubject.onNext(
                    currentState.copy(
                        uiContent = newUiState,
                        selectedPhoto = processedPhotoUri,
                        processedPhoto = processedPhotoUri
                    )
                )
            }
            .ignoreElement()

    /**
     * Runs flows that nobody else subscribes to: work on the io scheduler, results on main, errors
     * only logged. They are disposed with compositeDisposable in onCleared.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = {
                Timber.e(it)
            })
            .addTo(compositeDisposable)
    }

    private fun handleCameraPermissionResult(permissionResult: Int) {
        when (permissionResult) {
            // camera permission granted
            0 -> {
                // The chooser is launched and its result observed inside map. The second element
                // of the pair, when present, then becomes processedPhoto, the file the chooser
                // result is processed into.
                subscribeTo(
                    photoIntentCreator.create()
                        .map { intentAndCameraUri ->
                            //Foto machen oder Gallerie auswählen
                            activityForResultLauncher.startAndObserverResult(
                                NavigationModule.ExternalActivity(intentAndCameraUri.first, PHOTO_REQUEST_CODE, true)
                            )
                                ?.subscribeOn(schedulerProvider.io())
                                ?.observeOn(schedulerProvider.main())
                                ?.subscribeBy(onError = {
                                    Timber.e(it)
                                }, onNext = {
                                    onPhotoSelectionResult(it)
                                })
                                ?.addTo(compositeDisposable)
                            // The URI is wrapped in Optional because an RxJava 2 stream cannot
                            // carry null.
                            intentAndCameraUri.second?.let { newPhotoUri ->
                                Optional.Some(newPhotoUri)
                            } ?: Optional.None
                        }.flatMapCompletable { optionalUri ->
                            if (optionalUri is Optional.Some) {
                                // Only processedPhoto changes here; selectedPhoto stays empty
                                // until a result passes processPhoto.
                                Single.just(checkNotNull(stateSubject.value))
                                    .map { currentState ->
                                        stateSubject.onNext(currentState.copy(processedPhoto = optionalUri.element))
                                    }
                                    .ignoreElement()
                            } else {
                                Completable.complete()
                            }
                        }
                )
            }
            // permission has to be checked again
            1 -> {
                effectSubject.onNext(
                    ActivityDetailsViewEffect.CheckPermission
                )
            }
            // permission permanently denied
            2 -> {
                effectSubject.onNext(
                    ActivityDetailsViewEffect.ShowPermissionSettingsDialog
                )
            }
            else -> {
                // Any other value throws. When called from wirePermissionResultSubject, this ends
                // that subscription.
                throw IllegalArgumentException(
                    "Unknown permissionResult " +
                        "type $permissionResult"
                )
            }
        }
    }
}

/**
 * Pairs the chooser launch in handleCameraPermissionResult with rewirePhotoResult, which listens
 * for the same code after the screen is recreated.
 */
private const val PHOTO_REQUEST_CODE = 2
/**
 * Sent with the external settings launch; this class observes no result for it.
 */
private const val PERMISSION_SETTINGS_REQUEST_CODE = 1256
