/*
 * Reads the whole body once, at construction; code() prefers any overridden status code.
 */
package de.torvonia.ma.abp.odata.client.http

class BaseResponse(val okHttpResponse: okhttp3.Response) : IResponse {
    val body : String? = okHttpResponse.body?.string()
    var overriddenHttpCode: Int? = null

    fun code() = overriddenHttpCode ?: okHttpResponse.code
}
