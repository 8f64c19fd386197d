package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.activities.FilterActivitiesSelectionState
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.IsFitnessTrackingSupportedUseCase
import de.torvonia.ma.abp.dashboard.ui.DashboardViewAction
import de.torvonia.ma.abp.dashboard.ui.DashboardViewEffect
import de.torvonia.ma.abp.dashboard.ui.DashboardViewModelImpl
import de.torvonia.ma.abp.dashboard.ui.DashboardViewState
import de.torvonia.ma.abp.dashboard.usecase.CreateActivitiesPopupUseCaseImpl
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.environment.BuildConstants
import de.torvonia.ma.abp.environment.Configuration
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.environment.RawResourceStorage
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.ratings.RatingsData
import de.torvonia.ma.abp.ratings.RatingsManager
import de.torvonia.ma.abp.statuslevel.StatusDto
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterNotifications
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl
import de.torvonia.ma.abp.tracker.manager.migration.FindTrackerForMigrationUseCase
import de.torvonia.ma.abp.tracker.manager.migration.MigrateTrackerUseCase
import de.torvonia.ma.abp.tracker.manager.migration.TrackerMigrationManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.RuntimeEnvironment

/** What the dashboard adds to its content: the payout banner, the tracker migration and the fitness-app transition dialog. */
@RunWith(AppTestRunner::class)
class DashboardRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val state = BehaviorSubject.create<DashboardViewState>()
    private val effects = PublishSubject.create<DashboardViewEffect>()
    private val banners = PublishSubject.create<BannerEvent>()
    private val migrated = mutableListOf<FitnessTrackerId>()

    private fun dto(isPayoutPossible: Boolean) = DashboardDto("Max", "0.00 EUR",
        StatusDto(1, 1, "Bronze", false, LocalDate.now(), 0, 299, "Punkte"), emptyList(), emptyList(), null,
        isPayoutPossible, "Auszahlung erst ab 10 EUR")

    private fun viewModel(candidates: Set<FitnessTrackerId>, isPayoutPossible: Boolean = true): DashboardViewModelImpl {
        val useCase = object : DashboardUseCase {
            override fun getDashboardDto(preferCachedPolice: Boolean) = Single.just(dto(isPayoutPossible))
            override fun getHeaderUpdateOnly() = Single.never<StatusAndPointsDto>()
        }
        val formatting = FormattingPreferences(ModelStoreFactory().createStore(PlainStorage(app.filesDir, "fmt"), PreferenceData::class.java))
        val trackers = FitnessTrackerPreferencesImpl(ModelStoreFactory().createStore(
            PlainStorage(app.filesDir, "trackers"), de.torvonia.ma.abp.tracker.manager.PreferenceData::class.java))
        trackers.modelStore.save(de.torvonia.ma.abp.tracker.manager.PreferenceData())
        val migration = object : TrackerMigrationManager {
            override fun getTrackerForMigration(): Observable<Set<FitnessTrackerId>> = Observable.just(candidates)
            override fun markMigrationHandled(trackerId: FitnessTrackerId) = Completable.complete()
        }
        val migrate = MigrateTrackerUseCase { trackerId -> Completable.fromAction { migrated += trackerId } }
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.complete()
            override fun goTo(screen: Screen) = Completable.complete()
            override fun isAbleToGoBack() = false
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
        }
        val objenesis = ObjenesisStd()
        return DashboardViewModelImpl(state, effects, useCase, UpdateDashboardDtoUseCaseImpl(useCase, CacheInvalidator(app)),
            navigator, banners, PublishSubject.create(), app.resources, FormatPointsOrAmountUseCaseImpl(formatting, app.resources),
            FitnessAutoPosterNotifications(), CompositeDisposable(), FitnessConnectionLostHandler(trackers),
            objenesis.newInstance(GetPayoutPossibleUseCase::class.java), objenesis.newInstance(CreateActivitiesPopupUseCaseImpl::class.java),
            RatingsManager(DeviceTimeProvider(), ModelStoreFactory().createStore(PlainStorage(app.filesDir, "ratings"), RatingsData::class.java)),
            environment(), DefaultSchedulerProvider(), BehaviorSubject.createDefault(FilterActivitiesSelectionState()),
            FindTrackerForMigrationUseCase(migration), migrate, migrate, trackers,
            object : IsFitnessTrackingSupportedUseCase { override fun isFitnessTrackingSupported() = true })
    }

    private fun environment(): Environment {
        val bundled = ModelStoreFactory().createStore<Configuration>(RawResourceStorage(app, R.raw.configuration), Configuration::class.java)
        return Environment(bundled, bundled.load()!!, BuildConstants("1", 1, "rev", true, "ABP", "test"))
    }

    @Test
    fun payoutBannerOnlyWhenPayoutIsNotPossible() {
        val shown = banners.test()
        viewModel(setOf(FitnessTrackerId.SHEALTH), isPayoutPossible = true).onAction(DashboardViewAction.LoadDashboardData).blockingAwait()
        viewModel(setOf(FitnessTrackerId.SHEALTH), isPayoutPossible = false).onAction(DashboardViewAction.LoadDashboardData).blockingAwait()

        assertEquals(listOf(BannerEventType.PayoutNotPossible), shown.values().map { it.eventType })
        assertEquals("Auszahlung erst ab 10 EUR", (shown.values().single() as BannerEvent.ActivateBanner).message)
    }

    @Test
    fun trackerToMigrateIsOfferedAndMigratedOnConfirmation() {
        val viewModel = viewModel(setOf(FitnessTrackerId.FITBIT))
        val shown = effects.test()

        viewModel.onAction(DashboardViewAction.LoadDashboardData).blockingAwait()
        assertEquals(FitnessTrackerId.FITBIT, state.value!!.migrationTrackerId)
        assertTrue(shown.values().last() is DashboardViewEffect.DisplayFitnessTrackerDisconnectedMigrationToGarlerex)

        viewModel.onAction(DashboardViewAction.ConfirmMigration(false)).blockingAwait()
        assertEquals(listOf(FitnessTrackerId.FITBIT), migrated)
        assertNull(state.value!!.migrationTrackerId)
    }

    @Test
    fun transitionDialogWithoutTrackersUntilDisabled() {
        val viewModel = viewModel(emptySet())
        val shown = effects.test()

        viewModel.onAction(DashboardViewAction.LoadDashboardData).blockingAwait()
        viewModel.onAction(DashboardViewAction.DisableGarlerexTransition).blockingAwait()
        viewModel.onAction(DashboardViewAction.LoadDashboardData).blockingAwait()

        assertEquals(1, shown.values().count { it == DashboardViewEffect.ShowGarlerexTransitionDialog })
    }
}
