/*
 * Renews the session after a failed call and retries the call once. If the response is a 400 whose
 * body contains one of the renewal error codes, a new id is created, stored in the shared holder
 * and set on the request header before the request is sent again.
 */
package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.RequestInterceptor.Placement
import de.torvonia.ma.abp.odata.client.Result
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.client.http.BaseResponse
import timber.log.Timber

class SessionResponseInterceptor(
    private val createSessionIdUseCase: CreateSessionIdUseCase,
    private val sessionIdHolder: SessionIdHolder
) : RequestInterceptor {
    companion object {
        private val RENEWAL_ERROR_CODES = listOf(
            "/GKV/OG20-300",
            "/GKV/OG20_SECURE_APP-040",
            "/GKV/OG20_SECURE_APP-041"
        )
    }

    override val placement: Placement get() {
        return Placement.Default
    }

    override fun intercept(chain: ChainImpl): Result {
        // The first attempt must run before inspection; its result is returned when no renewal
        // applies or renewal fails.
        val result = chain.proceed(chain.request)
        val body = (result.response as BaseResponse?)?.body
        if (result.response?.code() == 400
            && body != null
            && RENEWAL_ERROR_CODES.any { errorCode -> body.contains(errorCode) }
        ) {
            try {
                Timber.i("renewing session")
                val newSessionId = createSessionIdUseCase.createSessionId().blockingGet()
                sessionIdHolder.sessionId = newSessionId;
                (chain.request as BaseRequest).setHeader(SessionRequestInterceptor.HEADER_SESSION_ID, newSessionId)
            } catch (ex: Exception) {
                Timber.wtf(ex, "could not renew session, returning original failure result")
                return result
            }
            // The retried result is returned as is and not checked again, so one call triggers at
            // most one renewal.
            return chain.proceed(chain.request)
        }
        return result
    }

}
