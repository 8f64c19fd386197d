package de.torvonia.ma.abp.moremenu

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.BundleService
import de.torvonia.common.bundle.download.BundleRepository
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.WebViewScreen
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.customization.ABPBundlesDownloadConfig
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase
import de.torvonia.ma.abp.customization.utils.BundleUpdateResult
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewAction
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelImpl
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.DefaultReportBarrierViewModel
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.ReportBarrierViewAction
import de.torvonia.ma.abp.moremenu.ui.reportbarrier.ReportBarrierViewState
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.untouched
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.net.CookieManager
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import unnamed.HeaderSyncInterceptor
import org.robolectric.annotation.Config as RobolectricConfig

/** The more menu's documents open pages that the downloaded bundles ship; the barrier report shows the insurer's address. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class MoreMenuDocumentsBackendTest {

    @Test
    fun documentsOpenTheirBundledPages() = LocalBackendClient().use { client ->
        val moshi = Moshi.Builder().build()
        val downloads = ABPBundlesDownloadConfig(client.environment)
        // The bundle user's sign-in and the connection's cookie, as the app's bundle client sends them.
        val cookies = CookieManager()
        val retrofit = Retrofit.Builder().baseUrl("https://localhost:${client.backend.port}/").addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkHttpClient.Builder().addInterceptor(HeaderSyncInterceptor(0, downloads)).cookieJar(JavaNetCookieJar(cookies)).build()).build()
        val bundles = BundleService(client.app, BundlePreferencesManager(client.app.getSharedPreferences("bundles", 0), moshi),
            SmpAuthRepository(retrofit, cookies, downloads), BundleRepository(retrofit, moshi, downloads), downloads, Schedulers.io())
        assertEquals(BundleUpdateResult.Ok,
            client.await(UpdateBundlesUseCase(bundles, NetworkManager(client.app), client.customization).updateRootAndCurrentInsurerBundle()).values().single())
        val shown = mutableListOf<Screen>()
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.complete()
            override fun goTo(screen: Screen) = Completable.fromAction { shown += screen }
            override fun isAbleToGoBack() = false
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
        }
        val menu = MoreMenuViewModelImpl(BehaviorSubject.create(), PublishSubject.create(), navigator, PublishSubject.create(), untouched(), untouched(),
            untouched(), GetCustomizationFileUseCase(client.customization, bundles), untouched(), CompositeDisposable(), DefaultSchedulerProvider(),
            client.app.resources)

        for (document in listOf(MoreMenuViewAction.OpenTaxIdDetails, MoreMenuViewAction.OpenDeviceActivationInfo, MoreMenuViewAction.OpenLocalStorageDetails,
                MoreMenuViewAction.OpenAppCodeGuidelines, MoreMenuViewAction.OpenAccessibilityPolicy)) {
            menu.onAction(document).blockingAwait()
            assertTrue("$document", File((shown.last() as WebViewScreen).fileName).isFile)
        }
        val barrier = BehaviorSubject.create<ReportBarrierViewState>()
        DefaultReportBarrierViewModel(barrier, client.customization, navigator, client.app.resources).onAction(ReportBarrierViewAction.Initialize).blockingAwait()
        assertEquals(ReportBarrierViewState("Lokale Testkasse", "Hauptstraße 1\n10115 Berlin"), barrier.value)
    }
}
