/*
 * Creates the first session lazily when no id is held. Only a request whose URL ends in "/policen"
 * triggers a blocking creation; the new id then goes into the shared holder and onto that
 * request's header. Every request proceeds, whether or not creation worked.
 */
package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.RequestInterceptor.Placement
import de.torvonia.ma.abp.odata.client.Result
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import timber.log.Timber

class InitialSessionRequestInterceptor(
    private val createSessionIdUseCase: CreateSessionIdUseCase,
    private val sessionIdHolder: SessionIdHolder
) : RequestInterceptor {
    override val placement: Placement get() {
        return Placement.Custom(Int.MAX_VALUE - 1)
    }

    override fun intercept(chain: ChainImpl): Result {
        val sessionId = sessionIdHolder.sessionId
        if (sessionId == null || sessionId.isEmpty()) {
            // only the policies call will create a new session
            val url = (chain.request as BaseRequest).url
            // A plain suffix check, so ".../policen" matches but ".../policen?$top=1" does not.
            if (url.endsWith("/policen")) {
                try {
                    Timber.i("http - creating initial session")
                    // blockingGet waits on the calling thread; any error lands in the catch, which
                    // logs it and lets the request proceed unchanged.
                    val newSessionId = createSessionIdUseCase.createSessionId().blockingGet()
                    sessionIdHolder.sessionId = newSessionId;
                    chain.request.setHeader(SessionRequestInterceptor.HEADER_SESSION_ID, newSessionId)
                } catch (ex: Exception) {
                    Timber.wtf(ex, "http - could not create initial session")
                }
            }
        }
        return chain.proceed(chain.request)
    }

}
