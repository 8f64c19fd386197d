/*
 * Turns view actions into RxJava completables that update a view state kept in a BehaviorSubject,
 * publish one-shot effects, raise or clear banners, or navigate. Every state change goes through
 * updateState and every effect through publishEffect, and both only act once the returned
 * completable is subscribed. wireUp starts four subscriptions. The first combines the cached pager
 * stream with the filter selection and writes the filtered pages into state. The others copy the
 * selection, and the load states the view reports through OnLoadStateChanged, into state flags and
 * a scroll-to-top. The header path fetches header data, may show a payout banner, clears error
 * banners and, when online, resends offline attestations.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import android.content.res.Resources

import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn

import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.bankselection.isNotEmptyOrNull
import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.CachePagingDataUseCase
import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.FilterBonusPagingDataWorkaroundUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.GetBonusAccountHeaderUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.InvalidateBonusRelatedEntitiesUseCaseImpl
import de.torvonia.ma.abp.bonusaccount.usecase.OfflineAttestationUseCase
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableFinally
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnError
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.ratings.RatingsManager
import de.torvonia.ma.abp.ratings.UserLocation

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

/**
 * The state, effect and filter subjects are passed in rather than created here, so whoever
 * supplies them shares the same values; pagingDataObservable is the pager's stream, cached below.
 */
