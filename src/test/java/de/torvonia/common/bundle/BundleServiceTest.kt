package de.torvonia.common.bundle

import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.torvonia.common.bundle.download.BundleRepository
import de.torvonia.common.bundle.download.BundlesDownloadConfig
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.bundle.model.ConfigJson
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.CookieManager
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@RunWith(AppTestRunner::class)
class BundleServiceTest {

    data class RootConfig(@Json(name = "dataVersion") val version: Int) : ConfigJson {
        override val dataVersion get() = version
    }

    private var serverDataVersion = 1
    private var sessionExpired = false
    private val requests = mutableListOf<String>()

    private val zip = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("img/logo.png")); it.write(byteArrayOf(1, 2, 3)) }
    }.toByteArray()

    // Answers the SMP endpoints in-process; nothing leaves the JVM.
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/")
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val path = chain.request().url.encodedPath
            requests += path
            if (path.endsWith("/Connections")) sessionExpired = false
            val body = when {
                path.contains(".config:") -> "{\"dataVersion\":$serverDataVersion}".toResponseBody("application/json".toMediaType())
                path.contains(".data:") -> zip.toResponseBody("application/zip".toMediaType())
                else -> "".toResponseBody(null)
            }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (sessionExpired) 401 else 200).message("OK").body(body).build()
        }.build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val config = object : BundlesDownloadConfig {
        override val bundleUserName = "user"
        override val bundleUserPassword = "password"
        override val trustedFingerprints = arrayOf<String>()
    }
    private val prefs by lazy { BundlePreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("bundle", 0), moshi) }
    private val service by lazy {
        BundleService(RuntimeEnvironment.getApplication(), prefs, SmpAuthRepository(retrofit, CookieManager(), config),
            BundleRepository(retrofit, moshi, config), config, Schedulers.trampoline())
    }

    @Test
    fun downloadsDataOnlyWhenConfigIsNewOrDataMissing() {
        fun update() = service.updateBundle("root", 7, RootConfig::class.java, false).blockingAwait()
        fun dataDownloads() = requests.count { it.contains(".data:") }

        update()
        assertEquals(RootConfig(1), prefs.getBundleJsonConfig(BundleService.BUNDLE_NAME_ROOT, RootConfig::class.java))
        assertTrue(File(service.getBundleDataDir("root"), "img/logo.png").exists())
        assertEquals(1, dataDownloads())

        update() // same data version, data present
        assertEquals(1, dataDownloads())

        serverDataVersion = 2
        update()
        assertEquals(RootConfig(2), prefs.getBundleJsonConfig(BundleService.BUNDLE_NAME_ROOT, RootConfig::class.java))
        assertEquals(2, dataDownloads())

        service.getBundleDataDir("root").deleteRecursively()
        update() // same version, data gone
        assertEquals(3, dataDownloads())
        assertEquals(1, requests.count { it.endsWith("/Connections") })
    }

    @Test
    fun logsInAgainWhenTheSessionHasExpired() {
        service.updateBundle("root", 7, RootConfig::class.java, false).blockingAwait()

        sessionExpired = true
        service.updateBundle("root", 7, RootConfig::class.java, false).blockingAwait()
        assertEquals(2, requests.count { it.endsWith("/Connections") })
    }
}
