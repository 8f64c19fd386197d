/*
 * Backs a screen for choosing fitness trackers, searching them and connecting or disconnecting
 * them, and turns each user action into a Completable that updates a shared view state and emits
 * one-off effects and global banners. Actions, runtime-permission results, rationale-dialog
 * answers and Garlerex web-view results all feed the same state subject and the same selected
 * tracker. Search queries go through a BehaviorSubject whose switchMap pipeline rebuilds the
 * tracker list together with each tracker's connected flag. Subscriptions set up in init, and
 * chains started internally, are held in one CompositeDisposable that onCleared clears.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.app.Application
import android.content.res.Resources
import de.torvonia.ma.abp.app.navigation.newnavigation.GarlerexModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.bankselection.isNotEmptyOrNull
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.ui.permissions.RationaleDialogResult
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableFinally
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnError
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.fitnessapp.FitnessTrackerError
import de.torvonia.ma.abp.fitnessapp.R
import de.torvonia.ma.abp.fitnessapp.SearchFitnessTrackersUseCase
import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler
import de.torvonia.ma.abp.tracker.common.FitnessTracker
import de.torvonia.ma.abp.tracker.common.model.FitnessStatus
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoToScreenForResultUseCase
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GarlerexWebViewResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * The state and effect streams are injected subjects. Anything this class pushes into them is
 * visible to every other holder of the same subject instance.
 */
