/*
 * Builds one OkHttp client per manager, with a cookie store, fixed connect and read/write
 * timeouts, a one-shot Basic-auth retry and TLS set up through TrustOnlyOurCertsManager. The
 * client and compositeDisposable are public so RequestSubmitter can run calls on this client and
 * track its subscriptions.
 */
package de.torvonia.ma.abp.odata.client.http

import android.content.Context
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.credentials.Credentials
import de.torvonia.ma.abp.odata.client.security.TrustOnlyOurCertsManager
import io.reactivex.disposables.CompositeDisposable
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class HttpRequestManager(val context: Context, val credentialHolder: CredentialHolder, val schedulerProvider: SchedulerProvider,
                         connectTimeoutSeconds: Long, readWriteTimeoutSeconds: Long) : IRequestManager {
    val compositeDisposable = CompositeDisposable()

    val client: OkHttpClient
    /**
     * A null store makes CookieManager keep cookies in memory, and ACCEPT_ALL keeps them from any
     * host, so session cookies set by one response are sent on later calls through this client.
     */
    val cookieHandler: CookieManager = CookieManager(null, CookiePolicy.ACCEPT_ALL)

    init {
        client = OkHttpClient.Builder().apply {
            cookieJar(JavaNetCookieJar(cookieHandler))
            connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
            readTimeout(readWriteTimeoutSeconds, TimeUnit.SECONDS)
            writeTimeout(readWriteTimeoutSeconds, TimeUnit.SECONDS)
            authenticator(object : Authenticator {
                override fun authenticate(route: Route?, response: Response): Request? {
                    //Basic Auth
                    if (response.request.header("Authorization") != null) {
                        return null // Give up, we've already attempted to authenticate.
                    }

                    val username = credentialHolder.userName
                    val creds = credentialHolder.load()
                    // Credentials of any type other than LoginAndPassword still give a Basic
                    // header with the stored user name.
                    val password = (creds as? Credentials.LoginAndPassword)?.password ?: ""

                    val credential = okhttp3.Credentials.basic(username, password)
                    return response.request.newBuilder()
                            .addHeader("Authorization", credential)
                            .build()
                }

            })
            // The same singleton supplies both the socket factory and the trust manager that
            // OkHttp checks it against.
            sslSocketFactory(TrustOnlyOurCertsManager.getInstance().sslSocketFactory, TrustOnlyOurCertsManager.getInstance())
        }.build()
    }
}
