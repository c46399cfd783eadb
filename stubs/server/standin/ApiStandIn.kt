/*
 * Stand-in for the lender's API server, its object storage (Aliyun OSS) and the install-tracking
 * SDK's server, on this machine (JDK HTTP server, Gson):
 *   POST /api/<ApiService method>        JSON body with the request bean's fields, header `token`;
 *                                        reply {"status","errors","message","result"}
 *   POST /sdk/submitReferrer, /sdk/submitCpa   the com.lordaza.sdk reports
 *   PUT  /<key>, GET /<key>              object storage: the bytes the OSS client puts, served back
 *                                        (oss.endpoint must name the host, e.g. localhost: for an IP
 *                                        endpoint the OSS SDK puts to //<key>, which this server refuses)
 *   POST /stub/...                       calls that stand in for what happens outside the app:
 *     smsReceived {phone, code}          the user's SMS with the login code reached the service number
 *     review {phone, step, pass, reason, final}   review outcome: step realName|contacts|customer|bankCard|loan;
 *                                        final: a refused verification step can't be resubmitted
 *     overdue {phone, days}, repay {phone, amount?}, renew {phone}   bank side of the open loan
 *     inviteFriend {phone, friendPhone}  an invited friend joined (points)
 *     state {phone}                      the user's stored state
 * Start: main(port [, config file]) or ApiStandIn().start(port); port 0 takes a free port.
 */
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object Json {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
}

class ApiStandIn @JvmOverloads constructor(settings: Settings = Settings.load()) {

    constructor(configFile: File) : this(Settings.load(configFile))

    val backend = Backend(settings)
    private val objects = ConcurrentHashMap<String, ByteArray>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = server?.address?.port ?: throw IllegalStateException("not started")

    /** The value for the app's `api.base.url`, `sdk.base.url` and (without the slash) `oss.endpoint` settings. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Starts on 127.0.0.1 at `port` (0 = a free port) and returns the port. */
    fun start(port: Int): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/api/") { ex -> handle(ex) { api(ex) } }
        s.createContext("/sdk/") { ex -> handle(ex) { sdk(ex) } }
        s.createContext("/stub/") { ex -> handle(ex) { stub(ex) } }
        // OSS checks each request's Authorization signature against the bucket. This route stores
        // or serves any path with no check of headers.
        s.createContext("/") { ex -> handle(ex) { storage(ex) } }
        executor = Executors.newCachedThreadPool { r -> Thread(r, "api-stand-in").apply { isDaemon = true } }
        s.executor = executor
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    // stand-in calls, also reachable as POST /stub/<name>

    fun markSmsReceived(phone: String, code: String): Boolean = backend.markSmsReceived(phone, code)

    fun review(phone: String, step: String, pass: Boolean, reason: String = "", final: Boolean = false) =
            backend.review(phone, step, pass, reason, final)

    fun overdue(phone: String, days: Int) = backend.overdue(phone, days)

    fun repay(phone: String, amount: Int? = null) = backend.repay(phone, amount)

    fun renew(phone: String) = backend.renew(phone)

    fun inviteFriend(phone: String, friendPhone: String) = backend.inviteFriend(phone, friendPhone)

    fun state(phone: String): JsonObject? = backend.snapshot(phone)

    /** The bytes stored under an object key (as put by the OSS client), or null. */
    fun storedObject(key: String): ByteArray? = objects[key.trimStart('/')]

    // ---------------------------------------------------------------- HTTP

    private class Reply(val code: Int, val body: ByteArray, val type: String, val headers: Map<String, String> = emptyMap())

    private fun json(value: Any?, code: Int = 200) = Reply(code, Json.gson.toJson(value).toByteArray(), "application/json; charset=utf-8")

    private fun handle(ex: HttpExchange, route: () -> Reply) {
        val reply = try {
            route()
        } catch (e: NoSuchMethodException) {
            json(mapOf("status" to 404, "errors" to 0, "message" to "Unknown method ${e.message}"), 404)
        } catch (e: Exception) {
            json(mapOf("status" to 500, "errors" to 0, "message" to e.toString()), 500)
        }
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.add("Content-Type", reply.type)
        if (ex.requestMethod == "HEAD") {
            ex.sendResponseHeaders(reply.code, -1)
        } else {
            ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            ex.responseBody.use { it.write(reply.body) }
        }
        ex.close()
    }