internal open class BonusAccountViewModelImpl(
    private val getBonusAccountHeaderUseCase: GetBonusAccountHeaderUseCase,
    private val stateSubject: BehaviorSubject<BonusAccountViewState>,
    private val effectSubject: PublishSubject<BonusAccountViewEffect>,
    private val globalBannerSubject: PublishSubject<BannerEvent>,
    private val customization: Customization,
    private val networkManager: NetworkManager,
    private val offlineAttestationUseCase: OfflineAttestationUseCase,
    private val navigator: ABPNavigatorBackstack,
    private val getPayoutPossibleUseCase: GetPayoutPossibleUseCase,
    val bankSelectionProvisionSubject: BehaviorSubject<BankSelectionState>,
    private val ratingsManager: RatingsManager,
    private val environment: Environment,
    private val invalidateBonusRelatedEntitiesUseCase: InvalidateBonusRelatedEntitiesUseCaseImpl,
    val filterBonusPagingDataUseCase: FilterBonusPagingDataWorkaroundUseCase,
    private val cachePagingDataUseCase: CachePagingDataUseCase,
    private val bannerSubject: PublishSubject<BannerEvent>,
    val resources: Resources,
    private val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable,
    private val filterBonusAccountProvisionSubject: BehaviorSubject<FilterBonusAccountSelectionState>,
    private val pagingDataObservable: Observable<PagingData<BonusAccountFeedItem>>
) : BonusAccountViewModel() {

    /**
     * Holds the latest load states pushed by OnLoadStateChanged; both load-state chains in wireUp
     * read it, and as a BehaviorSubject it hands its latest value to a late subscriber.
     */
    private val loadStateSubject: BehaviorSubject<CombinedLoadStates> = BehaviorSubject.create()

    /**
     * The pager's stream cached as long as this view model lives: each filter change and each new
     * view filters the same loaded pages again instead of collecting a paging stream twice.
     */
    private val cachedPagingDataObservable: Observable<PagingData<BonusAccountFeedItem>> =
        pagingDataObservable.asFlow().cachedIn(viewModelScope).asObservable()

    /**
     * Builds one chain: header, optional payout banner, state update, clearing the local error
     * banner, a network-dependent step, then clearing the sync error banner. The use case gets the
     * negation of the flag, so a forced refresh calls get(false) and a normal load get(true).
     */
    private fun loadBounusAccountHeader(isForcedRefresh: Boolean): Completable =
        getBonusAccountHeaderUseCase.get(!isForcedRefresh).flatMapCompletable { headerVM ->
            val customization = customization.loadInsurerCustomization()

            // Null when no insurer customization is loaded, so the banner branch is skipped unless
            // the message passes isNotEmptyOrNull.
            val fallbackMessage = customization?.paymentNotPossibleInfo

            (if (headerVM.isPayoutPossible || !fallbackMessage.isNotEmptyOrNull) {
                // With payout possible, no banner is sent and the chain goes straight to storing
                // the header in state.
                Completable.complete()
            } else {
                // If the message is null here, requireNotNull throws IllegalArgumentException
                // inside flatMapCompletable and the whole header chain fails.
                val bannerEvent = BannerEvent.ActivateBanner(
                    requireNotNull(fallbackMessage),
                    BannerType.Clue(),
                    BannerEventType.PayoutNotPossible
                )
                Completable.fromAction {
                    globalBannerSubject.onNext(bannerEvent)
                }
            }).andThen(
                updateState { state ->
                    state.copy(bonusAccountHeaderVM = headerVM)
                }
            )
        }.andThen(
            Completable.fromAction {
                // Reached only after the header was stored, so a local error banner disappears
                // only on a successful header load.
                bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.BonusAccountLocalBannerError))
            }
        ).andThen(
            if (networkManager.determineCurrentState()) {
                offlineAttestationUseCase.fetchAndResendOfflineAttestations()
            } else if (isForcedRefresh) {
                publishEffect(BonusAccountViewEffect.ShowOfflinePopup)
            } else Completable.complete()
        ).andThen(Completable.fromAction {
            // Runs only if every earlier step succeeded, so a failed resend or header load leaves
            // the sync error banner as it was.
            globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.BonusAccountSyncError))
        }).doCompletableOnError {
            // The completable given to doCompletableOnError clears isLoadingInitialPage; the one
            // given to doCompletableFinally clears isRefreshingHeader.
            updateState { state ->
                state.copy(isLoadingInitialPage = false)
            }
        }.doCompletableFinally {
            updateState { state ->
                state.copy(isRefreshingHeader = false)
            }
        }

    /**
     * Each branch only builds a completable; nothing happens until the caller subscribes to the
     * result.
     */
    override fun onAction(action: BonusAccountViewAction): Completable = when (action) {
        is BonusAccountViewAction.OnLoadStateChanged -> Completable.fromAction {
            // The pushed value feeds both the state-flag chain and the scroll-to-top chain started
            // in wireUp.
            loadStateSubject.onNext(action.combinedLoadStates)
        }

        is BonusAccountViewAction.OnPagesUpdated -> {
            // isActivityListEmpty is true for 0 or 1 items (the list has a header item). The rating prompt needs more than one item,
            // the feature flag and the manager's consent.
            updateState { state ->
                state.copy(isActivityListEmpty = action.itemCount <= 1)
            }.andThen(
                if (action.itemCount > 1 && environment.isFeatureEnabled("app-ratings")
                    && ratingsManager.shouldDisplayPrompt(UserLocation.BONUS_KONTO)
                ) {
                    publishEffect(BonusAccountViewEffect.DisplayRatingPrompt)
                } else Completable.complete()
            )
        }

        is BonusAccountViewAction.InitOrRestoreInstanceState -> {
            // On restore, the saved state is re-emitted and its filter is pushed back into the
            // filter subject, and the header is not reloaded. Without a saved state, the header
            // loads from the cache (which a payout or proof marks stale), and a view made again
            // for this view model (back from a payout) reloads the cached pages as well.
            action.oldState?.let {
                Completable.fromAction {
                    stateSubject.onNext(
                        it
                    )
                    // The state is emitted before the filter, so the updaters triggered by the
                    // filter emission copy from the restored state instead of being overwritten by
                    // it.
                    filterBonusAccountProvisionSubject.onNext(it.filterBonusAccountSelectionState)
                }
            } ?: loadBounusAccountHeader(false).doCompletableFinally { publishEffect(BonusAccountViewEffect.RefreshActivities) }
        }

        is BonusAccountViewAction.CheckRequestPayout -> {
            // isPayoutBusy is set before the check, cleared before navigating to the payout
            // screen, and cleared again in the outer block for every result and for errors.
            updateState { state -> state.copy(isPayoutBusy = true) }
                .andThen(getPayoutPossibleUseCase.checkRequestPayout().flatMapCompletable {
                    // Used as an expression for flatMapCompletable, this when must cover every
                    // CheckPayoutResult case; adding a result requires a new branch here.
                    when (it) {
                        GetPayoutPossibleUseCase.CheckPayoutResult.GoToPayoutScreen -> {
                            updateState { state -> state.copy(isPayoutBusy = false) }.andThen(
                                navigator.goTo(BonusAccountModule.RequestPayout)
                            )
                                .doCompletableFinally {
                                    // The ForceRefresh completable is handed to
                                    // doCompletableFinally after the navigation, so on its way
                                    // back the header and pages go through the invalidating
                                    // refresh path.
                                    onAction(BonusAccountViewAction.ForceRefresh)
                                }
                        }
                        GetPayoutPossibleUseCase.CheckPayoutResult.TransactionInReview -> {
                            publishEffect(
                                BonusAccountViewEffect.ShowPaymentIsInReview
                            )
                        }
                        GetPayoutPossibleUseCase.CheckPayoutResult.IsOffline -> {
                            publishEffect(
                                BonusAccountViewEffect.ShowOfflinePopup
                            )
                        }
                        GetPayoutPossibleUseCase.CheckPayoutResult.GoToFollowupQuestionnaire -> {
                            navigator.goTo(PlanSignUpModule.FollowupQuestionnaire())
                        }
                    }

                })
                .doCompletableFinally {
                    updateState { state -> state.copy(isPayoutBusy = false) }
                }
        }

        is BonusAccountViewAction.SaveInstanceState -> Completable.fromAction {
            action.outState.putParcelable(
                "INSTANCE_STATE",
                null
            )
        }

        is BonusAccountViewAction.OpenPayoutDetails -> {
            navigator.goTo(BonusAccountModule.PayoutDetails(action.transaction.transaktion))
        }

        is BonusAccountViewAction.OpenActivityDetails -> {
            navigator.goTo(BonusAccountModule.BonusActivityDetails(action.activity.nachweis))
        }

        is BonusAccountViewAction.ForceRefresh -> {
            // isRefreshingHeader is set at once. The online check runs when this action is built,
            // and the offline branch clears the flag without any popup.
            updateState { state -> state.copy(isRefreshingHeader = true) }
                .andThen(
                    if (networkManager.determineCurrentState()) {
                        // Invalidation comes first, so both the RefreshActivities reload and the
                        // forced header load read fresh data.
                        invalidateBonusRelatedEntitiesUseCase()
                            .andThen(publishEffect(BonusAccountViewEffect.RefreshActivities))
                            .andThen(loadBounusAccountHeader(isForcedRefresh = true))
                    } else {
                        updateState { state -> state.copy(isRefreshingHeader = false) }
                    }
                )
        }

        is BonusAccountViewAction.ShowFilterBonusAccount -> {
            publishEffect(BonusAccountViewEffect.ShowBottomSheetFilterBonusAccount)
        }

        is BonusAccountViewAction.RemoveBonusAccountLocalErrorBanner -> Completable.fromAction {
            bannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.BonusAccountLocalBannerError))
        }
    }

    /**
     * hide() keeps observers from casting back to the subject and pushing their own states.
     */
    override fun observeState(): Observable<BonusAccountViewState> = stateSubject.hide()

    /**
     * Effects go through a PublishSubject, so an effect published while nobody observes is lost.
     */
    override fun observeEffects(): Observable<BonusAccountViewEffect> = effectSubject.hide()

    /**
     * Feeds the view state: the paging data filtered by the chosen selection, the selection itself, the load
     * states (progress, end of the list) and, when a refresh has finished, a scroll to the top.
     */
    override fun wireUp() {
        // combineLatest emits only after both the pager and the filter subject have emitted. After
        // that, each new page set or selection runs the filtering again.
        Observable.combineLatest(cachedPagingDataObservable, filterBonusAccountProvisionSubject,
            BiFunction { pagingData: PagingData<BonusAccountFeedItem>, selection: FilterBonusAccountSelectionState ->
                filterBonusPagingDataUseCase.filterBonusPagingData(pagingData, selection)
            })
            .flatMapCompletable(PagingDataStateUpdater(this))
            .subscribeBy(onError = FilterErrorLogger)
            .addTo(compositeDisposable)
        // Mirrors every selection into state, independent of whether pages have arrived yet.
        filterBonusAccountProvisionSubject
            .flatMapCompletable(FilterSelectionStateUpdater(this))
            .subscribeBy(onError = ViewModelErrorLogger)
            .addTo(compositeDisposable)
        // An error in any of these chains ends that subscription for good; it is only logged, and
        // the chain does not resume.
        loadStateSubject
            .flatMapCompletable(LoadStatesStateUpdater(this))
            .subscribeBy(onError = ViewModelErrorLogger)
            .addTo(compositeDisposable)
        // Emits once for each change of the refresh state that ends in NotLoading. For example,
        // Loading then NotLoading gives one scroll, while append-only changes with refresh
        // unchanged give none.
        loadStateSubject
            .distinctUntilChanged(RefreshStateComparator)
            .filter(NotLoadingPredicate)
            .flatMapCompletable(ScrollToTopOnRefresh(this))
            .subscribeBy(onError = ViewModelErrorLogger)
            .addTo(compositeDisposable)
    }

    override fun onCleared() {
        // Clears the payout banner this view model can raise, and the sync error banner, when the
        // view model is cleared.
        globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.PayoutNotPossible))

        globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.BonusAccountSyncError))
    }

    /**
     * The effect is emitted on subscription, not when this method is called.
     */
    fun publishEffect(effect: BonusAccountViewEffect): Completable = Completable.fromAction {
        effectSubject.onNext(effect)
    }

    fun updateState(updater: (BonusAccountViewState) -> BonusAccountViewState): Completable =
        Completable.fromAction {
            // The updater reads the subject's value at subscription time, with a default state if
            // none exists yet, so updates chained by andThen each build on the previous one's
            // result.
            stateSubject.onNext(updater(stateSubject.value ?: BonusAccountViewState()))
        }
}
