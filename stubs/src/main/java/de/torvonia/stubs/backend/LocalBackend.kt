// Stands in for the insurer's SAP Mobile Platform server and the services behind it, on a loopback
// port over HTTPS with a fixed test certificate (localhost.p12): the app-connection registration
// (Connections, Basic sign-in of the registered user), the OData service with its CSRF token, app
// connection id and session id checks (rules in Rules.kt), the configuration-bundle downloads
// (bundles/*.config JSON and a .data zip of the files a config names) and the fitness platform's
// two value endpoints (v5/dynamicEpochValues, v5/dailyDynamicValues) answering from the values it
// holds per user. Starting data: backend-data.json beside it.
package de.torvonia.stubs.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class LocalBackend @JvmOverloads constructor(private val requestedPort: Int = 0) : Closeable {

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    @Suppress("UNCHECKED_CAST")
    private val data = json.fromJson(String(resource("backend-data.json")!!)) as Map<String, Any?>
    private val meta = Metadata(resource("metadata_de_torvonia_heldenbonus_v2.xml")!!)
    @Suppress("UNCHECKED_CAST")
    private val rules = Rules(meta, (data["sets"] as Map<String, List<Map<String, Any?>>>).plus("_Users" to data["users"] as List<Map<String, Any?>>)
        .mapValues { (_, list) -> list.map { e -> e.mapValues { text(it.value) } } })
    private val users get() = rules.users()
    private val connections = ConcurrentHashMap<String, String>() // connection id -> user ("" = anonymous)
    private val csrfTokens = ConcurrentHashMap<String, String>()
    private val keyStore = KeyStore.getInstance("PKCS12").apply { load(resource("localhost.p12")!!.inputStream(), PASSWORD) }
    private lateinit var server: HttpsServer

    /** The port it listens on (a free one unless one was asked for). */
    val port: Int get() = server.address.port

    /** Its address; the fitness platform's values are under `url + "garlerex/"` (the setting `meta.garlerexDataUrl`). */
    val url: String get() = "https://localhost:$port/"

    /** SHA-256 of its certificate, in the form the configuration's legacyCertFingerprints hold. */
    val fingerprint: String = MessageDigest.getInstance("SHA-256").digest(keyStore.getCertificate(ALIAS).encoded)
        .joinToString(":") { "%02X".format(it) }

    fun start(): LocalBackend {
        val ssl = SSLContext.getInstance("TLS")
        ssl.init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD) }.keyManagers, null, null)
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        server.httpsConfigurator = HttpsConfigurator(ssl)
        server.executor = Executors.newCachedThreadPool { Thread(it, "local-backend").apply { isDaemon = true } }
        server.createContext("/") { exchange -> exchange.use { respond(it, runCatching { route(it) }.getOrElse { e -> Reply(500, e.toString(), "text/plain") }) } }
        server.start()
        return this
    }

    override fun close() = server.stop(0)

    /** Its certificate as a trust store file, for `javax.net.ssl.trustStore` (type PKCS12). */
    fun trustStore(): File = File.createTempFile("local-backend", ".p12").apply {
        deleteOnExit()
        KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry(ALIAS, keyStore.getCertificate(ALIAS) as X509Certificate) }
            .store(outputStream(), PASSWORD)
    }

    private fun route(x: HttpExchange): Reply {
        val path = x.requestURI.rawPath
        val body = x.requestBody.readBytes()
        Regex("/odata/applications/latest/([^/]+)/Connections").matchEntire(path)?.let { return register(x) }
        Regex("/bundles/[^/]+/([^/]+)\\.(config|data):\\d+").matchEntire(path)?.let { m ->
            if (cookie(x, "X-SMP-APPCID")?.let(connections::containsKey) != true) return Reply(401, "", "text/plain")
            return bundle(m.groupValues[1], m.groupValues[2])
        }
        Regex("/garlerex/v5/(dynamicEpochValues|dailyDynamicValues)").matchEntire(path)?.let { return fitness(x, it.groupValues[1], form(String(body))) }
        val (service, resource) = Regex("/([^/]+)/(.*)").matchEntire(path)?.destructured ?: return Reply(404, "", "text/plain")
        val user = (x.requestHeaders.getFirst("X-SMP-APPCID") ?: cookie(x, "X-SMP-APPCID"))?.let { connections[it] }?.takeIf { it != "" }
            ?: basicUser(x)?.takeIf { it != "" }
        if (user == null) {
            x.responseHeaders.add("WWW-Authenticate", "Basic realm=\"SMP\"")
            return Reply(401, Atom.error("/GKV/OG40-401", "Anmeldung erforderlich"), "application/xml")
        }
        val token = csrfTokens.getOrPut(user) { UUID.randomUUID().toString() }
        if (x.requestMethod == "GET" && x.requestHeaders.getFirst("x-csrf-token").equals("fetch", true)) {
            x.responseHeaders.add("x-csrf-token", token)
        } else if (x.requestMethod != "GET" && x.requestHeaders.getFirst("x-csrf-token") != token) {
            x.responseHeaders.add("x-csrf-token", "Required")
            return Reply(403, "CSRF token validation failed", "text/plain")
        }
        val decoded = URLDecoder.decode(resource, "UTF-8")
        if (decoded == "metadata" || decoded == "\$metadata") return Reply(200, String(meta.xml), "application/xml")
        val touchesPersonal = Rules.PERSONAL.any { decoded.startsWith(it) } || decoded.endsWith("/policen")
        if (touchesPersonal && !rules.hasSession(user, x.requestHeaders.getFirst("sessionid"))) {
            return Reply(400, Atom.error("/GKV/OG20-300", "Die Sitzung ist abgelaufen"), "application/xml")
        }
        val base = "$url$service/"
        return rules.handle(x.requestMethod, decoded, form(x.requestURI.rawQuery ?: ""), body, user, base)
    }

    /** Registration: Basic sign-in of a known user with the right password; an empty sign-in is anonymous (bundles only). */
    private fun register(x: HttpExchange): Reply {
        val user = basicUser(x)
        if (user == null) {
            x.responseHeaders.add("WWW-Authenticate", "Basic realm=\"SMP\"")
            return Reply(401, "", "text/plain")
        }
        val cid = UUID.randomUUID().toString()
        connections[cid] = user
        x.responseHeaders.add("X-SMP-APPCID", cid)
        x.responseHeaders.add("Set-Cookie", "X-SMP-APPCID=$cid; Path=/")
        return Reply(201, "{\"d\":{\"ApplicationConnectionId\":\"$cid\",\"DeviceType\":\"Android\"}}", "application/json")
    }

    /** The user the Basic header names when the password is right, "" for an empty sign-in, else null. */
    private fun basicUser(x: HttpExchange): String? {
        val header = x.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Basic ") } ?: return null
        val (name, password) = String(Base64.getDecoder().decode(header.substring(6))).split(":", limit = 2).plus("").take(2)
        if (name.isEmpty() && password.isEmpty()) return ""
        return name.takeIf { users.any { it["benutzername"] == name && it["password"] == password } }
    }

    private fun bundle(name: String, kind: String): Reply {
        val config = resource("bundles/$name.config.json") ?: return Reply(404, "", "text/plain")
        if (kind == "config") return Reply(200, String(config), "application/json")
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            files(json.fromJson(String(config))).forEach { file ->
                resource("bundles/$name/$file")?.let { zip.putNextEntry(ZipEntry(file)); zip.write(it); zip.closeEntry() }
            }
        }
        return Reply(200, Base64.getEncoder().encodeToString(bytes.toByteArray()), "application/zip;base64")
    }

    /** The texts a bundle config holds, at any depth: those naming a file of the bundle are packed. */
    private fun files(node: Any?): List<String> = when (node) {
        is Map<*, *> -> node.values.flatMap { files(it) }
        is List<*> -> node.flatMap { files(it) }
        is String -> listOf(node)
        else -> emptyList()
    }

    /** Values of the user the Basic headers name, between the two timestamps, of the asked types and sources. */
    @Suppress("UNCHECKED_CAST")
    private fun fitness(x: HttpExchange, kind: String, form: Map<String, String>): Reply {
        val credentials = rules.garlerexCredentials().map { json.fromJson(String(Base64.getDecoder().decode(it))) as Map<String, Any?> }
        val basic = { h: String -> x.requestHeaders.getFirst(h)?.removePrefix("Basic ")?.let { String(Base64.getDecoder().decode(it)) } }
        val allowed = credentials.any { c ->
            basic("Authorization") == "${c["username"]}:${c["password"]}" &&
                listOf("qa", "production").any { (c[it] as Map<String, Any?>?)?.let { a -> basic("AppAuthorization") == "${a["appid"]}:${a["appsecret"]}" } == true }
        }
        if (!allowed) return Reply(401, "[]", "application/json")
        val token = form["authenticationToken"] ?: ""
        val sources = form["dataSources"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() }
        val types = form["valueTypes"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        val from = form["startTimestampUnix"]?.toLongOrNull() ?: 0
        val to = form["endTimestampUnix"]?.toLongOrNull() ?: Long.MAX_VALUE
        val daily = kind == "dailyDynamicValues"
        val stored = ((data["fitness"] as Map<String, Any?>?)?.get(token) as Map<String, Any?>?)?.get(if (daily) "daily" else "epoch") as List<Map<String, Any?>>? ?: emptyList()
        val picked = stored.filter { v ->
            val time = (v[if (daily) "timestampUnix" else "startTimestampUnix"] as Double).toLong()
            time in from..to && (types.isEmpty() || (v[if (daily) "dailyDynamicValueType" else "dynamicValueType"] as Double).toInt() in types) &&
                (sources == null || (v["dataSource"] as Double).toInt() in sources)
        }
        val items = if (picked.isEmpty()) emptyList() else listOf(mapOf("authenticationToken" to token,
            "dataSources" to picked.groupBy { it["dataSource"] }.map { (source, values) -> mapOf("dataSource" to source, "data" to values.map { it - "dataSource" }) }))
        return Reply(200, json.toJson(whole(items)), "application/json")
    }

    /** Whole numbers as the platform writes them (the data file's reader gives doubles). */
    private fun whole(node: Any?): Any? = when (node) {
        is Double -> if (node % 1 == 0.0) node.toLong() else node
        is Map<*, *> -> node.mapValues { whole(it.value) }
        is List<*> -> node.map { whole(it) }
        else -> node
    }

    private fun respond(x: HttpExchange, reply: Reply) {
        val bytes = if (reply.contentType.endsWith(";base64")) Base64.getDecoder().decode(reply.body) else reply.body.toByteArray()
        x.responseHeaders.add("Content-Type", reply.contentType.removeSuffix(";base64"))
        x.sendResponseHeaders(reply.code, if (reply.code == 204 || bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty() && reply.code != 204) x.responseBody.write(bytes)
    }

    private fun cookie(x: HttpExchange, name: String) = x.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }
        .map { it.trim().split('=', limit = 2) }.firstOrNull { it[0] == name && it.size == 2 }?.get(1)

    private fun form(text: String) = text.split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** A data-file value as the service writes it: numbers without a needless ".0", objects as base64 JSON (Edm.Binary). */
    private fun text(value: Any?): String? = when (value) {
        null -> null
        is Double -> if (value % 1 == 0.0) value.toLong().toString() else value.toString()
        is Map<*, *>, is List<*> -> Base64.getEncoder().encodeToString(json.toJson(value).toByteArray())
        else -> value.toString()
    }

    private fun resource(name: String): ByteArray? = LocalBackend::class.java.getResourceAsStream(name)?.use { it.readBytes() }

    companion object {
        private const val ALIAS = "backend"
        private val PASSWORD = "local-backend".toCharArray()

        /** Runs it on the port given (default 8443, as the app's configuration.json names). */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = LocalBackend(args.firstOrNull()?.toInt() ?: 8443).start()
            println("Local backend on ${backend.url} (certificate SHA-256 ${backend.fingerprint})")
            Thread.currentThread().join()
        }
    }
}
