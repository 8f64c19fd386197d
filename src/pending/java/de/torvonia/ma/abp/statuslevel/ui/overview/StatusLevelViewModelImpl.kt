package de.torvonia.ma.abp.statuslevel.ui.overview

import android.content.res.Resources

import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.statuslevel.GetStatusLevelUseCaseImpl

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class StatusLevelViewModelImpl(
    private val stateSubject: BehaviorSubject<StatusLevelViewState>,
    private val getStatusLevelUseCase: GetStatusLevelUseCaseImpl,
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    private val resources: Resources,
    private val compositeDisposable: CompositeDisposable,
    private val bannerSubject: PublishSubject<BannerEvent>
) : StatusLevelViewModel() {
    /**
     * clear() disposes all subscriptions but leaves the container reusable, unlike dispose(), so
     * anything added later would still be subscribed.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
