/*
 * Turns each view action into a Completable that the caller subscribes to. The current screen
 * state lives in a BehaviorSubject, and one-shot UI effects go out through a PublishSubject.
 * Initialising or restoring the state pushes a new state, and the delete-dialog action emits an
 * effect. Following the link and removing the news read the latest state, so one of the state
 * actions must come first.
 */
package de.torvonia.ma.abp.news.ui.details

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * stateSubject replays the latest state to new subscribers, while effectSubject only reaches the
 * subscribers present when it emits.
 */
open class NewsDetailsViewModelImpl(
    val stateSubject: BehaviorSubject<NewsDetailsViewState>,
    val effectSubject: PublishSubject<NewsDetailsViewEffect>,
    private val compositeDisposable: CompositeDisposable,
    private val createExternalUrlIntentUseCase: CreateExternalUrlIntentUseCase,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    private val newsItemRepository: NewsItemRepository,
) : NewsDetailsViewModel() {
    override fun onAction(action: NewsDetailsViewAction): Completable {
        return when (action) {
            is NewsDetailsViewAction.InitializeState -> Completable.fromAction {
                stateSubject.onNext(NewsDetailsViewState(action.newsItem))
            }

            is NewsDetailsViewAction.RestoreInstanceState -> Completable.fromAction {
                stateSubject.onNext(action.oldState)
            }

            NewsDetailsViewAction.GoToNewsExternalLink -> {
                // This runs when onAction is called, not on subscription, so a missing state or
                // link throws straight away.
                val link = requireNotNull(stateSubject.value?.newsItem?.link)
                Single.just(NavigationModule.ExternalActivity(createExternalUrlIntentUseCase.createIntent(link)))
                    .flatMapCompletable { screen -> abpNavigatorBackstack.goTo(screen) }
            }

            // The state is read when the Completable is subscribed, and it throws if no state was
            // set.
            NewsDetailsViewAction.RemoveNews -> Single.fromCallable {
                requireNotNull(stateSubject.value)
            }.flatMapCompletable { state: NewsDetailsViewState ->
                state.newsItem.apply {
                    // This changes the item held in the current state directly, without publishing
                    // a new state.
                    isDeleted = true
                }.run {
                    val idToRemove = entryId
                    // drop the removed entry from the stored news list
                    newsItemRepository.changeList { newsItems -> newsItems.filterNot { it.entryId == idToRemove } }
                }
            }.andThen(
                abpNavigatorBackstack.goBack()
            )

            NewsDetailsViewAction.ShowDeleteNewsDialog -> Completable.fromAction {
                effectSubject.onNext(NewsDetailsViewEffect.ShowRemoveNewsDialog)
            }
        }
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }
}
