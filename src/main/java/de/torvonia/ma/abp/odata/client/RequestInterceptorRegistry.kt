package de.torvonia.ma.abp.odata.client

/**
 * The (unsorted) registry of request interceptors.
 */
open class RequestInterceptorRegistry(
    val interceptors: List<RequestInterceptor>
)
