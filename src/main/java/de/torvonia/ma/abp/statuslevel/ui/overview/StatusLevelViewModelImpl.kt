/*
 * Builds the status-level overview screen state from three asynchronous loads and reports failures
 * as a banner. For Initialize, handleAction zips the insurer name, the status DTO and the list of
 * levels. The combiner formats the texts with resources and the points formatter, then pushes
 * ShowStatusLevel into the state subject that observeState exposes. Errors are pushed to
 * bannerSubject and still reach whoever subscribes to the returned Completable.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview

import android.content.res.Resources

import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.statuslevel.StatusLevelIcon
import de.torvonia.ma.abp.news.ui.details.calculateStatusLevelProgress
import de.torvonia.ma.abp.odata.model.collection.StatusLevel
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.statuslevel.GetStatusLevelUseCaseImpl
import de.torvonia.ma.abp.statuslevel.StatusDto
import de.torvonia.ma.abp.statuslevel.StatusLevelsMapper
import de.torvonia.ma.abp.statuslevel.ui.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import java.time.format.DateTimeFormatter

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
     * hide() stops callers from casting back to the subject and emitting states themselves.
     * Because the subject is a BehaviorSubject, each new observer immediately gets the latest
     * state.
     */
    override fun observeState(): Observable<StatusLevelViewState> = stateSubject.hide()

    /**
     * Loads the insured's name, status and all levels, then shows them (as `unnamed/CombinedStateFunction` 2);
     * any failure shows the offline banner (as `unnamed/ErrorConsumer` 10).
     */
    override fun handleAction(action: StatusLevelViewAction): Completable = when (action) {
        // The combiner runs only once all three Singles succeed. If any of them fails, zip fails,
        // no state is emitted and doOnError below shows the banner. The third source maps the
        // policy to its policeID and passes it to StatusLevelsMapper to get the level list. The
        // sources are created on this call but do nothing until the returned Completable is
        // subscribed.
        StatusLevelViewAction.Initialize -> Single.zip(
            getStatusLevelUseCase.getInsurerName(),
            getStatusLevelUseCase.getStatusDto(),
            getStatusLevelUseCase.getPolice().map { it.policeID }.flatMap { StatusLevelsMapper(getStatusLevelUseCase).apply(it) as Single<List<StatusLevel>> },
            Function3<String, StatusDto, List<StatusLevel>, Unit> { name, statusDto, statusLevels ->
                val points = formatPointsOrAmountUseCase.formatPoints(statusDto.pointsScored).pointsOrAmountText
                // The icon is chosen from statusLevelId. The validity date is formatted as a
                // two-digit day and month and a four-digit year, separated by dots.
                val statusLevelVM = StatusLevelVM(
                    name = name,
                    levelId = statusDto.statusLevelId,
                    levelIdCurrentYear = statusDto.statusLevelIdCurrentYear,
                    levelText = resources.getString(R.string.lvl_header_lvl_text, statusDto.statusLevelName),
                    // At the highest level only the points scored are shown, otherwise scored and maximum points.
                    pointsText = if (statusDto.isHighestStatusLevel) {
                        // Formatted scored points plus the unit.
                        resources.getString(R.string.lvl_max_point_text, points, formatPointsOrAmountUseCase.getPointsUnit())
                    } else {
                        // Formatted scored points, formatted maximum points, then the unit.
                        resources.getString(R.string.lvl_status_points_skala_text, points,
                            formatPointsOrAmountUseCase.formatPoints(statusDto.pointsMax).pointsOrAmountText, formatPointsOrAmountUseCase.getPointsUnit())
                    },
                    progress = statusDto.calculateStatusLevelProgress(),
                    statusLevelIcon = StatusLevelIcon.fromValue(statusDto.statusLevelId),
                    validityText = resources.getString(R.string.lvl_validity_text,
                        statusDto.statusLevelValidityDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))),
                )
                // The state is emitted as a side effect inside the combiner. The zip therefore
                // yields Unit, which ignoreElement discards.
                stateSubject.onNext(StatusLevelViewState.ShowStatusLevel(statusLevelVM, statusLevels))
            })
            .ignoreElement()
            .doOnError {
                // doOnError only adds the banner; it does not consume the error.
                bannerSubject.onNext(BannerEvent.ActivateBanner(resources.getString(R.string.lvl_error_offline_text),
                    BannerType.Error(), BannerEventType.StatusLevelError))
            }
    }

    override fun onCleared() {
        // clear() disposes whatever the composite holds and leaves it usable afterwards.
        compositeDisposable.clear()
    }
}
