package de.torvonia.ma.abp.servicetermination

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.TarifRepository
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewAction
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewModelImpl
import de.torvonia.ma.abp.servicetermination.ui.ServiceTerminationViewState
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import de.torvonia.stubs.backend.LocalBackend
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** Terminating the service puts the current police of the insurer's tariff with the chosen date; the screen then shows it in progress until that date. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class TerminationBackendTest {

    @Test
    fun terminationPutsThePoliceWithItsDate() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        client.app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        val formatting = ModelStoreFactory().createStore<PreferenceData>(PlainStorage(client.app.filesDir, "formatting"), PreferenceData::class.java)
        val police = PoliceRepository(client.requestHelper, CachePreferences(client.app), CacheInvalidator(client.app), DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(FormattingPreferences(formatting)))
        val date = SimpleDateFormat("yyyy-MM-dd").parse("2026-12-31")!!

        client.await(TerminationServiceUseCaseImpl(client.customization, police).terminateCurrentPolice(date)).assertNoErrors()

        val terminated = client.await(police.getPolice("HB2", avoidRetryFromCache = true, onlyActivePolice = false, clearCache = true)).values().single()
        assertEquals(date, terminated.kuendigungsdatum)
        assertEquals(date, terminated.einschreibeEnde)

        val state = BehaviorSubject.createDefault<ServiceTerminationViewState>(ServiceTerminationViewState.Initialising)
        val status = CalculateTerminationStatusUseCaseImpl(client.customization,
            TarifRepository(client.requestHelper, CachePreferences(client.app), DefaultSchedulerProvider()), police, DeviceTimeProvider())
        val screen = ServiceTerminationViewModelImpl(client.customization, client.app.resources, status, NetworkManager(client.app),
            CompositeDisposable(), object : ABPNavigatorBackstack {
                override fun goBack() = Completable.complete()
                override fun goTo(screen: Screen) = Completable.complete()
                override fun isAbleToGoBack() = false
                override fun replaceTop(screen: Screen) = Completable.complete()
                override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
            }, state, PublishSubject.create())
        client.await(screen.onAction(ServiceTerminationViewAction.CalculateTerminationStatus).toSingleDefault(Unit)).assertNoErrors()
        assertEquals(ServiceTerminationViewState.ServiceTerminationAlreadyInProgress(date), state.value)
    }
}
