/*
 * Wraps one HTTPS request at a time: initRequest opens a connection to the configured base URL and
 * sets headers, then performRequest sends it, checks the server's public-key pin and turns the
 * reply into a Response. Both methods share the connection and responseCode fields, so initRequest
 * must run before each performRequest. Header names, several values and the pin data come from
 * decodeString, which reads from a shared character table. Failures inside performRequest are
 * returned as an unsuccessful Response rather than thrown.
 */
package com.garlerex.connector.sdk.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.util.Base64
import com.garlerex.connector.sdk.extension.decrypt
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.Response
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

open class Connection(
    val context: Context
) {

    internal companion object
    {
        // Shared table that every decodeString call reads by offset and length; each call reads
        // only from this array.
        private val decryptionChars: CharArray = CharArray(1424).also {
            ByteBuffer.wrap("".toByteArray(Charset.forName("ISO-8859-1"))).asCharBuffer().get(it, 0, 1424)

        }
        private const val encryptionBridge: Long = 6124580142435867982L
        private var companionFlag: Int = 1
        private var companionCounter: Int = 0
        private var companionChars: CharArray = CharArray(0)

        // Builds len chars from decryptionChars starting at i, XOR-ing each with k times
        // encryptionBridge and with c. For k = 0 the multiplied term is zero, so the first char is
        // just the table char XOR c.
        private fun decodeString(i: Int, len: Int, c: Char): String {
            return String(CharArray(len) { k ->
                (decryptionChars[i + k].toLong() xor (k * encryptionBridge) xor c.toLong()).toInt().toChar()
            })
        }
    }

    /**
     * Set by initRequest and used by performRequest; it is disconnected at the end of every
     * performRequest.
     */
    var connection: HttpsURLConnection? = null
    /**
     * Stays -1 until createResponse reads a status, and keeps the last code afterwards, so error
     * messages may show an earlier request's code.
     */
    var responseCode: Int = -1

    /**
     * Returns true only if the active network reports internet or validated capability; a null
     * manager, missing capabilities or any exception all give false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(decodeString(1136, 12, 0.toChar())) as ConnectivityManager?
        try {
            connectivityManager?.apply {
                val capabilities = getNetworkCapabilities(activeNetwork) ?: return false
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true
                }
            }
        } catch (e: Exception) {
            Logger.e(Companion.javaClass.simpleName, e)
        }
        return false
    }

    @Throws(IOException::class)
    fun createResponse(connection: HttpURLConnection): Response {
        // Stored in the field so performRequest's error messages can include it.
        responseCode = connection.responseCode

        // 1xx to 3xx count as success and read the body; anything else reads errorStream, which
        // may be null and then gives a null message.
        if (responseCode in 100..399) {
            val decryptionKey = readStream(connection.inputStream)
            return Response(true, null, decryptionKey, responseCode)
        }else {
            return Response(false, connection.errorStream?.let { readStream(it) }, null, responseCode)
        }
    }

    /**
     * Must run before performRequest. The get parameter supplies the HTTP method for whatever
     * request is built.
     */
    fun initRequest(url: String, cid: String, get: Http.Method, contentType: Http.HeaderValue, user: String, password: String) {
        try {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val version = Build.VERSION.SDK_INT
            // The final URL is the plain concatenation of Http.url, url and cid, with no separator
            // added.
            connection = URL(Http.url + url + cid).openConnection() as HttpsURLConnection

            connection?.apply {
                // Both timeouts are 12000 ms.
                connectTimeout = 12000
                readTimeout = 12000
                requestMethod = get.string
                setRequestProperty(Http.HeaderField.CONTENT_TYPE.string, contentType.value)
                // Carries the Http.user and Http.password credentials; the next header carries the
                // caller's user and password.
                setRequestProperty(
                    Http.HeaderField.AUTHORIZATION.string,
                    basicAuth(Http.user, Http.password)
                )
                setRequestProperty(decodeString(122, 16, '\uae98'), basicAuth(user, password))
                setRequestProperty(decodeString(138, 13, 0.toChar()), decodeString(151, 5, '\u565b'))
                setRequestProperty(decodeString(156, 18, '\ub29e'), decodeString(174, 3, 0.toChar()).replace(decodeString(177, 1, '\u0936'), ""))
                setRequestProperty(decodeString(178, 19, 0.toChar()), decodeString(197, 7, '\u88d5'))
                setRequestProperty(decodeString(204, 22, 0.toChar()), version.toString())
                setRequestProperty(decodeString(226, 12, 0.toChar()), "$manufacturer/$model")
                setRequestProperty(decodeString(238, 15, '\u4d5e'), context.packageName)

                // Any failure to read the app's versionName falls back to a decoded constant, so
                // this header is always set.
                setRequestProperty(
                    decodeString(303, 20, '\uee51'),
                    try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName
                    } catch (ex: Throwable) {
                        decodeString(323, 5, '\ud4d6')
                    }
                )
                doInput = true
            }

        }catch (e: IOException) {
            // If URL creation or opening fails, the exception is only logged and connection keeps
            // whatever value it had before.
            Logger.e(javaClass.simpleName, e.message, e)
        }
    }

    fun performRequest(body: String?): Response? {
        try {
            // The no-network result uses code -1, and the finally block still runs.
            if(!isNetworkAvailable()){
                return Response(false, decodeString(370, 44, 0.toChar()), null, -1)
            }

            // A null connection means initRequest did not succeed, and the method then returns
            // null.
            connection?.run {
                // Output has to be enabled before connecting for the body to be written below.
                doOutput = body != null
                connect()
                // setOfNotNull drops any pin whose decrypt returns null; if both are dropped, no
                // certificate can match and validatePinning throws.
                val pins = setOfNotNull(
                    decodeString(650, 88, 0.toChar()).decrypt(decodeString(738, 32, 0.toChar())),
                    decodeString(770, 88, '\ueb8a').decrypt(decodeString(738, 32, 0.toChar()))
                )

                val factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                factory.init(null as KeyStore?)
                val trustManager =
                    factory.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()

                // Pinning is checked after connect but before any body is written, so the body is
                // not sent to a server that fails the check.
                validatePinning(X509TrustManagerExtensions(trustManager), this, pins)

                body?.let {
                    DataOutputStream(outputStream).apply {
                        write(body.toByteArray(StandardCharsets.UTF_8))
                        flush()
                        close()
                    }
                }
                // Reading the status here is what completes the exchange and sets responseCode.
                return createResponse(this)
            }
            return null

        } catch (e: IOException) {
            Logger.e(javaClass.simpleName, e.message, e)
            // SSLPeerUnverifiedException and the SSLExceptions from pinning are IOExceptions, so
            // pin failures also end here, with the stored responseCode.
            return Response(false, decodeString(414, 36, '\uf840') +responseCode + decodeString(450, 11, 0.toChar()) + e.message, null, responseCode)
        } catch (e: IllegalArgumentException) {
            Logger.e(javaClass.simpleName, e.message, e)
            return Response(false, decodeString(414, 36, '\uf840') +responseCode + decodeString(450, 11, 0.toChar()) + e.message, null, responseCode)
        } catch (e: CertificateException) {
            Logger.e(javaClass.simpleName, e.message, e)
            // Uses -2 as the code, setting this case apart from other failures.
            return Response(false, decodeString(461, 50, 0.toChar())+e.message, null, -2)
        } finally {
            // Runs on every path, including early returns, so a new initRequest is needed before
            // sending again.
            connection?.disconnect()
        }
    }

    @Throws(SSLException::class)
    fun trustedChain(trustManagerExt: X509TrustManagerExtensions, connection: HttpsURLConnection): List<X509Certificate> {
        // Each server certificate is cast to X509Certificate, so a non-X.509 certificate would
        // throw ClassCastException.
        val certChain = connection.serverCertificates
            .map { it as X509Certificate }
            .toTypedArray()
        val host = connection.url.host
        try {
            // Validates the chain against the default trust store and the URL's host, and returns
            // the chain that was checked.
            return trustManagerExt.checkServerTrusted(
                certChain,
                decodeString(1083, 3, 0.toChar()),
                host
            )

        } catch (e: CertificateException) {
            // Wrapping keeps the failure an IOException for performRequest's handler.
            throw SSLException(e)
        }
    }

    @Throws(SSLException::class)
    fun validatePinning(trustManagerExt: X509TrustManagerExtensions, connection: HttpsURLConnection, pins: Set<String>) {
        try {

            // Created once; digest() resets it, so each certificate is hashed on its own.
            val md = MessageDigest.getInstance(decodeString(886, 7, 0.toChar()))
            for (cert in trustedChain(trustManagerExt, connection)) {
                // Hashes the encoded public key, not the whole certificate, so a reissued
                // certificate with the same key still matches.
                val publicKey = cert.publicKey.encoded
                md.update(publicKey, 0, publicKey.size)
                val pin = Base64.encodeToString(md.digest(), Base64.NO_WRAP)
                // evaluated without using the results
                decodeString(965, 7, '\ufd73')
                decodeString(972, 3, 0.toChar())
                cert.subjectDN
                // The first certificate whose key hash is in pins ends the check successfully; if
                // none matches, the throw below runs.
                if (pins.contains(pin)) {
                    return
                }
            }
            throw SSLPeerUnverifiedException(decodeString(975, 27, '\u30a7'))

        } catch (e: NoSuchAlgorithmException) {
            throw SSLException(e)
        }
    }

    /**
     * Formats username and password into a template, encodes the result in Base64, and places it
     * into a second template.
     */
    fun basicAuth(username: String, password: String): String {

        val template = decodeString(1148, 5, '\u2a53')
        val serialized = template.format(username, password)
        // Base64.DEFAULT inserts line breaks, and the trailing replace removes every match of a
        // decoded pattern from the result.
        return decodeString(1191, 8, '\ud181').format(
            Base64.encodeToString(serialized.toByteArray(Charset.forName(decodeString(1199, 5, 0.toChar()))), Base64.DEFAULT)
        ).replace(Regex(decodeString(1325, 19, '\ub4d6')), "")
    }


    @Throws(IOException::class)
    fun readStream(stream: InputStream): String {
        // Joins lines without their terminators, so "a\nb\n" becomes "ab"; an empty stream gives
        // "", and use closes the reader and the stream.
        return BufferedReader(
            InputStreamReader(
                stream,
                StandardCharsets.UTF_8
            )
        ).use { reader ->
            StringBuilder().apply {
                var line: String? = reader.readLine()
                while (line != null) {
                    append(line)
                    line = reader.readLine()
                }
            }.toString()
        }
    }
}
