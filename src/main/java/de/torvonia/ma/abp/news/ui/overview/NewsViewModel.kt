package de.torvonia.ma.abp.news.ui.overview

import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/** The key NewsFragment reads its saved view state under. */
const val KEY_VIEW_STATE = "INSTANCE_STATE"

/** The news overview's view model, as the fragment sees it. */
abstract class NewsViewModel : ViewModel() {
    abstract val compositeDisposable: CompositeDisposable
    abstract fun onAction(action: NewsViewAction): Completable
    abstract fun observeState(): Observable<NewsViewState>
    abstract fun observeEffects(): Observable<NewsViewEffect>
    abstract fun observeNewsList()
}
