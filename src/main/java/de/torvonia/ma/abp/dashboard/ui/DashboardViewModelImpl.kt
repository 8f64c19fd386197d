/*
 * Drives the dashboard screen. onAction turns each view action into a Completable that loads
 * dashboard DTOs, navigates, or writes into three kinds of subject: the screen state
 * (stateSubject), one-off effects (effectSubject), and banner events (bannerSubject and
 * globalBannerSubject). Loading a dashboard rebuilds the whole state and then looks for fitness
 * trackers to migrate. That lookup ends in a transition dialog or in migration dialogs, and
 * ConfirmMigration completes the pending migration. The view starts two streams with
 * observeFitnessStatus and observeFitnessConnectionLost. They toggle sync banners and refresh the
 * header after auto-posted activities. Many steps read stateSubject.value or go through
 * updateState, so they rely on a state having been loaded or restored first.
 */
package de.torvonia.ma.abp.dashboard.ui

import android.content.res.Resources
import de.torvonia.ma.abp.activities.FilterActivitiesSelectionState
import de.torvonia.ma.abp.activities.SelectedActivityCategory
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule.ActivitiesOverview
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule.BonusActivityDetails
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule.OverviewBonus
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule.RequestPayout
import de.torvonia.ma.abp.app.navigation.newnavigation.FitnessAppModule.FitnessAppConfiguration
import de.torvonia.ma.abp.app.navigation.newnavigation.PartnerModule.FindPartner
import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule.FollowupQuestionnaire
import de.torvonia.ma.abp.app.navigation.newnavigation.QrCodeModule.QrCodeContent
import de.torvonia.ma.abp.app.navigation.newnavigation.StatusLevelModule.Overview
import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.customization.usecase.IsFitnessTrackingSupportedUseCase
import de.torvonia.ma.abp.dashboard.DashboardDto
import de.torvonia.ma.abp.dashboard.DashboardUseCase
import de.torvonia.ma.abp.dashboard.UpdateDashboardDtoUseCaseImpl
import de.torvonia.ma.abp.dashboard.usecase.CreateActivitiesPopupUseCaseImpl
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import de.torvonia.ma.abp.dashboard.ui.viewmodel.LastActivityVM
import de.torvonia.ma.abp.news.ui.details.calculateStatusLevelProgress
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.ratings.RatingsManager
import de.torvonia.ma.abp.ratings.UserLocation
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterNotifications
import de.torvonia.ma.abp.tracker.common.ExplainedErrorException
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl
import de.torvonia.ma.abp.tracker.manager.migration.FindTrackerForMigrationUseCase
import de.torvonia.ma.abp.tracker.manager.migration.MigrateTrackerUseCase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * The two MigrateTrackerUseCase instances share one type. The reconnecting one is used only for
 * SHEALTH during loading, and the disconnecting one only in ConfirmMigration. compositeDisposable
 * is public and holds the subscriptions started by the observe methods.
 */
