package de.torvonia.ma.abp.statuslevel

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.news.ui.details.calculateStatusLevelProgress
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.odata.model.collection.StatusLevel
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl
import de.torvonia.ma.abp.repository.StatusLevelRepositoryImpl
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The insured's status level, its points ceiling and progress follow from the points scored. */
@RunWith(AppTestRunner::class)
class StatusLevelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val objenesis = ObjenesisStd()
    private val requestHelper = objenesis.newInstance(RequestHelper::class.java)
    private val cachePreferences = objenesis.newInstance(CachePreferences::class.java)
    private val schedulers = DefaultSchedulerProvider()

    private fun level(id: Int, name: String, from: Int, to: Int) =
        StatusLevel().apply { levelID = id; levelName = name; punkteVon = from; punkteBis = to }

    private fun useCase(points: Int, levelLastYear: Int, levelThisYear: Int): GetStatusLevelUseCaseImpl {
        val prefs = context.getSharedPreferences("bundles", 0)
        prefs.edit().putString("JSON_CONFIG_insurance", """{"data_version":1,"tarif_id":"T1","terms_conditions":[]}""").commit()
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(context.filesDir, "fmt"), PreferenceData::class.java))
            .apply { modelStore.save(PreferenceData()) }
        // What the backend would answer for the policy.
        val police = object : PoliceRepository(requestHelper, cachePreferences, objenesis.newInstance(CacheInvalidator::class.java),
            DeviceTimeProvider(), schedulers, UpdateFormattingPreferencesUseCase(formatting)) {
            override fun getPolicePreferringCachedVersion(tarifId: String) = Single.just(Police().apply { policeID = "P1" })
        }
        val statusInfo = object : StatusInfoRepositoryImpl(requestHelper, cachePreferences, schedulers) {
            override fun getStatusInfoMetadata(policeId: String) = Single.just(StatusInfo().apply {
                aktPunkte = points; aktLevelID = levelLastYear; aktLevelAktJahr = levelThisYear; aktLevelGueltigBis = Date(0)
            })
        }
        val levels = object : StatusLevelRepositoryImpl(requestHelper, cachePreferences, schedulers) {
            override fun getStatusLevelsMetadataOrderByPointsToAsc(policeId: String) =
                Single.just(listOf(level(1, "Bronze", 0, 1000), level(2, "Silber", 1001, 2500), level(3, "Gold", 2501, 5000)))
        }
        return GetStatusLevelUseCaseImpl(police, objenesis.newInstance(VersicherterRepositoryImpl::class.java), statusInfo, levels,
            FormatPointsOrAmountUseCaseImpl(formatting, context.resources), Customization(BundlePreferencesManager(prefs, Moshi.Builder().build()), context))
    }

    @Test
    fun levelAndProgressFollowThePoints() {
        val silver = useCase(points = 1500, levelLastYear = 1, levelThisYear = 2).getStatusDto().blockingGet()
        assertEquals("Silber", silver.statusLevelName)
        assertEquals(2500, silver.pointsMax)
        assertEquals(false, silver.isHighestStatusLevel)
        assertEquals(60, silver.calculateStatusLevelProgress())

        // last year's higher level is kept; the top level shows full progress
        val gold = useCase(points = 300, levelLastYear = 3, levelThisYear = 1).getStatusDto().blockingGet()
        assertEquals("Gold", gold.statusLevelName)
        assertEquals(1, gold.statusLevelIdCurrentYear)
        assertEquals(false, gold.isHighestStatusLevel)
        val top = useCase(points = 3000, levelLastYear = 3, levelThisYear = 3).getStatusDto().blockingGet()
        assertEquals(100, top.calculateStatusLevelProgress())
    }
}
