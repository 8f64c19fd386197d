/*
 * Outcome returned out through the interceptor chain; response and state may be null, and
 * useInterceptorCallback defaults to true.
 */
package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.odata.client.http.IResponse
import de.torvonia.ma.abp.odata.client.http.RequestStateElement

data class Result(
    val success: Boolean,
    val response: IResponse?,
    val state: RequestStateElement?,
    val useInterceptorCallback: Boolean = true
)
