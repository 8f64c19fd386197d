/*
 * Adds one "new year" news item per calendar year that sums up the previous year's points and
 * status level. After the police for the tarifId is loaded, PoliceYearNewsFunction stops early for
 * policies enrolled in the current year. It also stops for years already covered by a stored entry
 * id. Otherwise it zips the police's status levels with its status info, YearNewsZipFunction
 * builds the item, and the item is saved. The current year is computed once and passed into the
 * zip function, so the duplicate check and the saved id use the same year.
 */
package de.torvonia.ma.abp.dashboard

import android.content.res.Resources
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.core.android.ui.webview.toLocalDateTime
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import de.torvonia.ma.abp.newsstore.R
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.odata.model.collection.ext.StatusLevelUtils
import de.torvonia.ma.abp.odata.model.collection.generated.StatusLevel
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl
import de.torvonia.ma.abp.repository.StatusLevelRepository
import de.torvonia.ma.abp.repository.StatusLevelRepositoryImpl
import io.reactivex.Completable
import java.time.Instant
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty

class CreateNewYearNewsUseCaseImpl(
    private val newsItemRepository: NewsItemRepository,
    private val statusLevelRepository: StatusLevelRepository,
    private val policeRepository: PoliceRepository,
    private val statusInfoRepository: StatusInfoRepositoryImpl,
    private val customization: Customization,
    private val resources: Resources,
    private val timeProvider: TimeProvider,
    private val pointsOrAmountUseCase: FormatPointsOrAmountUseCase) {

    /**
     * As with the other news use cases, a null customization or tarifId throws here, when this
     * method is called, not later through the returned Completable.
     */
    fun createAndSaveNewYearNewsIfNecessary(): Completable = policeRepository.getPolicePreferringCachedVersion(
        requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" }
    ).flatMapCompletable(PoliceYearNewsFunction())

    private inner class PoliceYearNewsFunction : Function<Police, Completable> {
        override fun apply(police: Police): Completable {
            val currentYear = timeProvider.getCurrentTimeMS().toLocalDateTime().year
            // A police without an enrolment start fails here inside the flatMap. RxJava passes
            // that exception to the subscriber as an error.
            val einschreibeBeginn = requireNotNull(police.einschreibeBeginn).time

            val policeEinschreibeBeginnJahr = einschreibeBeginn.toLocalDateTime().year

            // Enrolment in year Y with the current year Y+1 gives true, so a news item may be
            // created. Enrolment and current year both Y gives false, because there is no
            // completed earlier year to report.
            val auswertungenBisPolice = policeEinschreibeBeginnJahr < currentYear
            if (!auswertungenBisPolice) {
                return CompletableEmpty.INSTANCE
            }
            // Current year Y gives the id "NEW_YEAR" followed by Y, the same form
            // YearNewsZipFunction writes.
            val entryID = NewsItem.NewsType.NEW_YEAR.name + currentYear
            val saveNews = !newsItemRepository.all.any { it.entryId == entryID }

            if (saveNews) {
                // The cast requires the injected StatusLevelRepository to be a
                // StatusLevelRepositoryImpl; any other implementation throws ClassCastException at
                // this point.
                val statusLevelList = (statusLevelRepository as StatusLevelRepositoryImpl)
                    .getStatusLevelsMetadataOrderByPointsToAsc(police.policeID)
                val statusInfo = statusInfoRepository.getStatusInfoMetadata(police.policeID)
                // zip waits for both Singles before building the item. If either fails, the
                // Completable errors and nothing is saved.
                return Single.zip(statusLevelList, statusInfo, YearNewsZipFunction(currentYear))
                    .flatMapCompletable { newsItem -> newsItemRepository.save(listOf(newsItem)) }
            } else {
                return CompletableEmpty.INSTANCE
            }

        }
    }

    private inner class YearNewsZipFunction(
        private val year: Int) : BiFunction<List<StatusLevel>, StatusInfo, NewsItem> {
        @Throws(Exception::class)
        override fun apply(statusLevelList: List<StatusLevel>, statusInfo: StatusInfo): NewsItem {
            val einleitungstext = resources.getString(R.string.lms_new_year_title)
            // A missing previous-year point value is shown as 0 in the text.
            val punkteVorjahr = statusInfo.vorjahrPunkte?.toInt() ?: 0

            val statusLevel = StatusLevelUtils.getStatusLevel(statusLevelList, statusInfo.vorjahrLevel)
            // The points unit comes only from FormatPointsOrAmountUseCaseImpl, so the injected use
            // case must be that class.
            val pointsUnit = (pointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl).getPointsUnit()

            // The body has three paragraphs separated by blank lines. Only the first takes
            // arguments: previous-year points, the unit and the level name.
            val text = StringBuilder()
                .append(
                    resources.getString(
                        R.string.lms_new_level_text1, punkteVorjahr.toString(),
                        pointsUnit, statusLevel.levelName)
                )
                .append('\n').append('\n')
                .append(resources.getString(R.string.lms_new_level_text2))
                .append('\n').append('\n')
                .append(resources.getString(R.string.lms_new_level_text3))

                .toString()

            // The id uses the year handed in by PoliceYearNewsFunction, so the stored item matches
            // the entry id checked there.
            return NewsItem(NewsItem.NewsType.NEW_YEAR.name + year, einleitungstext, text, null, timeProvider.getCurrentInstant(), Instant.MAX, NewsItem.NewsType.NEW_YEAR, true, false)
        }
    }
}
