/*
 * Attaches the held session id as the "sessionid" header to outgoing requests, except those whose
 * URL contains one of the stateless markers, such as the session id collection itself. A missing
 * id is only logged, and the request still proceeds.
 */
package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.RequestInterceptor.Placement
import de.torvonia.ma.abp.odata.client.Result
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import timber.log.Timber

class SessionRequestInterceptor(
    private val sessionIdHolder: SessionIdHolder
) : RequestInterceptor {
    companion object {
        const val HEADER_SESSION_ID = "sessionid"
        private val STATELESS_REQUESTS = listOf(
            "StatusOgsSet('S')",
            "StatusSSMSSet('S')",
            "createGeraetCode",
            Collection.SESSIONID.collectionId
        )
    }

    override val placement: Placement get() {
        return Placement.Default
    }

    override fun intercept(chain: ChainImpl): Result {
        // Substring match: a URL containing "createGeraetCode" anywhere is skipped.
        if (STATELESS_REQUESTS.none { (chain.request as BaseRequest).url.contains(it) }) {
            val sessionId = sessionIdHolder.sessionId
            // Only null is caught here; an empty id is still sent as the header value.
            if (sessionId != null) {
                (chain.request as BaseRequest).setHeader(HEADER_SESSION_ID, sessionId)
            } else {
                Timber.wtf("Session not available! ${(chain.request as BaseRequest).url}")
            }
        }
        return chain.proceed(chain.request)
    }

}
