package de.torvonia.ma.abp.communication.csrf

import de.torvonia.ma.abp.bankselection.setHeaders
import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.Result
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.client.http.BaseResponse
import de.torvonia.ma.abp.odata.client.http.IRequest
import timber.log.Timber
import java.io.IOException

/**
 * This interceptor is responsible for handling the CSRF tokens.
 *
 * It sets headers to fetch CSRF token before executing requests to the application backend.
 * It caches the tokens and uses them if available.
 * If there are otherwise no tokens in the cache, it fetches the tokens from the metadata end point.
 * In case of failure to fetch the tokens, it logs the failure and fails the request.
 */
class OGScsrfInterceptor(
    private val tokenHolder: OGScsrfTokenHolder,
    private val ogsCSRFtokenUseCase: ProviderOGScsrfTokenUseCaseImpl,
    private val calculateRequestTypeUseCase: CalculateRequestTypeUseCaseImpl,
) : RequestInterceptor {

    override val placement = RequestInterceptor.Placement.Default

    override fun intercept(chain: ChainImpl): Result {
        // Throws ClassCastException if the chain carries a request other than BaseRequest.
        val request = chain.request as BaseRequest
        val response = when (calculateRequestTypeUseCase.calculate(request.url)) {
            // we are fetching tokens from metadata end point for this request
            is RequestType.TokenProvider -> {
                // Only GET metadata requests ask for a token; other methods pass through without
                // CSRF headers.
                if (request.okHttpRequest.method == "GET") {
                    request.setHeaders(IRequest.HEADER_CSRF_TOKEN_FETCH)
                }
                chain.proceed(request)
            }
            // we are consuming/executing this request to the actual application backend.
            is RequestType.TokenConsumer -> {
                // Methods other than those listed, such as PATCH or HEAD, are sent without any
                // CSRF header.
                when (request.okHttpRequest.method) {
                    "GET" -> request.setHeaders(IRequest.HEADER_CSRF_TOKEN_FETCH)
                    "PUT", "POST", "DELETE" -> {
                        // The cached token is used first; the metadata fetch runs only when the
                        // holder is empty.
                        val csrfToken = tokenHolder.token ?: run {
                            val fetchResult = ogsCSRFtokenUseCase.fetch()
                            fetchResult.exceptionOrNull()
                                ?.let { Timber.w(it, "Failed fetching metadata to get CSRF-token.") }
                            if (fetchResult.isFailure) {
                                throw IOException("Executing PUT/POST, but no CSRF token to put in header.")
                            }
                            // A successful fetch is expected to have filled the holder; if not,
                            // this throws IllegalStateException rather than IOException.
                            checkNotNull(tokenHolder.token)
                        }
                        // Must match the header name read back below, or new tokens would never
                        // reach the holder.
                        request.setHeader("x-csrf-token", csrfToken)
                    }
                    else -> {
                        // ignore
                    }
                }
                chain.proceed(request)
            }
            // cases where the request is not related to the application backend.
            is RequestType.None -> {
                chain.proceed(request)
            }
        }

        // cache the token if the response brings a new one.
        response.response
            ?.let { (it as BaseResponse).okHttpResponse.header("x-csrf-token") }
            ?.run {
                // Overwrites the cache on any response carrying the header, including responses to
                // None requests.
                tokenHolder.token = this
                Timber.tag("CsrfInterceptor").v("New CSRF token received")
            }
        //return response to caller
        return response
    }
}
