/*
 * Drives the news overview screen. A BehaviorSubject holds the current NewsViewState and replays
 * it to new observers, and a PublishSubject sends one-shot effects only to current subscribers.
 * observeNewsList feeds repository lists through NewsListHandler into the state. onAction turns
 * each action into a Completable that runs only when subscribed. Deleting takes two actions:
 * MarkToDelete stores the item and asks for the dialog, then RemoveNews removes the stored item.
 */
package de.torvonia.ma.abp.news.ui.overview

import de.torvonia.ma.abp.app.navigation.newnavigation.NewsModule
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.newsstore.NewsItemRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class NewsViewModelImpl(
    val effectSubject: PublishSubject<NewsViewEffect>,
    val stateSubject: BehaviorSubject<NewsViewState>,
    override val compositeDisposable: CompositeDisposable,
    val abpNavigatorBackstack: ABPNavigatorBackstack,
    val newsItemRepository: NewsItemRepository,
    val schedulerProvider: SchedulerProvider,
    val timeProvider: TimeProvider
) : NewsViewModel() {

    /**
     * hide() returns plain Observables, so callers cannot push values into the subjects.
     */
    override fun observeState(): Observable<NewsViewState> = stateSubject.hide()

    override fun observeEffects(): Observable<NewsViewEffect> = effectSubject.hide()

    /** Publishes the repository's visible items into the state, for as long as compositeDisposable holds. */
    override fun observeNewsList() {
        // Each call adds another subscription, which onCleared ends.
        compositeDisposable.add(
            newsItemRepository.subject.subscribe(NewsListHandler(this)::invoke, ObserveNewsListErrorLogger()::invoke)
        )
    }

    override fun onAction(action: NewsViewAction): Completable {
        return when (action) {
            is NewsViewAction.SaveInstanceState -> {
                Completable.fromAction {
                    // Saves the current state under KEY_VIEW_STATE. This works because
                    // NewsViewState is Parcelable.
                    action.outState.putParcelable(KEY_VIEW_STATE, stateSubject.value)
                }
            }

            is NewsViewAction.RestoreInstanceState -> {
                Completable.fromAction {
                    stateSubject.onNext(
                        action.oldState
                    )
                }
            }

            is NewsViewAction.GoToNewsDetails -> {
                // A new item is marked and saved first. andThen navigates only after the save
                // completes, so a failed save skips navigation.
                if (action.newsItem.isNew) {
                    //Markiere diesen Newsitem als nicht mehr neu/wandle in normale newsitem und speichere in db
                    action.newsItem.isNew = false
                    newsItemRepository.save(listOf(action.newsItem))
                        .andThen(abpNavigatorBackstack.goTo(NewsModule.NewsDetails(action.newsItem)))
                } else {
                    abpNavigatorBackstack.goTo(NewsModule.NewsDetails(action.newsItem))
                }
            }

            // The state is read when the Completable is subscribed, not when the action is
            // created.
            NewsViewAction.RemoveNews -> {
                //Lösche die ausgewählte News
                Single.fromCallable { requireNotNull(stateSubject.value) }
                    .flatMapCompletable { state ->
                        state.itemToDelete?.let {
                            it.isDeleted = true
                            val idToRemove = it.entryId
                            // Removes only the first entry whose entryId matches. For ids [3, 7,
                            // 7] and id 7, the result is [3, 7]. An unknown id leaves the list
                            // unchanged.
                            newsItemRepository.changeList { fromList ->
                                val newList = fromList.toMutableList()
                                val index = newList.indexOfFirst { newsItem ->
                                    idToRemove == newsItem.entryId
                                }
                                if (index != -1) {
                                    newList.removeAt(index)
                                }
                                newList
                            }
                        }
                    }
            }

            is NewsViewAction.MarkToDelete -> Completable.fromAction {
                // The state is updated before the effect, so a confirm sent from the dialog finds
                // itemToDelete already set.
                stateSubject.onNext(requireNotNull(stateSubject.value).copy(itemToDelete = action.newsItem))
                // Zeigt den Dialog
                effectSubject.onNext(NewsViewEffect.ShowRemoveNewsDialog)
            }
        }
    }

    override fun onCleared() {
        // clear() disposes the subscriptions and leaves the container reusable.
        compositeDisposable.clear()
    }

}
