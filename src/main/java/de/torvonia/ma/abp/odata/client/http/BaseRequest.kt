/*
 * Wraps an OkHttp request built from a method and URL, with an optional Atom XML body. Since
 * OkHttp requests are immutable, each header change rebuilds the wrapped request.
 */
package de.torvonia.ma.abp.odata.client.http

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class BaseRequest : IRequest {

    lateinit var okHttpRequest: okhttp3.Request

    var listener: INetListener? = null

    val url: String
        get() = okHttpRequest.url.toString()

    /**
     * Only this body-less constructor adds the x-csrf-token fetch header.
     */
    constructor(method: String, url: String) {
        val builder = Request.Builder()
        builder.url(url)
        builder.method(method, null)
        builder.addHeader("x-csrf-token", "fetch")

        okHttpRequest = builder.build()
    }

    constructor(method: String, url: String, content: String) {
        val requestBody = content.toRequestBody("application/atom+xml".toMediaTypeOrNull())
        val builder = Request.Builder()
        builder.url(url)
        builder.method(method, requestBody)
        builder.addHeader("Content-Type", "application/atom+xml")
        okHttpRequest = builder.build()
    }

    /**
     * Removes every earlier value of the name first, so exactly one value remains, for example
     * when the same header is set twice.
     */
    fun setHeader(name: String, value: String) {
        val existingRequest = okHttpRequest
        val builder = existingRequest.newBuilder()
        builder.removeHeader(name)
        builder.addHeader(name, value)
        val replacement = builder.build()
        okHttpRequest = replacement
    }
}