    private fun body(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        if (text.isBlank()) return JsonObject()
        val tree = JsonParser.parseString(text)
        return if (tree.isJsonObject) tree.asJsonObject else JsonObject()
    }

    private fun name(ex: HttpExchange, prefix: String): String {
        if (ex.requestMethod != "POST") throw NoSuchMethodException(ex.requestMethod + " " + ex.requestURI.path)
        return ex.requestURI.path.removePrefix(prefix)
    }

    /** Success is status 0 with the result; a refusal is a non-zero status with the message (HTTP 200 both). */
    private fun envelope(call: () -> Any): Reply = try {
        json(linkedMapOf("status" to 0, "errors" to 0, "message" to "", "result" to call()))
    } catch (e: ApiError) {
        json(linkedMapOf("status" to 1, "errors" to e.errors, "message" to e.message))
    }

    private fun api(ex: HttpExchange): Reply {
        val method = name(ex, "/api/")
        val body = body(ex)
        return envelope { backend.call(method, ex.requestHeaders.getFirst("token"), body) }
    }

    private fun sdk(ex: HttpExchange): Reply {
        val method = name(ex, "/sdk/")
        val body = body(ex)
        return envelope { backend.sdkCall(method, body) }
    }

    private fun stub(ex: HttpExchange): Reply {
        val call = name(ex, "/stub/")
        val b = body(ex)
        val phone = b.str("phone")
        return envelope {
            when (call) {
                "smsReceived" -> if (!markSmsReceived(phone, b.str("code"))) throw ApiError("No such code for $phone") else emptyList<Any>()
                "review" -> review(phone, b.str("step"), b.get("pass")?.asBoolean ?: true, b.str("reason"), b.get("final")?.asBoolean ?: false).let { emptyList<Any>() }
                "overdue" -> overdue(phone, b.int("days")).let { emptyList<Any>() }
                "repay" -> repay(phone, b.dbl("amount")?.toInt()).let { emptyList<Any>() }
                "renew" -> renew(phone).let { emptyList<Any>() }
                "inviteFriend" -> inviteFriend(phone, b.str("friendPhone")).let { emptyList<Any>() }
                "state" -> state(phone) ?: throw ApiError("No such user")
                else -> throw NoSuchMethodException(call)
            }
        }
    }

    private fun storage(ex: HttpExchange): Reply {
        val key = ex.requestURI.path.trimStart('/')
        if (key.isEmpty()) throw NoSuchMethodException(ex.requestMethod + " /")
        return when (ex.requestMethod) {
            "PUT", "POST" -> {
                // POST is stored like PUT: the raw request body becomes the object. An OSS
                // PostObject upload instead sends a multipart form.
                val bytes = ex.requestBody.use { it.readBytes() }
                objects[key] = bytes
                val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }
                // OSS returns its own request id. Here the id is the key's hash in hex, so
                // repeated puts of one key report the same id.
                Reply(200, ByteArray(0), "text/plain", mapOf("ETag" to "\"$md5\"",
                        "x-oss-request-id" to key.hashCode().toString(16), "x-oss-hash-crc64ecma" to java.lang.Long.toUnsignedString(crc64(bytes))))
            }
            "GET", "HEAD" -> {
                // OSS answers a missing key with an XML NoSuchKey error. This gives a plain-text
                // body.
                val bytes = objects[key] ?: return Reply(404, "No such object".toByteArray(), "text/plain")
                // OSS serves back the Content-Type given at upload. Here it is guessed from the
                // key's extension, and anything but jpg, jpeg or png is served as a byte stream.
                Reply(200, bytes, contentType(key))
            }
            else -> throw NoSuchMethodException(ex.requestMethod + " " + key)
        }
    }

    private fun contentType(key: String) = when (key.substringAfterLast('.').lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        else -> "application/octet-stream"
    }

    /** CRC-64/ECMA as OSS reports it in x-oss-hash-crc64ecma. */
    private fun crc64(bytes: ByteArray): Long {
        var crc = -1L
        for (b in bytes) {
            crc = crc xor (b.toLong() and 0xFF)
            repeat(8) { crc = if (crc and 1L != 0L) (crc ushr 1) xor -0x3693a86a2878f0beL else crc ushr 1 }
        }
        return crc.inv()
    }
}

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8089
    val server = if (args.size > 1) ApiStandIn(File(args[1])) else ApiStandIn()
    println("API stand-in listening on http://127.0.0.1:${server.start(port)}/")
    Thread.currentThread().join()
}
