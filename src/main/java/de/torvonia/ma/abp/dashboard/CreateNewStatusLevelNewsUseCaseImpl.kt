/*
 * Adds a "new status level" news item for the current policy when its level has changed.
 * createAndSaveNewStatusLevelNewsIfNecessary loads the police for the customization's tarifId.
 * PoliceStatusInfoFunction then fetches that police's status info. StatusInfoSaveFunction decides
 * whether to save. Duplicates are avoided only through the stored entry id, which is built from
 * the type name plus the level string.
 */
package de.torvonia.ma.abp.dashboard

import android.content.res.Resources
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import de.torvonia.ma.abp.newsstore.R
import de.torvonia.ma.abp.odata.model.Levels
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl
import io.reactivex.Completable
import java.time.Instant
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty

class CreateNewStatusLevelNewsUseCaseImpl(
    private val newsItemRepository: NewsItemRepository,
    private val policeRepository: PoliceRepository,
    private val statusInfoRepository: StatusInfoRepositoryImpl,
    private val customization: Customization,
    private val resources: Resources,
    private val timeProvider: TimeProvider) {

    /**
     * requireNotNull runs as soon as this method is called, before any Completable exists. A
     * missing customization or tarifId therefore throws IllegalArgumentException to the caller
     * instead of reaching a subscriber's onError.
     */
    fun createAndSaveNewStatusLevelNewsIfNecessary(): Completable = policeRepository.getPolicePreferringCachedVersion(
        requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" }
    ).flatMapCompletable(PoliceStatusInfoFunction())

    private fun createNewStatusLevelNewsItem(statusLevel: String): NewsItem {
        val type = NewsItem.NewsType.NEW_STATUSLEVEL
        val title = resources.getString(R.string.lms_new_level_title)
        val text = resources.getString(R.string.lms_new_level_text)
        val currentInstant = timeProvider.getCurrentInstant()
        // This id must equal the one checked in StatusInfoSaveFunction, or the duplicate check
        // would never match. Level "2" gives "NEW_STATUSLEVEL2". The item is valid from now until
        // Instant.MAX.
        return NewsItem(NewsItem.NewsType.NEW_STATUSLEVEL.name + statusLevel, title, text, null, currentInstant, Instant.MAX, type, true, false)
    }

    private inner class PoliceStatusInfoFunction : Function<Police, Completable> {
        override fun apply(police: Police): Completable {
            val policeID: String = police.policeID

            return statusInfoRepository.getStatusInfoMetadata(policeID)
                .flatMapCompletable(StatusInfoSaveFunction())
        }
    }

    private inner class StatusInfoSaveFunction : Function<StatusInfo, Completable> {
        override fun apply(statusInfo: StatusInfo): Completable {
            val aktuellesLevelAbhaengigVorjahrAsString: String = statusInfo.aktuellesLevelAbhaengigVorjahrAsString
            // A level string "3" yields "NEW_STATUSLEVEL3", the same id that
            // createNewStatusLevelNewsItem stores.
            val entryID = NewsItem.NewsType.NEW_STATUSLEVEL.name + aktuellesLevelAbhaengigVorjahrAsString
            // Saved only once per level and never for level 1
            val saveNews = (!Levels.LEVEL_1.equals(aktuellesLevelAbhaengigVorjahrAsString)
                    && !newsItemRepository.all.any { it.entryId == entryID })

            if (saveNews) {
                // The item list has exactly one entry, and the returned Completable finishes when
                // the repository's save does.
                return newsItemRepository.save(listOf(createNewStatusLevelNewsItem(aktuellesLevelAbhaengigVorjahrAsString)))

            } else {
                // The empty Completable completes immediately, so subscribers see success even
                // when nothing was written.
                return CompletableEmpty.INSTANCE
            }
        }

    }
}
