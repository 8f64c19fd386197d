/*
 * Drives the device-activation screen: onAction turns each view action into a lazy Completable
 * that updates the view state, emits one-shot effects or navigates through the backstack. State
 * lives in a BehaviorSubject that updateState reads and replaces, while spinners, dialogs and
 * snackbars go out as effects on a PublishSubject. An activate click stores the code in lastCode.
 * On Android O and later the view is asked to check permissions and answers through
 * handlePermissionResult; below O, activation starts at once. activateDevice validates the code,
 * calls the use case, maps failures to messages and side effects, and ends by hiding the spinner
 * through doFinally.
 */
package de.torvonia.ma.abp.selrira.ui.activatedevice

import android.content.Context
import android.os.Build

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.Option
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.core.android.ui.webview.mapLibraryError
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.selrira.SelriraException
import de.torvonia.ma.abp.selrira.SelriraUriHolder
import de.torvonia.ma.abp.selrira.activation.ActivateDeviceUseCase
import de.torvonia.ma.abp.selrira.activation.ActivationResult
import de.torvonia.ma.abp.selrira.activation.SelriraStep
import de.torvonia.ma.abp.selrira.activation.UpdateActivationStateUseCase
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import de.torvonia.ma.abp.selrira.ui.R

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * Most work happens only when the Completable returned by onAction or handlePermissionResult is
 * subscribed. The exceptions are values computed while onAction builds that Completable, such as
 * hasNewKey or the web-view file name.
 */
