package de.torvonia.ma.abp.maintenance

import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.HeldenbonusApp
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerUseCase
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewAction
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewEffect
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewState
import de.torvonia.ma.abp.chooseinsurer.ui.DefaultChooseInsurerViewModel
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.untouched
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import magnet.internal.MagnetScope
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's parts against the local backend (port 8443, the bundled configuration's endpoint), whose bundles name no
 * maintenance; the root bundle an earlier update left names one from yesterday to tomorrow.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherLibs::class])
class MaintenanceTest {
    private val backend = LocalBackend(8443).start().also {
        System.setProperty("javax.net.ssl.trustStore", it.trustStore().path)
        System.setProperty("javax.net.ssl.trustStorePassword", "local-backend")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }
    private val scope = (RuntimeEnvironment.getApplication() as HeldenbonusApp).scope as MagnetScope
    private val maintenance = scope.getSingle(MaintenanceInfoHelper::class.java, "")

    init {
        val day = { offset: Long -> LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) }
        scope.getSingle(BundlePreferencesManager::class.java, "").sharedPreferences.edit().putString("JSON_CONFIG_root",
            String(LocalBackend::class.java.getResourceAsStream("bundles/root.config.json")!!.readBytes()).replaceFirst("{",
                "{\"maintenance\": {\"active\": 1, \"message\": \"Wartung\", \"from\": \"${day(-1)} 08:00\", \"to\": \"${day(1)} 18:00\"},")).commit()
    }

    @After
    fun stopBackend() = backend.close()

    @Test
    fun nextAtChooseInsurerShowsTheMaintenancePopupAndStays() {
        val effects = PublishSubject.create<ChooseInsurerViewEffect>()
        val popups = effects.ofType(ChooseInsurerViewEffect.ShowMaintenanceDialog::class.java).test()
        // The navigator fails if anything navigates.
        DefaultChooseInsurerViewModel(BehaviorSubject.createDefault(ChooseInsurerViewState(listOf("Lokale Testkasse"), false, "Lokale Testkasse")),
            effects, scope.getSingle(ChooseInsurerUseCase::class.java, ""), scope.getSingle(UpdateBundlesUseCase::class.java, ""),
            scope.getSingle(DisplayMaintenancePopupIfRequired::class.java, ""), untouched())
            .onAction(ChooseInsurerViewAction.OnNextButtonClicked(true)).blockingAwait()
        popups.assertValueCount(1)
    }

    @Test
    fun aRootBundleUpdateIsSeenAtOnce() {
        assertTrue(maintenance.isMaintenanceActiveNow())
        scope.getSingle(UpdateBundlesUseCase::class.java, "").updateRootAndCurrentInsurerBundle().blockingGet()
        assertFalse(maintenance.isMaintenanceActiveNow())
    }
}
