package de.torvonia.ma.abp.onboarding.login

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.BundleService
import de.torvonia.common.bundle.download.BundleRepository
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.customization.ABPBundlesDownloadConfig
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.StatusRepository
import io.reactivex.schedulers.Schedulers
import java.net.CookieManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import org.robolectric.annotation.Config as RobolectricConfig

/** The status check of the login turns the backend's missing-consent error (/GKV/OG40-512) into its own result. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class CheckUserStatusBackendTest {

    @Test
    fun missingConsentToPersonalDataIsReportedAsSuch() = LocalBackendClient().use { client ->
        val app = client.app
        val moshi = Moshi.Builder().build()
        val retrofit = Retrofit.Builder().baseUrl("https://localhost:${client.backend.port}/").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        val downloads = ABPBundlesDownloadConfig(client.environment)
        val bundles = BundleService(app, BundlePreferencesManager(app.getSharedPreferences("bundles", 0), moshi),
            SmpAuthRepository(retrofit, CookieManager(), downloads), BundleRepository(retrofit, moshi, downloads), downloads, Schedulers.io())
        val check = CheckUserStatusUseCase(client.environment, client.customization, UpdateBundlesUseCase(bundles, NetworkManager(app), client.customization),
            StatusRepository(client.requestHelper, DefaultSchedulerProvider()), PersistenceStateManager(app, CachePreferences(app)))

        client.connection.registerUserSync("LENA", "Heldenbonus3")
        assertEquals(LoginResult.Error.UsePersonalInformationPermissionMissing, client.await(check.checkUserStatus()).values().single())
        client.connection.registerUserSync("MAX", "Heldenbonus1")
        assertEquals(LoginResult.Success, client.await(check.checkUserStatus()).values().single())
    }
}
