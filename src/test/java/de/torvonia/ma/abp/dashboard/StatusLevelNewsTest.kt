package de.torvonia.ma.abp.dashboard

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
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
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.RuntimeEnvironment

/** A reached status level (above level 1) is announced by one news item, however often the dashboard loads. */
@RunWith(AppTestRunner::class)
class StatusLevelNewsTest {

    @Test
    fun newStatusLevelNewsIsCreatedOnce() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("bundles", 0)
        prefs.edit().putString("JSON_CONFIG_insurance", """{"data_version":1,"tarif_id":"T1","terms_conditions":[]}""").commit()
        val objenesis = ObjenesisStd()
        val requestHelper = objenesis.newInstance(RequestHelper::class.java)
        val cachePreferences = objenesis.newInstance(CachePreferences::class.java)
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(context.filesDir, "fmt"), PreferenceData::class.java))
        val police = object : PoliceRepository(requestHelper, cachePreferences, objenesis.newInstance(CacheInvalidator::class.java),
            DeviceTimeProvider(), DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(formatting)) {
            override fun getPolicePreferringCachedVersion(tarifId: String) = Single.just(Police().apply { policeID = "P1" })
        }
        val statusInfo = object : StatusInfoRepositoryImpl(requestHelper, cachePreferences, DefaultSchedulerProvider()) {
            override fun getStatusInfoMetadata(policeId: String) = Single.just(StatusInfo().apply { aktLevelID = 2; aktLevelAktJahr = 2 })
        }
        val news = NewsItemRepository(ModelStoreFactory().createStore<List<NewsItem>>(
            PlainStorage(context.filesDir, "news-store"), Types.newParameterizedType(List::class.java, NewsItem::class.java)))
        val useCase = CreateNewStatusLevelNewsUseCaseImpl(news, police, statusInfo,
            Customization(BundlePreferencesManager(prefs, Moshi.Builder().build()), context), context.resources, DeviceTimeProvider())

        useCase.createAndSaveNewStatusLevelNewsIfNecessary().blockingAwait()
        useCase.createAndSaveNewStatusLevelNewsIfNecessary().blockingAwait()

        assertEquals(listOf("NEW_STATUSLEVEL2"), news.all.map { it.entryId })
    }
}
