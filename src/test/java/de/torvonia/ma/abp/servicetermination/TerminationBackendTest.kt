package de.torvonia.ma.abp.servicetermination

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.util.KeyboardUtils
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationFragment
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationViewModel
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationViewModelImpl
import java.text.SimpleDateFormat
import magnet.Magnet
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
import de.torvonia.ma.abp.odata.model.collection.Police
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import de.torvonia.stubs.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** Terminating the service puts the current police of the insurer's tariff with the chosen date; the screen then shows it in progress until that date. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class TerminationBackendTest {

    /** MAX signed in with the local insurer chosen: the police repository as the app builds it. */
    private fun signedInPolice(client: LocalBackendClient): PoliceRepository {
        client.signIn("MAX", "Heldenbonus1")
        client.app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        val formatting = ModelStoreFactory().createStore<PreferenceData>(PlainStorage(client.app.filesDir, "formatting"), PreferenceData::class.java)
        return PoliceRepository(client.requestHelper, CachePreferences(client.app), CacheInvalidator(client.app), DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(FormattingPreferences(formatting)))
    }

    @Test
    fun terminationPutsThePoliceWithItsDate() = LocalBackendClient().use { client ->
        val police = signedInPolice(client)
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

        // Not terminated yet (the police has an enrolment end, no termination date): three year ends are offered.
        client.await(screen.onAction(ServiceTerminationViewAction.CalculateTerminationStatus).toSingleDefault(Unit)).assertNoErrors()
        val offered = state.value as ServiceTerminationViewState.ServiceTerminationPossible
        assertEquals(3, offered.terminationDates.size)
        val date = offered.terminationDates.last()

        client.await(TerminationServiceUseCaseImpl(client.customization, police).terminateCurrentPolice(date)).assertNoErrors()

        val terminated = client.await(police.getPolice("HB2", avoidRetryFromCache = true, onlyActivePolice = false, clearCache = true)).values().single()
        assertEquals(date, terminated.kuendigungsdatum)
        assertEquals(date, terminated.einschreibeEnde)

        client.await(screen.onAction(ServiceTerminationViewAction.CalculateTerminationStatus).toSingleDefault(Unit)).assertNoErrors()
        assertEquals(ServiceTerminationViewState.ServiceTerminationAlreadyInProgress(date), state.value)
    }

    /** The backend's police, under review with no enrolment end nor termination date, counts as terminated at the current year's end. */
    @Test
    fun policeUnderReviewWithoutDatesCountsAsTerminated() = LocalBackendClient().use { client ->
        val real = signedInPolice(client)
        val underReview = object : PoliceRepository(real.requestHelper, real.cachePreferences, real.cacheInvalidator, real.timeProvider,
            real.schedulerProvider, real.updateFormattingPreferencesUseCase) {
            override fun getPolice(tarifId: String, avoidRetryFromCache: Boolean, onlyActivePolice: Boolean, clearCache: Boolean) =
                super.getPolice(tarifId, avoidRetryFromCache, onlyActivePolice, clearCache)
                    .map { it.apply { statusflag = Police.STATUS_IN_PRUEFUNG; einschreibeEnde = null; kuendigungsdatum = null } }
        }
        val status = CalculateTerminationStatusUseCaseImpl(client.customization,
            TarifRepository(client.requestHelper, CachePreferences(client.app), DefaultSchedulerProvider()), underReview, DeviceTimeProvider())

        val yearEnd = status.calculateLastDayOfYearForNextYears(System.currentTimeMillis()).first().time
        assertEquals(TerminationStatus.ServiceAlreadyTerminated(yearEnd), client.await(status.calculateStatus()).assertNoErrors().values().single())
    }

    /** Confirming shows the success popup; the app then replaces the screen with the more menu, and the popup stays. */
    @Test
    fun confirmedTerminationKeepsItsPopupWhenTheScreenIsReplaced() = LocalBackendClient().use { client ->
        val police = signedInPolice(client)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_NoActionBar) }.setup()
        val fragment = TerminationConfirmationFragment()
        // As the app's navigator does, the new backstack replaces the screen's fragment.
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.complete()
            override fun goTo(screen: Screen) = Completable.complete()
            override fun isAbleToGoBack() = false
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) =
                Completable.fromAction { host.get().supportFragmentManager.beginTransaction().remove(fragment).commitNow() }
                    .subscribeOn(AndroidSchedulers.mainThread())
        }
        fragment.arguments = bundleOf("ARG_SERVICE_TERMINATION_TIME_STAMP" to SimpleDateFormat("yyyy-MM-dd").parse("2099-12-31")!!.time)
        fragment.scope = Magnet.createRootScope()
            .bind(SchedulerProvider::class.java, DefaultSchedulerProvider())
            .bind(KeyboardUtils::class.java, KeyboardUtils())
            .bind(ABPNavigatorBackstack::class.java, navigator)
            .bind(TerminationConfirmationViewModel::class.java, TerminationConfirmationViewModelImpl(TerminationServiceUseCaseImpl(client.customization, police),
                NetworkManager(client.app), CompositeDisposable(), navigator, PublishSubject.create(), PublishSubject.create(), client.app.resources,
                CacheInvalidator(client.app)))
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.requireView().findViewById<View>(R.id.st_b_confirm_button).performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (fragment.isAdded && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertFalse(fragment.isAdded)
        assertTrue((host.get().supportFragmentManager.findFragmentByTag("SUCCESS_DIALOG_TAG") as DialogFragment).dialog!!.isShowing)
    }
}
