package de.torvonia.ma.abp.dashboard

import com.squareup.moshi.Types
import de.torvonia.ma.abp.activities.FilterActivitiesSelectionState
import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCaseImpl
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCase
import de.torvonia.ma.abp.customization.usecase.IsFitnessTrackingSupportedUseCaseImpl
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.customization.usecase.ValidMassnahmenCheckUseCase
import de.torvonia.ma.abp.dashboard.ui.DashboardViewAction
import de.torvonia.ma.abp.dashboard.ui.DashboardViewEffect
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelImpl
import de.torvonia.ma.abp.dashboard.ui.DashboardViewState
import de.torvonia.ma.abp.dashboard.usecase.CreateActivitiesPopupUseCaseImpl
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCase
import de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.ratings.RatingsData
import de.torvonia.ma.abp.ratings.RatingsManager
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.MassnahmeRepositoryImpl
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl
import de.torvonia.ma.abp.repository.NachweisRepositoryImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl
import de.torvonia.ma.abp.repository.StatusLevelRepositoryImpl
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl
import de.torvonia.ma.abp.statuslevel.GetStatusLevelUseCaseImpl
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterNotifications
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl
import de.torvonia.ma.abp.tracker.manager.migration.FindTrackerForMigrationUseCase
import de.torvonia.ma.abp.tracker.manager.migration.MigrateTrackerUseCase
import de.torvonia.ma.abp.tracker.manager.migration.TrackerMigrationManager
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.annotation.Config as RobolectricConfig

/** The dashboard of a signed-in user: greeting, payout amount, status level, last activity and buttons from the backend, and the local news. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class DashboardTest {

    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.complete()
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
    }

    @Test
    fun loadedDashboardShowsTheUsersContentAndCreatesTheNews() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        val app = client.app
        // the local insurer's bundle, as the bundle update stores it
        app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).commit()
        val helper = client.requestHelper
        val cache = CachePreferences(app)
        val io = DefaultSchedulerProvider()
        val time = DeviceTimeProvider()
        val customization = client.customization
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "fmt"), PreferenceData::class.java))
        val format = FormatPointsOrAmountUseCaseImpl(formatting, app.resources)
        val police = PoliceRepository(helper, cache, CacheInvalidator(app), time, io, UpdateFormattingPreferencesUseCase(formatting))
        val statusInfo = StatusInfoRepositoryImpl(helper, cache, io)
        val statusLevels = StatusLevelRepositoryImpl(helper, cache, io)
        val categories = MassnahmenKategorieRepositoryImpl(helper, cache, io)
        val news = NewsItemRepository(ModelStoreFactory().createStore<List<NewsItem>>(
            PlainStorage(app.filesDir, "news-store"), Types.newParameterizedType(List::class.java, NewsItem::class.java)))
        val useCase = DashboardUseCaseImpl(police, customization,
            GetStatusLevelUseCaseImpl(police, VersicherterRepositoryImpl(helper, cache, io), statusInfo, statusLevels, format, customization),
            format,
            GetActivitiesCategoryListUseCaseImpl(categories, MassnahmeRepositoryImpl(helper, cache, io,
                ValidMassnahmenCheckUseCase(CheckMeasureLimitUseCase(time, customization), time)), police, customization),
            GenerateOtherFeaturesButtonsUseCaseImpl(customization),
            GetLastActivityUseCaseImpl(NachweisRepositoryImpl(helper, VaultHandlerHolder(), cache, io, CacheInvalidator(app)), categories),
            CreateWelcomeNewsUseCaseImpl(news, customization, app.resources, time),
            CreateMaintenanceNewsUseCase(MaintenanceInfoHelper(app, customization, time), news, time),
            CreateNewYearNewsUseCaseImpl(news, statusLevels, police, statusInfo, customization, app.resources, time, format),
            CreateNewStatusLevelNewsUseCaseImpl(news, police, statusInfo, customization, app.resources, time))
        val trackerPreferences = FitnessTrackerPreferencesImpl(ModelStoreFactory().createStore(
            PlainStorage(app.filesDir, "trackers"), de.torvonia.ma.abp.tracker.manager.PreferenceData::class.java))
        val noMigration = object : TrackerMigrationManager {
            override fun getTrackerForMigration(): Observable<Set<FitnessTrackerId>> = Observable.just(emptySet())
            override fun markMigrationHandled(trackerId: FitnessTrackerId) = Completable.complete()
        }
        val migrate = MigrateTrackerUseCase { Completable.complete() }
        val state = BehaviorSubject.create<DashboardViewState>()
        val effects = PublishSubject.create<DashboardViewEffect>()
        val objenesis = ObjenesisStd()
        val viewModel = DashboardViewModelImpl(state, effects, useCase, UpdateDashboardDtoUseCaseImpl(useCase, CacheInvalidator(app)),
            navigator, PublishSubject.create(), PublishSubject.create(), app.resources, format, FitnessAutoPosterNotifications(),
            CompositeDisposable(), FitnessConnectionLostHandler(trackerPreferences), objenesis.newInstance(GetPayoutPossibleUseCase::class.java),
            objenesis.newInstance(CreateActivitiesPopupUseCaseImpl::class.java),
            RatingsManager(time, ModelStoreFactory().createStore(PlainStorage(app.filesDir, "ratings"), RatingsData::class.java)),
            client.environment, io, BehaviorSubject.createDefault(FilterActivitiesSelectionState()),
            FindTrackerForMigrationUseCase(noMigration), migrate, migrate, trackerPreferences, IsFitnessTrackingSupportedUseCaseImpl(customization))
        val shown = effects.test()

        client.await(viewModel.onAction(DashboardViewAction.LoadDashboardData).toSingleDefault(Unit)).assertNoErrors()

        val dashboard = state.value!!
        assertEquals("Max", dashboard.userName)
        assertEquals("Bronze", dashboard.levelName)
        assertEquals("15.00 EUR", dashboard.payoutAmountWithUnit)
        assertEquals("Zahnvorsorge", dashboard.lastActivity?.name)
        assertEquals(listOf(Feature.QRCode, Feature.Partner, Feature.BonusKonto, Feature.WithdrawEnabled), dashboard.features)
        assertEquals(listOf(DashboardViewEffect.ShowLoadingDashboardView, DashboardViewEffect.ShowDashboardView(true)), shown.values())
        assertTrue(news.all.any { it.type == NewsItem.NewsType.WELCOME && it.isNew })
    }
}