class FitnessAppConfigurationViewModelImpl(
    private val stateSubject: BehaviorSubject<FitnessAppConfigurationViewState>,
    private val effectSubject: PublishSubject<FitnessAppConfigurationViewEffect>,
    private val globalBannerSubject: PublishSubject<BannerEvent>,
    private val fitnessTrackerManager: FitnessTrackerManager,
    private val networkManager: NetworkManager,
    private val fitnessConnectionLostHandler: FitnessConnectionLostHandler,
    private val application: Application,
    private val schedulerProvider: SchedulerProvider,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val permissionResult: PublishSubject<PermissionTypeResult>,
    private val permissionSettingsIntentCreatorCreator: PermissionSettingsIntentCreatorUseCaseImpl,
    private val rationalDialogSubject: PublishSubject<RationaleDialogResult>,
    val compositeDisposable: CompositeDisposable,
    private val resources: Resources,
    private val searchFitnessTrackersUseCase: SearchFitnessTrackersUseCase,
    private val goToScreenForResultUseCase: GoToScreenForResultUseCase<GarlerexModule.ConnectGarlerex, GarlerexWebViewResult>,
    private val searchQuerySubject: BehaviorSubject<String>,
) : FitnessAppConfigurationViewModel() {

    /**
     * Set by explainAndNotifyAboutError after a failed connect. It is cleared when a tracker is
     * selected and after a successful connect.
     */
    private var lastTrackerError: FitnessTrackerError? = null

    /**
     * These subscriptions start at construction, before any action arrives. searchQuerySubject is
     * a BehaviorSubject, so a query it already holds is replayed into the search pipeline at once.
     */
    init {
        wireRationalDialogSubject()
        wirePermissionResultSubject()
        wireGoToConnectGarlerexResultObservable()
        wireSearchQuerySubject()
    }

    /**
     * Returned Completables do nothing until the caller subscribes. Chains that react to results
     * arriving later go through subscribeTo instead.
     */
    override fun onAction(action: FitnessAppConfigurationViewAction): Completable {
        return when (action) {
            FitnessAppConfigurationViewAction.Initialize -> Completable.fromAction {
                // Starts the first search with an empty query. This also gives resetLoadingState a
                // query to re-emit.
                doSearchQuery("")
            }
            is FitnessAppConfigurationViewAction.SaveInstanceState -> {
                Completable.fromAction {
                    // If no state has been emitted yet, stateSubject.value is null and null is
                    // stored under the key.
                    action.bundle.putParcelable("saved_state_key", stateSubject.value)
                }
            }
            is FitnessAppConfigurationViewAction.RestoreInstanceState -> {
                Completable.fromAction {
                    // Replays the saved state to every observer of observeState, including the
                    // selected tracker it holds.
                    stateSubject.onNext(action.oldState)
                }
            }
            is FitnessAppConfigurationViewAction.OpenPermissionSettings -> {
                permissionSettingsIntentCreatorCreator
                    .create()
                    .flatMapCompletable {
                        // The intent comes from the creator's result, so navigation happens only
                        // after create() succeeds.
                        navigatorBackstack.goTo(NavigationModule.ExternalActivity(it, ABP_SETTINGS_REQUEST_CODE))
                    }
            }
            is FitnessAppConfigurationViewAction.CancelPermissionSettings ->
                onBodySensorPermissionResult(CANCEL)
            is FitnessAppConfigurationViewAction.TrackerSelected -> {
                // The network check in the andThen argument runs when onAction is called, not when
                // the chain is subscribed. The three reset and update steps still run first on
                // subscribe.
                val trackerId = action.fitnessTrackerId
                // Order matters. The old error and banner are cleared and the tracker is marked as
                // selected before any flow starts. Permission and Garlerex results read that
                // selection later.
                resetLastFitnessTrackerError()
                    .andThen(hideConnectionBanner())
                    .andThen(updateSelectedTracker(trackerId))
                    .andThen(
                        if (!networkManager.determineCurrentState()) {
                            // When offline, the selection is undone so the list shows nothing as
                            // selected.
                            showGeneralNetworkError().andThen(resetSelectedTracker())
                        } else {
                            // The connected set is fetched fresh here instead of being read from
                            // the DTO list in the state.
                            fitnessTrackerManager.getFitnessStatus()
                                .flatMapCompletable { fitnessStatus ->
                                    val isConnected = fitnessStatus.connectedTrackers.contains(trackerId)
                                    // these trackers are connected via runtime permissions instead of Garlerex
                                    val isPermissionTracker = trackerId == FitnessTrackerId.GOOGLEFIT ||
                                            trackerId == FitnessTrackerId.SHEALTH
                                    // Connected permission trackers cannot be disconnected here,
                                    // so only an alert is shown. Connected Garlerex trackers go to
                                    // the disconnect flow. Unconnected ones either request
                                    // permission or open the connect flow.
                                    if (isConnected) {
                                        if (isPermissionTracker) {
                                            Completable.fromAction {
                                                effectSubject.onNext(FitnessAppConfigurationViewEffect.ShowUnableToDisconnectAlert)
                                            }
                                        } else {
                                            // The web view's outcome comes back through
                                            // goToScreenForResultUseCase.result and is handled in
                                            // handleGoToConnectGarlerexResult, not in this chain.
                                            goToScreenForResultUseCase.goTo(GarlerexModule.ConnectGarlerex(connect = false, trackerId.garlerexId))
                                        }
                                    } else {
                                        if (isPermissionTracker) {
                                            Completable.fromAction {
                                                effectSubject.onNext(FitnessAppConfigurationViewEffect.RequestPermission)
                                            }
                                        } else {
                                            // For example, an unconnected non-permission tracker
                                            // opens ConnectGarlerex with connect = true and that
                                            // tracker's garlerexId.
                                            goToScreenForResultUseCase.goTo(GarlerexModule.ConnectGarlerex(connect = true, trackerId.garlerexId))
                                        }
                                    }
                                }
                        }
                    )
            }
            FitnessAppConfigurationViewAction.CheckFitnessStatus -> {
                // The Loading state drops the tracker list. doFinally re-runs the current search
                // on success, error or dispose, which replaces Loading with a fresh Showing state.
                hideConnectionBanner()
                    .andThen(showLoadingState())
                    .andThen(fitnessTrackerManager.verifyConnections())
                    .doCompletableOnError { showGeneralNetworkError() }
                    .ignoreElement()
                    .doFinally(::resetLoadingState)
            }
            is FitnessAppConfigurationViewAction.ConfirmDisconnection -> {
                // Passing null makes actionConfirmDisconnection fall back to the tracker stored in
                // the state.
                actionConfirmDisconnection(null)
            }
            is FitnessAppConfigurationViewAction.CancelDisconnection ->
                resetSelectedTracker()
            is FitnessAppConfigurationViewAction.DoSearch -> {
                Completable.fromAction {
                    // The query goes through the subject, so switchMap drops any search still
                    // running for an earlier query.
                    doSearchQuery(action.userInput)
                }
            }
        }
    }

    /**
     * getErrorHandler is filtered by shouldExplain. If the handler declines, the Completable
     * finishes with no dialog, no banner and no change to lastTrackerError.
     */
    private fun explainAndNotifyAboutError(trackerId: FitnessTrackerId, error: Throwable): Completable {
        return fitnessTrackerManager
            .getErrorHandler(trackerId)
            .filter { it.shouldExplain(error) }
            .map { it.explain(error) }
            .doOnSuccess { explanation: FitnessErrorHandler.Explanation ->
                with(application.resources) {
                    // A non-empty title selects a dialog effect tagged with
                    // REQUEST_CODE_CONNECT_TRACKER. Otherwise the description goes to a global
                    // error banner of type FitnessConnectionError, which hideConnectionBanner
                    // later removes.
                    when {
                        explanation.getTitle(this).isNotEmptyOrNull -> {
                            effectSubject.onNext(
                                FitnessAppConfigurationViewEffect.ShowDialogMessageWithTitle(
                                    title = explanation.getTitle(this),
                                    message = explanation.getDescription(this),
                                    requestCode = REQUEST_CODE_CONNECT_TRACKER,
                                    iconRes = (explanation as FitnessErrorHandler.Explanation.MessageWithTitle).iconRes
                                )
                            )
                        }
                        else -> {
                            globalBannerSubject.onNext(
                                    BannerEvent.ActivateBanner(
                                    message = explanation.getDescription(this),
                                    bannerType = BannerType.Error(),
                                    eventType = BannerEventType.FitnessConnectionError,
                                )
                            )
                        }
                    }
                    // Recorded in both branches, after the dialog or banner has been emitted.
                    lastTrackerError = FitnessTrackerError(
                        trackerId = trackerId,
                        error = error,
                    )
                }
            }
            .ignoreElement()
    }

    // Handles the result of the body sensor permission request.
    private fun onBodySensorPermissionResult(result: Int): Completable = when (result) {
        // checkNotNull runs as soon as this function is called, before any Completable exists, so
        // a grant with no selected tracker throws immediately.
        GRANTED -> {
            val trackerId = checkNotNull(stateSubject.value?.selectedTracker)
            connectTracker(trackerId)
        }
        // A cancel only clears the selection and emits no effect.
        CANCEL -> resetSelectedTracker()
        // The selection is cleared first, and then a dialog offering the system permission
        // settings is requested.
        NEVER_ASK_AGAIN_DENIED ->
            resetSelectedTracker()
                .andThen(
                    Completable.fromAction {
                        effectSubject.onNext(
                            FitnessAppConfigurationViewEffect.ShowOpenPermissionSettingsDialog(
                                R.string.dialog_fitness_tracker_permission_non_changable_message
                            )
                        )
                    }
                )
        else -> Completable.error(IllegalArgumentException("unexpected result $result"))
    }

    /**
     * As a BehaviorSubject, this stream hands new observers the latest state at once.
     */
    override fun observeState(): Observable<FitnessAppConfigurationViewState> = stateSubject

    /**
     * A PublishSubject does not replay, so effects emitted while nobody observes are lost.
     */
    override fun observeEffects(): Observable<FitnessAppConfigurationViewEffect> = effectSubject

    override fun onCleared() {
        // clear() disposes the wired subscriptions and any running subscribeTo chains, while the
        // container itself stays usable.
        compositeDisposable.clear()
    }

    /**
     * The tracker list is carried over from the current state. Since Loading holds no list,
     * calling this during Loading emits Showing with an empty list.
     */
    private fun updateSelectedTracker(trackerId: FitnessTrackerId?) = Completable.fromAction {
        val newState = FitnessAppConfigurationViewState.Showing(trackerId, stateSubject.value?.doReturnFitnessTrackerDTOList.orEmpty())
        stateSubject.onNext(newState)
    }

    /**
     * Used after every finished, cancelled or failed connect and disconnect flow, so no tracker
     * remains marked as selected.
     */
    private fun resetSelectedTracker() = updateSelectedTracker(null)

    private fun resetLastFitnessTrackerError() = Completable.fromAction {
        lastTrackerError = null
    }

    /**
     * Removes only banners of the FitnessConnectionError type, which is the one
     * explainAndNotifyAboutError shows.
     */
    private fun hideConnectionBanner() = Completable.fromAction {
        globalBannerSubject.onNext(
            BannerEvent.DeactivateBanner(BannerEventType.FitnessConnectionError)
        )
    }

    private fun showLoadingState() = Completable.fromAction {
        // The selection is kept so that a later Showing state can restore it.
        val selectedTracker = stateSubject.value?.selectedTracker
        stateSubject.onNext(FitnessAppConfigurationViewState.Loading(selectedTracker = selectedTracker))
    }

    /**
     * Shows the no-network effect. Reused for Garlerex errors and failed status checks.
     */
    private fun showGeneralNetworkError() = Completable.fromAction {
        effectSubject.onNext(FitnessAppConfigurationViewEffect.ShowNoNetwork)
    }

    private fun wireRationalDialogSubject() {
        rationalDialogSubject
            .subscribeBy(
                onError = Timber::e,
                onNext = ::handleRationaleDialogResult,
            ).addTo(compositeDisposable)
    }

    private fun handleRationaleDialogResult(result: RationaleDialogResult) {
        // Only a declined dialog with this request code is handled, and it is treated like a
        // cancelled permission. An accepted dialog leads to a permission result through
        // permissionResult instead.
        if (result.requestCode == FITNESSTRACKER_PERMISSION_REQUEST_CODE && !result.userDecisionOK) {
            subscribeTo(onBodySensorPermissionResult(CANCEL))
        }
    }

    /**
     * Each permission result is reduced to its int code and starts its own chain, so two results
     * in a row run independently.
     */
    private fun wirePermissionResultSubject() {
        permissionResult
            .map { it.permissionResult.result }
            .subscribeBy(
                onError = Timber::e,
                onNext = { subscribeTo(onBodySensorPermissionResult(it)) }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Both the work and its downstream run on the io scheduler. Errors are only logged, and the
     * chain is tied to compositeDisposable so onCleared can cancel it.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .doOnDispose { Timber.i("Dispose") }
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    /**
     * Only Optional.Some values pass the filter, and their element is cast to
     * GarlerexWebViewResult before it is handled.
     */
    private fun wireGoToConnectGarlerexResultObservable() {
        goToScreenForResultUseCase
            .result
            .filter { it is Optional.Some<*> }
            .map { result -> (result as Optional.Some<*>).element as GarlerexWebViewResult }
            .subscribeBy(
                onError = Timber::e,
                onNext = ::handleGoToConnectGarlerexResult,
            )
            .addTo(compositeDisposable)
    }

    /**
     * Every web-view outcome ends with the selection cleared. This happens directly, or through
     * connectTracker or actionConfirmDisconnection.
     */
    private fun handleGoToConnectGarlerexResult(result: GarlerexWebViewResult) {
        val handlerCompletable = when (result) {
            is GarlerexWebViewResult.Connected -> connectTracker(result.trackerId)
            is GarlerexWebViewResult.ConnectionCancelled -> {
                Completable.fromAction {
                    stateSubject.onNext(FitnessAppConfigurationViewState.Showing(null, stateSubject.value?.doReturnFitnessTrackerDTOList.orEmpty()))
                }.andThen(resetSelectedTracker())
            }
            is GarlerexWebViewResult.Disconnected -> actionConfirmDisconnection(result.trackerId)
            is GarlerexWebViewResult.DisconnectionCancelled -> resetSelectedTracker()
            is GarlerexWebViewResult.Error -> showGeneralNetworkError().andThen(resetSelectedTracker())
        }.andThen(goToScreenForResultUseCase.resetResult())
        // resetResult is subscribed only after the handler completes, so a handler error means it
        // is never reached.
        subscribeTo(handlerCompletable)
    }

    private fun wireSearchQuerySubject() {
        // switchMap drops an in-flight search when a newer query arrives. The fitness status is
        // fetched with each query, so the connected flags are current. A failing search is logged
        // and skipped, and later queries still run.
        searchQuerySubject
            .switchMap { query ->
                searchFitnessTrackersUseCase.searchFitnessTrackers(SearchFitnessTrackersUseCase.Input(query))
                    .zipWith(
                        fitnessTrackerManager.getFitnessStatus(),
                        BiFunction { result: SearchFitnessTrackersUseCase.Result, fitnessStatus: FitnessStatus ->
                            val trackers = (result as SearchFitnessTrackersUseCase.Result.FitnessTrackerList).trackers
                            // For example, search results [A, B] with connected set {B} give
                            // [DTO(A, false), DTO(B, true)].
                            val fitnessTrackers = trackers.map { fitnessTrackerId ->
                                FitnessTrackerDTO(fitnessTrackerId, fitnessStatus.connectedTrackers.contains(fitnessTrackerId))
                            }
                            // The selection is read when the results arrive, so a tracker picked
                            // while the search was running is kept.
                            val selectedTracker = stateSubject.value?.selectedTracker
                            // Emitting this state is the real result of the search. The returned
                            // list only feeds switchMap and is not used further.
                            stateSubject.onNext(FitnessAppConfigurationViewState.Showing(selectedTracker, fitnessTrackers))
                            fitnessTrackers
                        }
                    )
                    .toObservable()
                    .doOnError { Timber.e(it) }
                    .onErrorResumeNext(Observable.empty<List<FitnessTrackerDTO>>())
            }
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    private fun doSearchQuery(searchTerm: String) {
        searchQuerySubject.onNext(searchTerm)
    }

    // re-emits the current search query so the tracker list is shown again
    private fun resetLoadingState() {
        // Requires a query to have been emitted before, as Initialize does. Otherwise checkNotNull
        // throws.
        val searchTerm = checkNotNull(searchQuerySubject.value)
        doSearchQuery(searchTerm)
    }

    /**
     * On success, resetConnectionLostState and resetLastFitnessTrackerError are given to
     * doCompletableOnSuccess. On failure, the error is logged and then handed to
     * explainAndNotifyAboutError. Only Message connection infos pass the filter, and the selection
     * is cleared in the finally step whatever the outcome.
     */
    private fun connectTracker(trackerId: FitnessTrackerId): Completable {
        return fitnessTrackerManager
            .connect(trackerId)
            .doCompletableOnSuccess {
                fitnessConnectionLostHandler.resetConnectionLostState()
                    .andThen(resetLastFitnessTrackerError())
            }
            .doOnError {
                Timber.e(it, "Could not connect to tracker")
            }
            .doCompletableOnError {
                explainAndNotifyAboutError(trackerId, it)
            }
            .filter { it is FitnessTracker.ConnectionInfo.Message }
            .cast(FitnessTracker.ConnectionInfo.Message::class.java)
            .doOnSuccess { }
            .ignoreElement()
            .doCompletableFinally { resetSelectedTracker() }
    }

    /**
     * Used both for confirmation from the screen and for a Disconnected result from the web view.
     * The selection is cleared through doCompletableFinally after the disconnect.
     */
    private fun actionConfirmDisconnection(trackerId: FitnessTrackerId?): Completable {
        // A tracker id from the Garlerex result takes precedence over the selected one. This is
        // evaluated lazily on subscribe, and the chain errors when neither is set.
        return Single.fromCallable { trackerId ?: stateSubject.value?.selectedTracker ?: error("An tracker should have already been set before confirmation!") }
            .flatMapCompletable { selectedTrackerId ->
                (fitnessTrackerManager.disconnect(selectedTrackerId))
                    .doCompletableFinally { resetSelectedTracker() }
            }
    }

    companion object {
        /**
         * Attached to error dialogs emitted by explainAndNotifyAboutError.
         */
        private const val REQUEST_CODE_CONNECT_TRACKER = 1000
        // the permission settings are opened for a result that nothing reads
        private const val ABP_SETTINGS_REQUEST_CODE = 4713
        /**
         * Compared with RationaleDialogResult.requestCode in handleRationaleDialogResult.
         */
        private const val FITNESSTRACKER_PERMISSION_REQUEST_CODE = 1000

        /**
         * These codes are compared with permissionResult.result in onBodySensorPermissionResult.
         * Any other value produces an IllegalArgumentException error.
         */
        private const val GRANTED = 0
        private const val CANCEL = 1
        private const val NEVER_ASK_AGAIN_DENIED = 2
    }
}

/** The tracker list shown, empty while loading. */
private val FitnessAppConfigurationViewState.doReturnFitnessTrackerDTOList
    get() = (this as? FitnessAppConfigurationViewState.Showing)?.trackers
