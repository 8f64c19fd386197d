/*
 * Turns the callback-driven Selrira SDK into Rx operations. Login, activation and deactivation
 * each hand a Runnable that starts an SDK call to andWaitUntil, which waits for the matching
 * result event. Mapper classes then turn that result's AstStatus into a value or, through
 * toException, into a SelriraException. Reinitialization is cached so concurrent callers share one
 * run. The listener holds state such as the last device type and the activated users, which the
 * helper classes read.
 */
package de.torvonia.common.selrira

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.selrira.midapp.ast.api.AstSdk
import com.selrira.midapp.ast.api.enums.AstStatus
import com.selrira.midapp.ast.sdk.AstSdkFactory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * Bridges the Selrira SDK to Rx: SDK callbacks reach eventSubject through the listener, and each
 * operation starts an SDK call and waits for its result event. Registering with the process
 * lifecycle suspends and resumes the SDK with the app's foreground state.
 */
class SelriraManager(
    val context: Context,
    val appVersion: String,
    val appName: String,
    sdkConfigPath: String
) : SelriraManagerInterface, LifecycleObserver {

    /**
     * Filled by the listener. Being a BehaviorSubject, it replays its latest value to each new
     * subscriber, and andWaitUntil must skip that value.
     */
    val eventSubject: BehaviorSubject<SelriraResult> = BehaviorSubject.create()
    /**
     * Cleared when a reinitialization starts and set by SelriraManagerInitAction once sdk.init
     * returns OK; while it is true, sdk.init is skipped.
     */
    var initialized = false
    var sdkListener: SelriraEventListener = SelriraEventListener(eventSubject, sdkConfigPath)
    var sdk: AstSdk = AstSdkFactory.getSdk(context.applicationContext, sdkListener)
    val localization: String = "en"

    // Kept until the pending (re-)initialization has terminated.
    var reinitializeRequest: Completable? = null

    init {
        Timber.i("Creating SelriraManager instance for app: $appName and version: $appVersion")
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Each subscription runs the completable first and only then subscribes to eventSubject.
     * Alerts turn into errors, other events are dropped until one has the given type, and the
     * Single fails if the subject completes first.
     */
    fun andWaitUntil(
        completable: Completable,
        event: SelriraResult.Event
    ): Single<SelriraResult> {
        return Single.defer<SelriraResult> {
            // Captured before the SDK call, so the replayed latest value is skipped only if it is
            // this same instance and a result emitted during the call is still seen. Example: a
            // stale LOGIN_END from an earlier login is dropped, while a new LoginState sent
            // synchronously by doLogin is taken.
            val previous: SelriraResult? = eventSubject.value
            completable.andThen(
                eventSubject.skipWhile { it === previous }
                    .flatMap(SelriraManagerAndWaitUntilMapper)
                    .filter(SelriraManagerAndWaitUntilFilter(event))
                    .firstOrError()
            )
        }
    }

    @Suppress("unused") // Used by ProcessLifecycleOwner
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        sdk.resume()
    }

    @Suppress("unused") // Used by ProcessLifecycleOwner
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        sdk.suspend()
    }

    // Matches on the ordinals of the Selrira SDK's AstStatus values.
    fun toException(it: AstStatus): SelriraException = when (it.ordinal) {
        // Groups of several ordinals carry the status name and the listener's lastErrorEventId;
        // for example, 8 and 12 both give ActivationCodeInvalidError. Single-ordinal cases give
        // exceptions without details, and unlisted ordinals give UnknownError with the name and
        // the event id.
        14, 23, 28, 30 -> SelriraErrorException.IllegalStateError(
            it.name,
            sdkListener.lastErrorEventId
        )
        40 -> SelriraErrorException.PinLockedSelriraError
        6 -> SelriraErrorException.PinInvalidSelriraError
        24 -> SelriraErrorException.DeviceNotSupportedError
        7 -> SelriraErrorException.NewPinFormatSelriraError
        8, 12 -> SelriraErrorException.ActivationCodeInvalidError(
            it.name,
            sdkListener.lastErrorEventId
        )
        15 -> SelriraErrorException.ActivationCodeExpiredError
        9, 11, 29 -> SelriraErrorException.AppVersionUnsupportedError(
            it.name,
            sdkListener.lastErrorEventId
        )
        39 -> SelriraErrorException.NetworkError
        34, 45, 51, 52 -> SelriraErrorException.WrongImplError(
            it.name,
            sdkListener.lastErrorEventId
        )
        13 -> SelriraErrorException.UnknownCertificateError
        17 -> SelriraErrorException.UserLockedError
        26 -> SelriraErrorException.UserIdInvalidError
        else -> SelriraErrorException.UnknownError(it.name, sdkListener.lastErrorEventId)
    }

    override fun getDeviceId(): Int = sdk.information.clientInformation.deviceId

    override fun reinitializeSelriraSession(): Completable {
        // Nothing runs here; the chain starts when a caller subscribes, and calls made before it
        // terminates get the same cached instance.
        if (reinitializeRequest == null) {
            // Clearing initialized first makes SelriraManagerInitAction call sdk.init again.
            reinitializeRequest = Completable.fromAction { initialized = false }
                .andThen(
                    Completable.fromAction(SelriraManagerInitAction(this))
                        .doOnError(SelriraManagerInitErrorLogger)
                )
                .doOnError(SelriraManagerReinitializeErrorLogger)
                // Evict the cached request once it has terminated, so that
                // a later call to this method starts a new one.
                .doAfterTerminate { reinitializeRequest = null }
                // Calls made while the request is running share its result.
                .cache()
        }
        return reinitializeRequest ?: Completable.error(UnknownError("Unable to reinitialize selrira session!"))
    }

    override fun loginUser(pin: CharArray, selriraUser: String): Single<String> {
        // The cast assumes every LOGIN_END result is a LoginState.
        return andWaitUntil(
            Completable.fromRunnable(SelriraManagerLoginAction(this, pin, selriraUser)),
            SelriraResult.Event.LOGIN_END
        )
            .map { it as LoginState }
            .map(SelriraManagerLoginOtpMapper(this))
            .doOnSubscribe(SelriraManagerLoginLogger)
    }

    override fun activate(
        pin: CharArray,
        selriraUser: String,
        activationCode: CharArray
    ): Single<SelriraManagerInterface.ActivationResult> {
        // Failing statuses throw in the mapper, so doOnSuccess only sees DEVICE_ACTIVATED or
        // APPLICATION_REGISTERED.
        return andWaitUntil(
            Completable.fromRunnable(SelriraManagerActivateAction(this, pin, selriraUser, activationCode)),
            SelriraResult.Event.ACTIVATION_END
        )
            .map { it as ActivationState }
            .map(SelriraManagerActivateResultMapper(this))
            .doOnSubscribe(SelriraManagerActivateStartLogger)
            .doOnSuccess(SelriraManagerActivateSuccessConsumer(this))
    }

    override fun deactivate(selriraUser: String): Completable {
        // The user check runs on subscription and, if the listener does not list the user as
        // activated, stops the chain before any SDK call.
        return Completable.fromAction(SelriraManagerDeactivateCheckAction(this, selriraUser))
            .andThen(
                andWaitUntil(
                    Completable.fromRunnable(SelriraManagerDeactivateAction(this, selriraUser)),
                    SelriraResult.Event.DEACTIVATE_END
                )
                    .map { it as DeactivateState }
                    .flatMapCompletable(SelriraManagerDeactivateResultMapper(this))
                    .doOnSubscribe(SelriraManagerDeactivateLogger)
            )
    }
}