class DashboardViewModelImpl(
    private val stateSubject: BehaviorSubject<DashboardViewState>,
    private val effectSubject: PublishSubject<DashboardViewEffect>,
    private val dashboardUseCase: DashboardUseCase,
    private val updateDashboardUseCase: UpdateDashboardDtoUseCaseImpl,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    private val bannerSubject: PublishSubject<BannerEvent>,
    private val globalBannerSubject: PublishSubject<BannerEvent>,
    private val resources: Resources,
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    private val autoPosterNotifications: FitnessAutoPosterNotifications,
    val compositeDisposable: CompositeDisposable,
    private val fitnessConnectionLostHandler: FitnessConnectionLostHandler,
    private val getPayoutPossibleUseCase: GetPayoutPossibleUseCase,
    private val createActivitiesPopupDtoUseCase: CreateActivitiesPopupUseCaseImpl,
    private val ratingsManager: RatingsManager,
    private val environment: Environment,
    private val schedulerProvider: SchedulerProvider,
    private val filterActivitiesProvisionSubject: BehaviorSubject<FilterActivitiesSelectionState>,
    private val findTrackerForMigrationUseCase: FindTrackerForMigrationUseCase,
    private val disconnectingMigrateTrackerUseCase: MigrateTrackerUseCase,
    private val reconnectingMigrateTrackerUseCase: MigrateTrackerUseCase,
    private val fitnessTrackerPreferences: FitnessTrackerPreferencesImpl,
    private val isFitnessTrackingSupportedUseCase: IsFitnessTrackingSupportedUseCase
) : DashboardViewModel() {

    // shows an error banner on the dashboard, or a general error popup if there is no dashboard state yet
    private fun showError() {
        // hasValue is true once any state was loaded or restored. Only then is there a dashboard
        // that can carry a banner.
        if (stateSubject.hasValue()) {
            val errorText = resources.getString(R.string.error_backend_offline_banner_text)
            bannerSubject.onNext(
                BannerEvent.ActivateBanner(errorText, BannerType.Error(), BannerEventType.DashboardError)
            )

            // The last loaded state stays on screen. requireNotNull relies on the hasValue check
            // above, and the flag tells the view whether the last-activity section exists.
            effectSubject.onNext(DashboardViewEffect.ShowDashboardView(requireNotNull(stateSubject.value).lastActivity != null))
        } else {
            effectSubject.onNext(DashboardViewEffect.DisplayGeneralErrorPopup)
        }
    }

    // The if is evaluated when this method is called, not when the result is subscribed. Without a
    // Posted notification since the last refresh, it completes at once.
    fun fetchNewDataAfterAutoPosting(): Completable =
        if (stateSubject.value?.hasPostedNachweise == true) {
            // Only header fields are copied, so tiles and last activity keep their values.
            // Resetting hasPostedNachweise makes a later Finished or Error skip the refresh until
            // a new Posted arrives.
            dashboardUseCase.getHeaderUpdateOnly()
                .flatMapCompletable { dto ->
                    updateState {
                        it.copy(
                            payoutAmountWithUnit = dto.payoutAmountWithUnit,
                            pointsScored = getFormattedPoints(dto.statusDto.pointsScored),
                            pointsMax = getFormattedPoints(dto.statusDto.pointsMax),
                            levelName = dto.statusDto.statusLevelName,
                            levelProgress = dto.statusDto.calculateStatusLevelProgress(),
                            hasPostedNachweise = false
                        )
                    }
                }.doOnError { showError() }
        } else Completable.complete()

    // Most branches do their work only on subscription. CategoryClicked is the exception: it
    // updates the filter subject while onAction runs, and then returns the navigation Completable.
    override fun onAction(action: DashboardViewAction): Completable = when (action) {
        is DashboardViewAction.LoadDashboardData -> {
            // LoadDashboardData passes true. ForceRefresh instead clears the cache and passes
            // false.
            updateDashboardFrom(dashboardUseCase.getDashboardDto(true))
                .doOnSubscribe {
                    // With an earlier state the dashboard shows the updating view, on the first
                    // load the loading view; ShowDashboardView ends either.
                    if (stateSubject.hasValue()) {
                        effectSubject.onNext(DashboardViewEffect.ShowUpdatingDashboardView)
                    } else {
                        effectSubject.onNext(DashboardViewEffect.ShowLoadingDashboardView)
                    }
                }
                .andThen(
                    if (!isFitnessTrackingSupportedUseCase.isFitnessTrackingSupported() ||
                        stateSubject.value?.migrationTrackerId != null
                    ) {
                        // The condition is evaluated while onAction builds the chain, before the
                        // load runs, so it sees the previous state. migrationTrackerId survives
                        // reloads and is cleared only by ConfirmMigration. A pending migration
                        // therefore stops detection from repeating.
                        Completable.complete()
                    } else {
                        // Only the current value of the migration stream is used. If that stream
                        // completes without a value, singleOrError fails the load chain. The
                        // dashboard state was already emitted by then.
                        findTrackerForMigrationUseCase.trackerMigrationManager.trackerForMigration
                            .take(1)
                            .singleOrError()
                            .flatMapCompletable { trackerIds ->
                                if (trackerIds.isEmpty() &&
                                    fitnessTrackerPreferences.load().let { trackerPreferences ->
                                        trackerPreferences.connectedTrackers.mapNotNull(FitnessTrackerId.Companion::fromValue).toSet().isEmpty() &&
                                                trackerPreferences.showGarlerexTransitionDialog != false
                                    }
                                ) {
                                    // The transition dialog needs three things: no migration
                                    // candidates, no connected tracker that maps to a known
                                    // FitnessTrackerId (unknown values are dropped), and a
                                    // showGarlerexTransitionDialog flag that is not explicitly
                                    // false, so null counts as show. The early return skips the
                                    // migration steps.
                                    return@flatMapCompletable Completable.fromAction {
                                        // DisableGarlerexTransition stores false for the flag,
                                        // which turns this branch off on later loads.
                                        effectSubject.onNext(DashboardViewEffect.ShowGarlerexTransitionDialog)
                                    }
                                }

                                // An empty list means nothing to migrate. This point is reached
                                // only when the transition dialog conditions above failed.
                                // Example: ids [SHEALTH, X] reconnect SHEALTH silently, then store
                                // X and show its dialog.
                                if (trackerIds.isEmpty()) Completable.complete()
                                else Completable.concat(
                                    trackerIds.map { trackerId ->
                                        if (trackerId == FitnessTrackerId.SHEALTH) {
                                            // SHEALTH is migrated straight away with the
                                            // reconnecting use case. It sets no state and shows no
                                            // dialog, so it needs no ConfirmMigration.
                                            reconnectingMigrateTrackerUseCase.migrateTracker(trackerId)
                                        } else {
                                            // concat runs the steps one after another. With
                                            // several non-SHEALTH ids, each write overwrites
                                            // migrationTrackerId, so only the last id stays in
                                            // state, but every id gets its own
                                            // migration dialog.
                                            updateState {
                                                it.copy(migrationTrackerId = trackerId)
                                            }.andThen(Completable.fromAction {
                                                // The dialog is shown only after the id is in state,
                                                // so a ConfirmMigration answer can read it.
                                                notifyAboutTrackerMigration(trackerId)
                                            })
                                        }
                                    }
                                )
                            }
                    }
                )
        }

        is DashboardViewAction.SaveInstanceState -> {
            Completable.fromAction {
                // The state is stored under this key. If no state exists yet, null is stored.
                action.outState.putParcelable("INSTANCE_STATE", stateSubject.value)
            }
        }

        is DashboardViewAction.RestoreInstanceState -> {
            // The restored state replaces the current one as it is, including any pending
            // migrationTrackerId, and the view is shown without reloading.
            Single.just(action.oldState).flatMapCompletable { oldState ->
                Completable.fromAction {
                    stateSubject.onNext(oldState)
                    effectSubject.onNext(DashboardViewEffect.ShowDashboardView(oldState.lastActivity != null))
                }
            }
        }

        is DashboardViewAction.CategoryClicked -> {
            val categoryTile = action.categoryTile
            // The filter subject must already hold a value, or this throws from onAction itself.
            // The selection is replaced by exactly this one category, and the other filter fields
            // are kept by copy.
            val newState = checkNotNull(filterActivitiesProvisionSubject.value).copy(
                selectedActivityCategories = listOf(
                    SelectedActivityCategory(
                        activityCategory = categoryTile.category,
                        categoryTitle = categoryTile.title
                    )
                )
            )
            filterActivitiesProvisionSubject.onNext(newState)
            abpNavigatorBackstack.goTo(ActivitiesOverview)
        }

        is DashboardViewAction.RemoveDashboardErrorBanner -> {
            Completable.fromAction {
                bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardError))
            }
        }

        DashboardViewAction.GoToStatusLevelScreen -> {
            abpNavigatorBackstack.goTo(Overview)
        }

        DashboardViewAction.GoToLastActivityDetails -> {
            // fromCallable defers reading the state to subscription. With no last activity,
            // checkNotNull becomes an error of the returned Completable instead of a throw from
            // onAction.
            Single.fromCallable {
                val nachweis = checkNotNull(stateSubject.value?.lastActivity?.nachweis)
                BonusActivityDetails(nachweis)
            }.flatMapCompletable { route ->
                abpNavigatorBackstack.goTo(route)
            }
        }

        DashboardViewAction.GoToQrCodeContent -> {
            abpNavigatorBackstack.goTo(QrCodeContent)
        }

        DashboardViewAction.GoToQrCodePartner -> {
            abpNavigatorBackstack.goTo(FindPartner)
        }

        DashboardViewAction.GoToBonusAccount -> {
            abpNavigatorBackstack.goTo(OverviewBonus)
        }

        DashboardViewAction.GoToWithdraw -> {
            // Each payout check result maps to one outcome. Offline and in-review show popups, and
            // the other two navigate.
            getPayoutPossibleUseCase.checkRequestPayout().flatMapCompletable { result ->
                when (result) {
                    GetPayoutPossibleUseCase.CheckPayoutResult.IsOffline -> Completable.fromAction {
                        effectSubject.onNext(DashboardViewEffect.ShowOfflinePopup)
                    }

                    GetPayoutPossibleUseCase.CheckPayoutResult.TransactionInReview -> Completable.fromAction {
                        effectSubject.onNext(DashboardViewEffect.ShowPaymentIsInReview)
                    }

                    GetPayoutPossibleUseCase.CheckPayoutResult.GoToPayoutScreen -> {
                        abpNavigatorBackstack.goTo(RequestPayout)
                    }

                    GetPayoutPossibleUseCase.CheckPayoutResult.GoToFollowupQuestionnaire -> {
                        abpNavigatorBackstack.goTo(FollowupQuestionnaire(backNavigationEnabled = true))
                    }
                }
            }
        }

        DashboardViewAction.ForceRefresh -> {
            // The cache is cleared on subscription before the fetch, through the DashboardUseCase
            // exposed by updateDashboardUseCase. Unlike LoadDashboardData, no loading effect is
            // sent and no migration lookup follows. Errors still reach showError through
            // updateDashboardFrom.
            val single = Completable.fromAction { updateDashboardUseCase.clearCache() }
                .andThen(updateDashboardUseCase.dashboardUseCase.getDashboardDto(false))
            updateDashboardFrom(single)
        }

        // This is the same reset that a Clear notification performs, without removing any banners.
        DashboardViewAction.ConnectionLostAccepted -> fitnessConnectionLostHandler.resetConnectionLostState()

        DashboardViewAction.OpenConnectFit -> {
            abpNavigatorBackstack.goTo(FitnessAppConfiguration(false, true))
        }

        is DashboardViewAction.DisableGarlerexTransition -> Completable.fromAction {
            // the transition dialog is not shown again
            fitnessTrackerPreferences.modelStore.save(fitnessTrackerPreferences.load().copy(showGarlerexTransitionDialog = false))
        }

        is DashboardViewAction.ConfirmMigration -> Single.fromCallable {
            // With no pending migration the chain fails here. Neither the migration nor the final
            // state update runs.
            stateSubject.value?.migrationTrackerId ?: error("Migration tracker Id is null")
        }.flatMapCompletable { trackerId ->
            disconnectingMigrateTrackerUseCase.migrateTracker(trackerId)
                .let {
                    // On reconnect, the fitness app configuration opens with the tracker id, after
                    // the disconnecting migration has completed.
                    if (action.reconnect) {
                        it.andThen(abpNavigatorBackstack.goTo(
                            FitnessAppConfiguration(false, true, trackerId)
                        ))
                    } else {
                        it
                    }
                }
        }.andThen(updateState {
            // The pending id is cleared only after migration and any navigation succeed. On
            // failure it stays, and later loads keep skipping migration detection.
            it.copy(migrationTrackerId = null)
        })
    }

    override fun onCleared() {
        // clear disposes the auto-poster and connection-lost subscriptions but leaves the
        // container usable.
        compositeDisposable.clear()
    }

    // Public, so LoadDashboardData and ForceRefresh share it. Steps run in this order: payout
    // banner, new state, ShowDashboardView, then the rating check. Any error from the source or
    // these steps calls showError and is still passed on to the subscriber.
    fun updateDashboardFrom(
        single: Single<DashboardDto>
    ): Completable =
        single
            .flatMapCompletable { dashboardDto ->

                dashboardDto.payoutNotPossibleText?.takeIf { !dashboardDto.isPayoutPossible }
                    ?.let { payoutNotPossibleText ->
                        val banner = BannerEvent.ActivateBanner(
                            payoutNotPossibleText,
                            BannerType.Clue(),
                            BannerEventType.PayoutNotPossible
                        )
                        // This banner is sent inside the flatMapCompletable mapper, as soon as the
                        // DTO arrives, and before the state is emitted. It appears only when
                        // payout is not possible and a text is present.
                        bannerSubject.onNext(banner)
                    }
                Completable.fromAction {
                    stateSubject.onNext(
                        getInitialDashboardViewState(dashboardDto)
                    )
                    // The flag comes from the DTO, which matches lastActivity in the state that
                    // was just built.
                    effectSubject.onNext(DashboardViewEffect.ShowDashboardView(dashboardDto.lastActivityDto != null))
                }.andThen(
                    Completable.fromAction {
                        // The rating prompt is checked only after the new state has been emitted,
                        // and only with the "app-ratings" feature.
                        if (environment.isFeatureEnabled("app-ratings") &&
                            ratingsManager.shouldDisplayPrompt(UserLocation.DASHBOARD)
                        ) {
                            effectSubject.onNext(DashboardViewEffect.DisplayRatingPrompt)
                        }
                    })
            }
            .doOnError { showError() }

    // Builds a fresh state from the DTO. migrationTrackerId is the only value taken over from the
    // previous state; hasPostedNachweise starts false.
    private fun getInitialDashboardViewState(dashboardDto: DashboardDto): DashboardViewState {
        // A last activity without a date makes checkNotNull throw. Inside updateDashboardFrom that
        // becomes an error, so showError runs and no state is emitted.
        val statusDto = dashboardDto.statusDto
        val lastActivity = dashboardDto.lastActivityDto?.let { lastActivityDto ->
            val reachedText = resources.getString(
                R.string.db_last_activity_reached_text,
                checkNotNull(lastActivityDto.date).formatDate()
            )
            LastActivityVM(lastActivityDto.name, reachedText, lastActivityDto.activityCategory, lastActivityDto.nachweis)
        }
        // The arguments are positional, so their order must match the DashboardViewState
        // constructor.
        return DashboardViewState(
            dashboardDto.userName, dashboardDto.payoutAmountWithUnit, getFormattedPoints(statusDto.pointsScored),
            getFormattedPoints(statusDto.pointsMax), statusDto.pointsUnit, statusDto.statusLevelId,
            statusDto.statusLevelName, statusDto.calculateStatusLevelProgress(), dashboardDto.categoryTiles,
            dashboardDto.features, statusDto.isHighestStatusLevel, false, lastActivity,
            stateSubject.value?.migrationTrackerId
        )
    }

    // Integer points become display text through the formatting use case. Header refreshes and
    // full loads both use this function.
    private fun getFormattedPoints(points: Int): String =
        formatPointsOrAmountUseCase.formatPoints(pointsOrAmount = points).pointsOrAmountText

    // The tracker's display name is filled into both the header and the button text.
    private fun notifyAboutTrackerMigration(trackerId: FitnessTrackerId) {
        // String.format inserts the name only where the header and button strings contain a
        // placeholder.
        val trackerName = resources.getString(trackerId.nameResId)
        effectSubject.onNext(
            DashboardViewEffect.DisplayFitnessTrackerDisconnectedMigrationToGarlerex(
                resources.getString(R.string.fitapp_make_new_connection_header).format(trackerName),
                resources.getString(R.string.fitapp_make_new_connection_text),
                trackerId.iconResId,
                resources.getString(R.string.fitapp_connect_app_button_text).format(trackerName)
            )
        )
    }

    // take(1) on the BehaviorSubject takes the current state, or waits for the first one if none
    // exists yet. The mapped state is pushed back and the Completable then finishes. It emits
    // nothing itself.
    fun updateState(
        mapping: (DashboardViewState) -> DashboardViewState
    ): Completable = stateSubject.take(1).map(mapping).doOnNext(stateSubject::onNext).ignoreElements()

    private fun onFitnessConnectionLost(exception: ExplainedErrorException) {
        // Other exceptions from the handler are ignored. The title and description fall back to
        // fixed strings when there is no explanation, or when it returns null.
        if (exception.isConnectionLost) {
            effectSubject.onNext(
                DashboardViewEffect.DisplayFitnessTrackerConnectionFailurePopup(
                    title = exception.explanation?.getTitle(resources)
                        ?: resources.getString(R.string.fitapp_connect_header),
                    description = exception.explanation?.getDescription(resources)
                        ?: resources.getString(R.string.fitapp_error_connection_banner),
                )
            )
        }
    }

    // The fragment starts both observations; they live in the view model's disposables.
    fun observeFitnessStatus() {
        // concatMap handles notifications one at a time, in arrival order: each one's Completable
        // finishes before the next starts. An error ends this subscription and is only logged.
        // Each call adds another subscription.
        autoPosterNotifications.subject
            .concatMap(::updateOnAutoPosterNotification)
            .subscribe({}, { Timber.e(it) })
            .addTo(compositeDisposable)
    }

    fun observeFitnessConnectionLost() {
        // Each emitted exception goes to onFitnessConnectionLost. An error ends the subscription
        // and is logged.
        fitnessConnectionLostHandler.subject
            .subscribe(::onFitnessConnectionLost) { Timber.e(it) }
            .addTo(compositeDisposable)
    }

    // Each branch builds a Completable for its side effects. The notification is emitted again
    // only after that Completable completes, which keeps concatMap in order.
    private fun updateOnAutoPosterNotification(notification: FitnessAutoPosterNotifications.Notification): Observable<FitnessAutoPosterNotifications.Notification> {
        return when (notification) {
            // This banner is not dismissible; Finished, Error and Clear remove it.
            is FitnessAutoPosterNotifications.Notification.Started -> Completable.fromAction {
                bannerSubject.onNext(
                    BannerEvent.ActivateBanner(
                        resources.getString(R.string.db_activity_synchronisation_text),
                        BannerType.Clue(isCloseable = false),
                        BannerEventType.DashboardFitnessInProgress
                    )
                )
            }
            is FitnessAutoPosterNotifications.Notification.Posted -> updateState {
                // This marks that the next Finished or Error must refresh the header.
                it.copy(hasPostedNachweise = true)
            }
            is FitnessAutoPosterNotifications.Notification.Finished -> {
                // The header refresh runs first. If it fails, showError runs, the popup and banner
                // removal are skipped, and the error ends the notification stream.
                fetchNewDataAfterAutoPosting()
                    .andThen(Completable.fromAction {
                        // The popup appears only when createPopupDto returns a value for the
                        // posted and manually entered counts.
                        createActivitiesPopupDtoUseCase.createPopupDto(notification.posted, notification.manuallyEntered)
                            ?.let { effectSubject.onNext(DashboardViewEffect.ShowFitnessActivitySubmittedPopup(it)) }
                    })
                    .andThen(Completable.fromAction {
                        // This removes both dashboard fitness banners: the info banner and the
                        // non-dismissible in-progress banner set by Started.
                        bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInfo))
                        bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInProgress))
                    })
            }
            // A fitness error raises the global error banner and removes the dashboard's info and
            // in-progress banners before refreshing.
            is FitnessAutoPosterNotifications.Notification.Error -> Completable.fromAction {
                globalBannerSubject.onNext(
                    BannerEvent.ActivateBanner(notification.message, BannerType.Error(isCloseable = true), BannerEventType.FitnessConnectionError)
                )
                bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInfo))
                bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInProgress))
            }
                .andThen(fetchNewDataAfterAutoPosting())
            is FitnessAutoPosterNotifications.Notification.Info -> Completable.fromAction {
                // This info banner stays until a Finished, Error or Clear notification deactivates
                // DashboardFitnessInfo.
                bannerSubject.onNext(
                    BannerEvent.ActivateBanner(notification.message, BannerType.Clue(), BannerEventType.DashboardFitnessInfo)
                )
            }
            is FitnessAutoPosterNotifications.Notification.Clear -> {
                // The connection-lost state is reset before the banners are removed. If the reset
                // fails, they stay.
                fitnessConnectionLostHandler.resetConnectionLostState()
                    .andThen(Completable.fromAction {
                        // This removes the global error banner that an Error notification raised.
                        globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.FitnessConnectionError))
                        bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInfo))
                        bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.DashboardFitnessInProgress))
                    })
            }
        }.andThen(Observable.just(notification))
    }

    // hide keeps callers from pushing into the subject. As a BehaviorSubject, it replays the
    // latest state to each new observer.
    override fun observeState(): Observable<DashboardViewState> = stateSubject.hide()

    // Effects come from a PublishSubject, so any effect sent while nobody observes is not
    // delivered later.
    override fun observeEffects(): Observable<DashboardViewEffect> = effectSubject.hide()
}
