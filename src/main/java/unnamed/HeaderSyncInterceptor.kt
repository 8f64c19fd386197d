/*
 * OkHttp interceptor whose behaviour is picked by id, with capture holding the object that case
 * needs: 0 adds basic authorization from the bundle credentials, 1 passes the request on and
 * reports the response's Date header, 2 appends a User-Agent header. Any other id throws, and a
 * capture of the wrong type fails its cast.
 */
package unnamed

import de.torvonia.ma.abp.customization.ABPBundleServerTime
import de.torvonia.ma.abp.customization.ABPBundlesDownloadConfig

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class HeaderSyncInterceptor(private val id: Int, private val capture: Any): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = when(id) {
        0 -> (capture as ABPBundlesDownloadConfig).run {
            val originalRequest = chain.request()

            val authCredentials = Credentials.basic(bundleUserName, bundleUserPassword)
            // set replaces any existing Authorization header, so the request carries only these
            // credentials.
            val headersWithAuth = originalRequest
                .headers
                .newBuilder()
                .set("Authorization", authCredentials)
                .build()

            val requestWithAuth = originalRequest
                .newBuilder()
                .headers(headersWithAuth)
                .build()

            chain.proceed(requestWithAuth)
        }
        // takes the server time from the response's Date header
        1 -> (capture as ABPBundleServerTime).run {
            // The request goes out unchanged, and the response is returned as received; only its
            // headers are read.
            val response = chain.proceed(chain.request())
            val headers = response.headers;
            if (headers.names().contains("Date")) {
                val dateHeader = headers["Date"]
                if (dateHeader != null) {
                    // An unparsable date leaves the known server time as it was.
                    setServerTimeUseCase.setServerTime(dateHeader)
                }
            }
            response
        }
        2 -> {
            chain.proceed(with(chain.request()) {
                // add, unlike set, keeps any User-Agent already present, so the request may carry
                // two.
                newBuilder()
                    .headers(headers.newBuilder().add("User-Agent", capture as String).build())
                    .build()
            })
        }
        else -> throw NullPointerException()
    }
}
