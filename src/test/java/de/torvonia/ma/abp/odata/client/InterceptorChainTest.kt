package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.odata.client.appcid.AppCidInterceptor
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.client.http.BaseResponse
import de.torvonia.ma.abp.odata.client.http.IRequest
import de.torvonia.ma.abp.odata.client.http.ProxyAuthenticationInterceptor
import de.torvonia.ma.abp.odata.client.http.RequestStateElement
import io.reactivex.schedulers.Schedulers
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Requests pass the interceptor chain down to the execution and the result back up. */
class InterceptorChainTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val sent = mutableListOf<okhttp3.Request>()

    private fun run(interceptor: RequestInterceptor, code: Int, vararg headers: Pair<String, String>): Result {
        val execution = { request: IRequest ->
            val okRequest = (request as BaseRequest).okHttpRequest
            sent.add(okRequest)
            val builder = Response.Builder().request(okRequest).protocol(Protocol.HTTP_1_1)
                .code(code).message("").body("".toResponseBody())
            headers.forEach { builder.header(it.first, it.second) }
            val response = BaseResponse(builder.build())
            if (code < 400) request.listener!!.onSuccess(request, response)
            else request.listener!!.onError(request, response, RequestStateElement(code).also { it.response = response })
        }
        val request = BaseRequest("GET", "https://localhost:8443/app/PoliceSet")
        val chain = ChainImpl(request, Schedulers.trampoline(), listOf(interceptor, InnerInterceptor()), execution, 0)
        return chain.proceed(request)
    }

    @Test
    fun appCidIsSentOnlyOnceStored() {
        val storage = PlainStorage(folder.root, "app-cid-store")
        val interceptor = AppCidInterceptor(AppCidStorage(storage))

        run(interceptor, 200)
        storage.write("cid-1".toByteArray())
        run(interceptor, 200)

        assertNull(sent[0].header("X-SMP-APPCID"))
        assertEquals("cid-1", sent[1].header("X-SMP-APPCID"))
    }

    @Test
    fun smpAuthStatusReplacesTheHttpCodeOfAnAuthFailure() {
        val result = run(ProxyAuthenticationInterceptor(), 401, "X-SMP-AUTH-HTTP-STATUS" to "403")

        assertFalse(result.success)
        assertEquals(403, (result.response as BaseResponse).code())
        assertEquals(403, result.state!!.httpStatusCode)
        assertFalse(result.useInterceptorCallback)
    }
}