internal class DefaultActivateDeviceViewModel(
    private val activateDeviceUseCase: ActivateDeviceUseCase,
    private val updateActivationStateUseCase: UpdateActivationStateUseCase,
    private val context: Context,
    private val selriraPreferences: SelriraPreferences,
    private val selriraUriHolder: SelriraUriHolder,
    private val selriraPinRepository: SelriraPinRepository,
    val permissionResult: PublishSubject<PermissionTypeResult>,
    private val permissionSettingsIntentCreatorCreator: PermissionSettingsIntentCreatorUseCaseImpl,
    val compositeDisposable: CompositeDisposable,
    val schedulerProvider: SchedulerProvider,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    private val getCustomizationFileUseCase: GetCustomizationFileUseCase
) : ActivateDeviceViewModel(){

    /**
     * Counts ActivationCodeInvalidError failures across attempts. It is reset only when it reaches
     * 3, so a success or another error in between does not clear it. Example: invalid, invalid,
     * network error, invalid shows the new-code dialog on the fourth attempt.
     */
    private var invalidCodeEnteredCount = 0

    /**
     * Starts from a default ActivateDeviceViewState, so updateState's take(1) has a value to read
     * at once.
     */
    val state: BehaviorSubject<ActivateDeviceViewState> =
        BehaviorSubject.createDefault(ActivateDeviceViewState())

    /**
     * Has no initial value, so reading it with take(1) before any activate click waits until a
     * code is pushed.
     */
    private val lastCode: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * As a PublishSubject it drops effects emitted while no view is subscribed.
     */
    val effects: PublishSubject<ActivateDeviceViewEffect> = PublishSubject.create()

    override fun onAction(action: ActivateDeviceViewAction): Completable {
        return when(action) {
            is ActivateDeviceViewAction.OnActivateDeviceClicked -> {
                val code = action.code
                // Disables the button while activation is pending. It comes back on through a
                // rationale permission answer or through a later non-empty input change.
                updateState { copy(isActivateButtonEnabled = false, activationCode = code) }
                    .doOnSubscribe {
                        // The spinner shows at subscription. On Android O and later nothing in
                        // this chain hides it, so it stays until handlePermissionResult's
                        // doFinally; below O, activateDevice's doFinally hides it.
                        effects.onNext(ActivateDeviceViewEffect.ToggleProgressSpinner(true))
                    }
                    .andThen(Completable.fromAction { lastCode.onNext(code) })
                    .andThen(
                        // From Android O on the view checks the permissions before the activation starts
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Only asks the view to check permissions. Activation then waits for
                            // handlePermissionResult, which reads the code pushed to lastCode just
                            // before.
                            Completable.fromAction { effects.onNext(ActivateDeviceViewEffect.CheckPermissions) }
                        } else {
                            // Reads back the code just pushed to lastCode and activates directly.
                            lastCode.take(1).singleOrError()
                                .flatMapCompletable(::activateDevice)
                        }
                    )
            }
            is ActivateDeviceViewAction.OnCodeInputChanged -> {
                val code = action.code
                // Enables the button for any non-empty text and clears a shown error.
                onInputChanged(code)
            }
            is ActivateDeviceViewAction.OnSnackbarMessageConfirmed ->
                if (action.identification == SNACKBAR_NEW_MTAN_IDENTIFICATION) {
                    // Confirming the snackbar sent after a version-only registration restarts the
                    // flow on a fresh backstack holding just the request-code screen.
                    abpNavigatorBackstack.setNewBackstack(
                        listOf(ActivationModule.RequestCode())
                    )
                } else {
                    // Other snackbars need no follow-up.
                    Completable.complete()
                }
            is ActivateDeviceViewAction.OnDecisionMade -> {
                // Only the primary button of the repeated-invalid-code dialog leads to a new code.
                // Cancel and the 6-character warning dialog (id 4000) fall into the no-op branch.
                if (action.identification == CUSTOM_DIALOG_NEW_CODE_IDENTIFICATION
                    && action.result == RedesignDialogResult.PRIMARY) {
                    abpNavigatorBackstack.setNewBackstack(
                        listOf(ActivationModule.RequestCode())
                    )
                } else {
                    Completable.complete()
                }
            }
            is ActivateDeviceViewAction.OnMoreInformationClicked -> {
                // The file name and title are read when onAction runs, because they are arguments
                // evaluated while the goTo call is built.
                abpNavigatorBackstack.goTo(
                    NavigationModule.WebViewScreen(
                        fileName = getCustomizationFileUseCase.getDeviceActivationFileName(),
                        actionBarTitle = context.getString(R.string.two_factor_request_activation_code_title),
                        showBottomNavBar = false,
                        showProgressBar = true,
                        onboardingProgress = OnboardingProgress.SELRIRA_SCREEN
                    )
                )
            }
            is ActivateDeviceViewAction.OpenPermissionSettings -> {
                // Builds the settings intent, then opens it through the navigator.
                permissionSettingsIntentCreatorCreator.create()
                    .flatMapCompletable { intent ->
                        abpNavigatorBackstack.goTo(NavigationModule.ExternalActivity(intent))
                    }
            }
            ActivateDeviceViewAction.ExtractDeeplinkKey -> {
                // hasNewKey is read when onAction runs, not at subscription, because Single.just
                // takes an already computed value.
                Single.just(selriraUriHolder.hasNewKey())
                    .flatMapCompletable { hasNewKey ->
                        if (hasNewKey) {
                            // The deep-link code takes the same path as typed input, so the button
                            // state and error are updated the same way; the key then counts as
                            // used (`unnamed/ActionLambdaGroup` 118).
                            onInputChanged(checkNotNull(selriraUriHolder.activationCodeFromDeepLink))
                                .andThen(Completable.fromAction {
                                    selriraUriHolder.keyIsNew = false
                                    effects.onNext(ActivateDeviceViewEffect.DeepLinkCodeInserted)
                                })
                        } else {
                            Completable.fromAction {
                                // Without a new deep-link key, the view only moves focus to the
                                // code field.
                                effects.onNext(ActivateDeviceViewEffect.RequestCodeInputFocus)
                            }
                        }
                    }
            }
            ActivateDeviceViewAction.GoBack -> {
                abpNavigatorBackstack.goBack()
            }
        }
    }

    /**
     * The permission answer to CheckPermissions (`unnamed/PermissionResultHandler` 0): granted (0)
     * starts the activation with the last code; a refusal resets the Selrira state and either
     * re-enables the button (1, rationale) or offers the app settings (2, denied).
     */
    fun handlePermissionResult(result: Int): Completable =
        when (result) {
            // Example: after a click with 12345678, result 0 activates 12345678. activateDevice
            // hides the spinner in its own doFinally, and the doFinally below then sends a second
            // hide.
            0 -> lastCode.take(1).singleOrError().flatMapCompletable(::activateDevice)
            // Both refusals write SelriraState.NONE first. Only the rationale case re-enables the
            // button; the denied case leaves it disabled and shows the settings dialog. Any other
            // number fails with IllegalArgumentException, but the spinner is still hidden.
            1 -> selriraPreferences.setSelriraState(SelriraState.NONE)
                .andThen(updateState { copy(isActivateButtonEnabled = true) })
            2 -> selriraPreferences.setSelriraState(SelriraState.NONE)
                .andThen(Completable.fromAction { effects.onNext(ActivateDeviceViewEffect.ShowPermissionSettingsDialog) })
            else -> Completable.error(IllegalArgumentException("unexpected result $result"))
        }.doFinally { effects.onNext(ActivateDeviceViewEffect.ToggleProgressSpinner(false)) }

    /**
     * Shared by typed input and deep-link codes. The two updates run in order: the first sets the
     * button from whether the code is empty, the second stores the code and clears
     * activationError. For example, an empty string disables the button and stores an empty code.
     */
    private fun onInputChanged(code: String): Completable {
        return updateState { copy(isActivateButtonEnabled = code.isNotEmpty()) }
            .andThen(
                updateState { copy(activationCode = code, activationError = null) }
            )
    }

    /**
     * Deferred, so the check and the string lookup run at subscription. Only length 8 passes. A
     * 6-character code fails here, before the use case or removePin run, and its
     * ActivateDeviceError has a null cause, so the doOnError in activateDevice takes its else
     * branch.
     */
    private fun validateCode(code: String): Completable =
        Completable.defer {
            if (code.length != 8) {
                Completable.error(
                    ActivateDeviceError(
                        context.getString(R.string.two_factor_error_activation_code_not_correct_length),
                        null
                    )
                )
            } else {
                Completable.complete()
            }
        }

    /**
     * Order of steps: validate, activate, map library failures, act on the result, run error side
     * effects, turn success or failure into an optional message written to activationError, then
     * hide the spinner. The returned Completable completes even when activation fails.
     */
    private fun activateDevice(code: String): Completable {
        return validateCode(code)
            .andThen(
                activateDeviceUseCase
                    .activateDevice(code)
                    .mapLibraryError()
                    .doOnError(Timber::wtf)
                    .onErrorResumeNext { error: Throwable ->
                        // A failed activation discards the stored PIN
                        selriraPinRepository.removePin()
                            .andThen(
                                if (error is SelriraException.LibraryError) {
                                    // This when has no else branch, so it must cover every
                                    // LibraryError subtype to compile, and a new subtype needs a
                                    // message here. UnknownCertificateError shares the locked
                                    // message but, unlike UserLockedError, triggers no navigation
                                    // below.
                                    Single.error<ActivationResult>(
                                        when (error) {
                                            is SelriraException.LibraryError.NetworkError ->
                                                ActivateDeviceError(
                                                    context.getString(R.string.d_unknown_error_message),
                                                    error
                                                )
                                            is SelriraException.LibraryError.UnknownCertificateError,
                                            is SelriraException.LibraryError.UserLockedError ->
                                                ActivateDeviceError(
                                                    context.getString(R.string.d_activate_device_error_locked),
                                                    error
                                                )
                                            is SelriraException.LibraryError.ActivationCodeInvalidError ->
                                                ActivateDeviceError(
                                                    context.getString(R.string.two_factor_error_activation_code_not_correct),
                                                    error
                                                )
                                            is SelriraException.LibraryError.ActivationCodeExpiredError ->
                                                ActivateDeviceError(
                                                    context.getString(R.string.two_factor_activate_device_error_expired),
                                                    error
                                                )
                                            is SelriraException.LibraryError.UnknownApplicationVersionError ->
                                                ActivateDeviceError(
                                                    context.getString(R.string.d_unkonwn_version_message),
                                                    error
                                                )
                                            is SelriraException.LibraryError.WrongRegistrationUserError ->
                                                ActivateDeviceError(
                                                    context.getString(R.string.d_activate_device_error_wrong_registration_user),
                                                    error
                                                )
                                            is SelriraException.LibraryError.OtherError ->
                                                ActivateDeviceError(
                                                    String.format(
                                                        context.getString(R.string.error_failure_dialog_message),
                                                        "Selrira-500"
                                                    ),
                                                    error
                                                )
                                        }
                                    )
                                } else {
                                    // Any error outside LibraryError gets the generic failure
                                    // message with the Selrira-500 code.
                                    Single.error<ActivationResult>(
                                        ActivateDeviceError(
                                            String.format(
                                                context.getString(R.string.error_failure_dialog_message),
                                                "Selrira-500"
                                            ),
                                            error
                                        )
                                    )
                                }
                            )
                    }
            )
            .doCompletableOnSuccess { result ->
                if(result == ActivationResult.DEVICE_ACTIVATED) {
                    // Records the DeviceActivated step before replacing the backstack with the
                    // activated screen. Any other result shows the snackbar below.
                    updateActivationStateUseCase
                        .updateActivationState(SelriraStep.DeviceActivated)
                        .andThen(abpNavigatorBackstack.setNewBackstack(
                            listOf(ActivationModule.DeviceActivated)
                        ))
                } else {
                    // A registered application still needs a new code. Confirming this snackbar
                    // routes back to the request-code screen.
                    Completable.fromAction {
                        effects.onNext(
                            ActivateDeviceViewEffect.ShowSnackbarMessage(
                                R.string.d_successful_version_registered,
                                true,
                                SNACKBAR_NEW_MTAN_IDENTIFICATION
                            ))
                    }
                }
            }
            .doOnError { error ->
                if (error is ActivateDeviceError) {
                    // Branches on cause because the mapped ActivateDeviceError wraps the library
                    // error. This is only a side effect; the error itself is turned into a message
                    // further down.
                    when(error.cause) {
                        is SelriraException.LibraryError.UserLockedError -> {
                            // A locked user leaves the screen for the activation-failed screen,
                            // and the inline error is still set afterwards.
                            abpNavigatorBackstack.goTo(ActivationModule.ActivationFailed)
                        }
                        is SelriraException.LibraryError.ActivationCodeInvalidError -> {
                            invalidCodeEnteredCount += 1
                            // On the third counted invalid code, the counter resets and the dialog
                            // appears. Its id 2000 routes the primary answer back to the
                            // request-code screen in onAction.
                            if(invalidCodeEnteredCount == 3) {
                                invalidCodeEnteredCount = 0
                                effects.onNext(ActivateDeviceViewEffect.ShowCustomDialog(
                                    icon = R.drawable.ca_hand_error,
                                    title = R.string.two_factor_error_repeatedly_entered_incorrectly_dialog_itle,
                                    message = R.string.two_factor_error_repeatedly_entered_incorrectly_dialog_message,
                                    positiveButton = R.string.two_factor_error_repeatedly_entered_incorrectly_dialog_new_code_button_title,
                                    negativeButton = R.string.cancel,
                                    identification = CUSTOM_DIALOG_NEW_CODE_IDENTIFICATION
                                ))
                            }
                        }
                        is SelriraException.LibraryError.ActivationCodeExpiredError -> {
                            // An expired code replaces the backstack with the request-code screen
                            // flagged as expired.
                            abpNavigatorBackstack.setNewBackstack(
                                listOf(
                                    ActivationModule.RequestCode(
                                        isCodeExpired = true
                                    )
                                )
                            )
                        }
                        is SelriraException.LibraryError.NetworkError -> {
                            // Network failures show a dialog in addition to the inline
                            // unknown-error message.
                            effects.onNext(ActivateDeviceViewEffect.ShowNetworkErrorDialog)
                        }
                        else -> { /* nothing to do */ }
                    }
                }
            }
            .map<Option<String>> { Option.None }
            .onErrorResumeNext { error: Throwable ->
                var errorMessage: String? =
                    context.getString(R.string.error_failure_dialog_message, "Selrira-500")
                // Every error ends here as a message instead of a failure. An ActivateDeviceError
                // brings its own text; any other error, such as one thrown by the success
                // handling, keeps the generic text.
                if (error is ActivateDeviceError) {
                    errorMessage = error.errorMessage
                    // Any ActivateDeviceError for a 6-character code, including the length error
                    // from validateCode, also shows the warning dialog with id 4000 beside the
                    // inline error.
                    if (code.length == 6) {
                        effects.onNext(ActivateDeviceViewEffect.ShowCustomDialog(
                            icon = R.drawable.ca_hand_warning,
                            title = R.string.two_factor_error_activation_code_mtan_length_title,
                            message = R.string.two_factor_error_activation_code_mtan_length,
                            positiveButton = R.string.ok,
                            negativeButton = 0,
                            identification = CUSTOM_DIALOG_WARNING_FIRST_IDENTIFICATION
                        ))
                    }
                }
                // Success maps to None, which the next step writes as a null activationError,
                // clearing any earlier message.
                Single.just(if (errorMessage != null) Option.Some(errorMessage) else Option.None)
            }
            .flatMapCompletable { option ->
                updateState { copy(activationError = (option as? Option.Some<String>)?.value) }
            }
            .doFinally { effects.onNext(ActivateDeviceViewEffect.ToggleProgressSpinner(false)) }
    }

    private fun updateState(
        function: ActivateDeviceViewState.() -> ActivateDeviceViewState
    ): Completable {
        // Reads the latest state once, applies the copy function and pushes the result. Nothing
        // runs until subscription, so updates chained with andThen apply in order, each seeing the
        // previous result.
        return state
            .take(1)
            .map { currentState ->
                currentState.function()
            }
            .doOnNext { state.onNext(it) }
            .ignoreElements()
    }

    /**
     * These ids tag snackbars and dialogs, so onAction can tell which one the user answered.
     */
    private companion object {

        const val SNACKBAR_NEW_MTAN_IDENTIFICATION = 1000

        const val CUSTOM_DIALOG_NEW_CODE_IDENTIFICATION = 2000

        const val CUSTOM_DIALOG_WARNING_FIRST_IDENTIFICATION = 4000
    }
}
