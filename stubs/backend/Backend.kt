// Stand-in for the app's backend: the user, bp-api, bp-gateway, sapi, dcs, ocpc-api and material hosts on the JDK's HttpsServer, answering from the users, real-name records, rewards and the data file (backend-data.json) it holds.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.KeyStore
import java.security.Security
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Serves every endpoint the app calls (`user.<suffix>`, `bp-api.<suffix>`, `bp-gateway.<suffix>`, `sapi.<suffix>`, `dcs.<suffix>`,
 * `ocpc-api.<suffix>`, `material.service.example`, and the two plain-HTTP offline hosts) on one random loopback address.
 * Every answer is HTTP 200 with the envelope `{"code":0,"message":"ok","data":{…}}`, or a failure code with a message;
 * the attribution host (ocpc-api) answers its bare `{"dsp":…}`.
 */
class Backend(private val dataFile: File = File("stubs/backend/backend-data.json"), val domain: String = "cydd.test") {

    class User(val id: Long, val accessKey: String) {
        var openId: String? = null
        var realName: String? = null
        var idNumber: String? = null
        var adult: Boolean? = null
        var lookVideos = 0
        var gold = 0
        var reward = 0
    }

    /** One received request; header names are lower case. */
    data class Request(val method: String, val host: String, val path: String, val query: Map<String, String>,
                       val headers: Map<String, String>, val body: String)

    /** Users by access key. */
    val users = ConcurrentHashMap<String, User>()
    val requests: MutableList<Request> = Collections.synchronizedList(ArrayList())
    /** The data file's content; tests change it in place (see [product]) or call [reset] to read the file again. */
    @Volatile var data: JsonObject = load()
    private val usedCodes = ConcurrentHashMap.newKeySet<String>()
    private val nextId = AtomicLong(10001)
    private val servers = ArrayList<HttpServer>()

    lateinit var address: InetAddress
    var port = 0
    /** The value for the app's `key_host_suffix` setting. */
    val suffix get() = if (port == 443) domain else "$domain:$port"
    val hostNames get() = listOf("user", "bp-api", "sapi", "dcs", "bp-gateway", "ocpc-api").map { "$it.$domain" } + listOf("material.service.example")
    private val plainHostNames = listOf("bp-api.offline.example", "user-test.offline.example")

    fun product(name: String): JsonObject = data.getAsJsonObject("products").getAsJsonObject(name)

    fun reset() {
        users.clear(); requests.clear(); usedCodes.clear(); data = load()
    }

    private fun load() = JsonParser.parseString(dataFile.readText()).asJsonObject

    /**
     * Binds HTTPS on port 443 (and HTTP on 80 for the offline hosts) of a random 127.x.y.z address, so that the
     * fixed material host is reachable and parallel runs don't collide; without the right to bind 443 it takes an
     * ephemeral port, the suffix then carries the port and the material and offline hosts are not served.
     */
    fun start(): Backend {
        // Under Robolectric, Conscrypt is the first security provider and the JDK's own TLS engine fails to start next to
        // it (its EC parameters); the server then takes Conscrypt's engine.
        val ssl = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") ?: Security.getProvider("SunJSSE"))
        val kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(keyStore(), PASSWORD.toCharArray()) }
        ssl.init(kmf.keyManagers, null, null)
        val executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
        for (attempt in 0 until 8) {
            address = InetAddress.getByAddress(byteArrayOf(127, rnd(), rnd(), rnd()))
            try {
                val https = try {
                    HttpsServer.create(InetSocketAddress(address, 443), 0)
                } catch (e: BindException) {
                    if (e.message?.contains("denied") != true) throw e
                    HttpsServer.create(InetSocketAddress(address, 0), 0)
                }
                https.httpsConfigurator = HttpsConfigurator(ssl)
                servers += https
                port = https.address.port
                if (port == 443) servers += HttpServer.create(InetSocketAddress(address, 80), 0)
                break
            } catch (e: BindException) {
                servers.forEach { it.stop(0) }; servers.clear()
            }
        }
        check(servers.isNotEmpty()) { "backend: no free loopback address" }
        servers.forEach { it.createContext("/", ::handle); it.executor = executor; it.start() }
        return this
    }

    fun stop() = servers.forEach { it.stop(0) }

    /** Writes a hosts file (for `-Djdk.net.hosts.file`) that maps the served names to this server's address. */
    fun writeHostsFile(file: File) {
        val names = if (port == 443) hostNames + plainHostNames else hostNames.dropLast(1)
        file.parentFile?.mkdirs()
        file.writeText("127.0.0.1 localhost\n${address.hostAddress} ${names.joinToString(" ")}\n")
    }

    /** PKCS12 file that holds only this server's certificate, for `javax.net.ssl.trustStore`. */
    val trustStore: File get() = File(File(System.getProperty(KEYSTORE_PROPERTY)).parentFile, "trust.p12")

    // One key pair per JVM (made by the JDK's keytool), shared by every Backend the JVM starts.
    private fun keyStore(): KeyStore {
        val file = System.getProperty(KEYSTORE_PROPERTY)?.let(::File)?.takeIf { it.exists() } ?: run {
            val dir = Files.createTempDirectory("backend-tls").toFile().apply { deleteOnExit() }
            val ks = File(dir, "backend.p12")
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val san = (hostNames + plainHostNames).joinToString(",") { "dns:$it" }
            val p = ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "30", "-dname", "CN=$domain", "-ext", "SAN=$san", "-keystore", ks.path,
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start()
            val out = p.inputStream.readBytes().decodeToString()
            check(p.waitFor() == 0) { "keytool failed: $out" }
            val trust = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            trust.setCertificateEntry("backend", readKeyStore(ks).getCertificate("backend"))
            File(dir, "trust.p12").outputStream().use { trust.store(it, PASSWORD.toCharArray()) }
            System.setProperty(KEYSTORE_PROPERTY, ks.path)
            ks
        }
        return readKeyStore(file)
    }

    private fun readKeyStore(f: File) = KeyStore.getInstance("PKCS12").apply { f.inputStream().use { load(it, PASSWORD.toCharArray()) } }

    private fun handle(ex: HttpExchange) {
        val body = ex.requestBody.readBytes().decodeToString()
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        val host = headers["host"].orEmpty().substringBefore(':')
        val req = Request(ex.requestMethod, host, ex.requestURI.path, parseParams(ex.requestURI.rawQuery, true), headers, body)
        requests += req
        val reply = try {
            route(req, ex)
        } catch (e: Exception) {
            fail(500, "server error: $e")
        }
        val bytes = reply.toString().toByteArray()
        ex.responseHeaders["Content-Type"] = "application/json;charset=UTF-8"
        // Always 200: the app's retry interceptor treats anything else as a dead host and switches its suffix.
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(req: Request, ex: HttpExchange): JsonObject {
        // bp-api paths carry the group prefix: g1 /bubuduo-<product>, g5 /shua-<product>, g7 /g7-<product>, g10 /g10-<product>.
        val m = Regex("^/(bubuduo|shua|g7|g10)-([^/]+)(/.*)$").find(req.path)
        val group = m?.let { mapOf("bubuduo" to "g1", "shua" to "g5", "g7" to "g7", "g10" to "g10")[it.groupValues[1]] }
        val path = m?.groupValues?.get(3) ?: req.path
        val q = req.query
        val productName = req.headers["product"] ?: q["product"] ?: m?.groupValues?.get(2)
        val product = productName?.let { data.getAsJsonObject("products").getAsJsonObject(it) }
        val user = users[req.headers["accesskey"].orEmpty()]
        return when ("${req.host.substringBefore('.')} $path") {
            "user /bp/user/register", "user-test /bp/user/register" -> {
                // A product whose data sets "registerClosed" takes no new users.
                if (product?.get("registerClosed")?.asBoolean == true) return fail(403, "注册已关闭")
                val u = User(nextId.getAndIncrement(), newKey()).also { users[it.accessKey] = it }
                ok(obj("accessKey" to u.accessKey, "userId" to u.id))
            }
            "user /bp/user/bindOrLoginByWechat", "user-test /bp/user/bindOrLoginByWechat" -> {
                // The WeChat auth code is "<openid>.<nonce>" and good for one use.
                val code = q["authCode"].orEmpty()
                val openId = code.substringBefore('.', "")
                if (openId.isBlank() || !usedCodes.add(code)) return fail(40029, "invalid code")
                users.values.firstOrNull { it.openId == openId }?.let {
                    return ok(obj("accessKey" to it.accessKey, "isRegistered" to true, "userId" to it.id))
                }
                // A new WeChat account binds to the calling guest, or becomes a new user.
                val u = user?.takeIf { it.openId == null }
                    ?: User(nextId.getAndIncrement(), newKey()).also { users[it.accessKey] = it }
                u.openId = openId
                ok(obj("accessKey" to u.accessKey, "isRegistered" to false, "userId" to u.id))
            }
            "user /bp/user/cancelUser", "user-test /bp/user/cancelUser" -> {
                if (user == null) return fail(401, "用户未登录")
                users.remove(user.accessKey)
                ok(obj("code" to 0, "message" to "注销成功"))
            }
            "bp-api /app/common" -> {
                val config = group?.let { product?.getAsJsonObject("config")?.getAsJsonObject(it) }
                    ?: return fail(404, "no config for $productName $group")
                ok(config.deepCopy())
            }
            "bp-api /real/name" -> {
                if (user == null) return fail(401, "用户未登录")
                if (product == null) return fail(404, "unknown product $productName")
                val channels = product.getAsJsonArray("realNameChannels")?.map { it.asString }.orEmpty()
                val verified = user.idNumber != null
                ok(obj("isShow" to !verified, "isReal" to verified, "adultSymbol" to user.adult,
                    "isChannelMatch" to ("*" in channels || q["channel"] in channels), "certificated" to verified))
            }
            "bp-api /bp-extra-service/cert/match" -> {
                if (user == null) return fail(401, "用户未登录")
                val form = runCatching { JsonParser.parseString(req.body).asJsonObject }.getOrNull()
                    ?: return fail(400, "body is not a JSON object")
                val name = form.get("userName")?.asString.orEmpty()
                val card = form.get("cardNumber")?.asString.orEmpty().uppercase()
                val birth = birthDate(card)
                if (!Regex("^[\\u4e00-\\u9fa5·]{2,20}$").matches(name) || birth == null) {
                    return ok(obj("success" to false, "message" to "姓名或身份证号码不正确"))
                }
                user.realName = name; user.idNumber = card
                user.adult = !birth.plusYears(18).isAfter(LocalDate.now())
                ok(obj("success" to true, "message" to "认证成功"))
            }
            "bp-api /ad/lookVideo", "bp-api /look/ad/video" -> {
                if (user == null) return fail(401, "用户未登录")
                val perView = product?.getAsJsonObject("lookVideoReward")
                val gold = perView?.get("gold")?.asInt ?: 0
                val reward = perView?.get("reward")?.asInt ?: 0
                synchronized(user) { user.lookVideos++; user.gold += gold; user.reward += reward }
                ok(obj("bags" to user.lookVideos, "gold" to gold, "reward" to reward, "saving" to user.reward))
            }
            "material /videoMaterial/getRandomVideo" -> {
                val days = q["recentDayNum"]?.toIntOrNull() ?: Int.MAX_VALUE
                val clips = data.getAsJsonArray("clips").map { it.asJsonObject }.filter {
                    it["productName"].asString.let { p -> p == "*" || p == q["productName"] } &&
                        it["dsp"].asString == q["dsp"] && it["videoType"].asString == q["videoType"] &&
                        it["ageDays"].asInt <= days
                }.shuffled()
                val list = JsonArray().apply { clips.forEach { add(obj("duration" to it["duration"].asLong, "videoUrl" to it["videoUrl"].asString)) } }
                ok(obj("dsp" to q["dsp"], "videoType" to q["videoType"]?.toIntOrNull(), "totalCount" to clips.size).apply { add("list", list) })
            }
            "sapi /sf/adfg" -> {
                if (product == null) return fail(404, "unknown product $productName")
                ex.responseHeaders["X-Server-Timestamp"] = System.currentTimeMillis().toString()
                val hostSuffix = product["hostSuffix"]?.asString.orEmpty()
                ok(obj(productName!! to product["lock"].asInt, "pkgSw" to product["pkgSw"].asInt,
                    "accessKey" to if (hostSuffix.isEmpty()) "" else Base64.getEncoder().encodeToString(hostSuffix.toByteArray()))
                    .apply { add("lcPkgs", product["lcPkgs"].deepCopy()) })
            }
            "sapi /safe/adrd/lc" -> {
                // The app builds this form body without URL-encoding (the UA has spaces, ';', '/'): take it raw.
                val name = parseParams(req.body, false)["product"]
                val p = name?.let { data.getAsJsonObject("products").getAsJsonObject(it) } ?: return fail(404, "unknown product $name")
                ok(obj("locked" to (p["lock"].asInt == 1)))
            }
            "dcs /data/v1" -> ok(JsonObject())
            "bp-gateway /adsdk/config" -> adSdkConfig(product, productName)
            // ---- mediation SDK (com.elravo) slot config ----
            "bp-api /noah/config" -> {
                // The app's whole SDK config, for a slot it knows: data file "noah" → app key → remote_config / sdk_config.
                val app = data.getAsJsonObject("noah")?.getAsJsonObject(q["app_key"].orEmpty())
                    ?: return fail(404, "unknown app ${q["app_key"]}")
                val remote = app.getAsJsonObject("remote_config")
                val slots = remote.getAsJsonArray("slot_configs")?.map { it.asJsonObject["slot_key"].asString }.orEmpty()
                if (q["slot_key"] !in slots) return fail(404, "no config for slot ${q["slot_key"]}")
                ok(app.deepCopy())
            }
            // ---- end mediation SDK ----
            // ---- attribution (ocpc-api): which DSP brought this device ----
            "ocpc-api /guiyin/dsp" -> {
                // Data file "guiyin" → product → the device's DSP under "devices" (by oaid, else android id), else "dsp".
                val p = data.getAsJsonObject("guiyin")?.getAsJsonObject(productName.orEmpty())
                    ?: return fail(404, "no attribution for $productName")
                val devices = p.getAsJsonObject("devices")
                val dsp = listOf(q["oaid"], q["androidId"]).firstNotNullOfOrNull { it?.let { id -> devices?.get(id)?.asString } }
                    ?: p["dsp"]?.asString ?: return fail(404, "no attribution for this device")
                obj("dsp" to dsp)
            }
            // ---- end attribution ----
            else -> fail(404, "no endpoint ${req.host}${req.path}")
        }
    }

    // ---- The ad SDK group's config (bp-gateway /adsdk/config), from the product's "adSdk" block ----

    /**
     * Each ad position a group config of the product names (its `androidAdIds` / `androidAdConf` ids) gets the slots
     * `adSdk.slots` lists under "<group>.<name>" or else "<name>" (the first group naming an id decides it); the cache
     * and bidding slots are `slots.videoCache` and `slots.gdtBid`. Slots of a network that `adSdk.networks` switches off
     * are left out; a slot's app id is its network's `appId`, else the group config's `<net>AppId`.
     */
    private fun adSdkConfig(product: JsonObject?, productName: String?): JsonObject {
        val sdk = product?.getAsJsonObject("adSdk") ?: return fail(404, "no ad config for $productName")
        val slots = sdk.getAsJsonObject("slots")
        val networks = sdk.getAsJsonObject("networks")
        val idBlocks = product.getAsJsonObject("config").entrySet().mapNotNull { (group, c) ->
            (c.asJsonObject["androidAdIds"] ?: c.asJsonObject["androidAdConf"])?.let { group to it.asJsonObject }
        }
        val appIds = networks.keySet().associateWith { net ->
            networks.getAsJsonObject(net)["appId"]?.asString
                ?: idBlocks.firstNotNullOfOrNull { it.second["${net.lowercase()}AppId"]?.asString }.orEmpty()
        }
        fun list(name: String) = JsonArray().apply {
            slots.getAsJsonArray(name)?.map { it.asJsonObject }
                ?.filter { networks.getAsJsonObject(it["net"].asString)?.get("open")?.asBoolean == true }
                ?.forEach { add(it.deepCopy().apply { addProperty("appId", appIds[it["net"].asString]); addProperty("hid", "$productName-${it["adid"]}") }) }
        }
        val positions = LinkedHashMap<Int, JsonArray>()
        for ((group, ids) in idBlocks) for ((name, id) in ids.entrySet()) {
            if (name.endsWith("AppId") || id.asInt <= 0 || id.asInt in positions) continue
            val key = if (slots.has("$group.$name")) "$group.$name" else name.takeIf { slots.has(it) } ?: continue
            positions[id.asInt] = list(key)
        }
        val data = JsonObject()
        for (k in listOf("isBidding", "noCacheStg", "upCsjData", "isUploadErrorLog", "uploadDebug", "enableAdActionList")) {
            sdk[k]?.let { data.add(k, it.deepCopy()) }
        }
        data.add("adPos", JsonArray().apply {
            positions.forEach { (id, s) -> add(obj("requestPosId" to id).apply { add("slots", s) }) }
        })
        data.add("videoCachePos", list("videoCache"))
        data.add("gdtBidPos", list("gdtBid"))
        data.add("networks", JsonArray().apply {
            networks.keySet().forEach { add(obj("name" to it, "open" to networks.getAsJsonObject(it)["open"].asBoolean, "appId" to appIds[it])) }
        })
        return ok(data)
    }

    // ---- end of the ad SDK group's config ----

    private fun newKey() = UUID.randomUUID().toString().replace("-", "")

    companion object {
        const val PASSWORD = "backend"
        private const val KEYSTORE_PROPERTY = "backend.keystore"
        private val random = java.security.SecureRandom()
        private fun rnd() = (1 + random.nextInt(254)).toByte()

        fun ok(data: JsonObject) = obj("code" to 0, "message" to "ok").apply { add("data", data) }
        fun fail(code: Int, message: String) = obj("code" to code, "message" to message)

        fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
            for ((k, v) in pairs) when (v) {
                is Boolean -> addProperty(k, v)
                is Number -> addProperty(k, v)
                else -> addProperty(k, v?.toString())
            }
        }

        fun parseParams(raw: String?, decode: Boolean): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val k = it.substringBefore('='); val v = it.substringAfter('=', "")
                if (decode) URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8) else k to v
            }

        /** Birth date of a well-formed 18-character mainland ID number (GB 11643 check digit), else null. */
        fun birthDate(id: String): LocalDate? {
            if (!Regex("^\\d{17}[\\dX]$").matches(id)) return null
            val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
            val sum = (0 until 17).sumOf { (id[it] - '0') * weights[it] }
            if ("10X98765432"[sum % 11] != id[17]) return null
            val birth = runCatching { LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull()
            return birth?.takeIf { it.year >= 1900 && !it.isAfter(LocalDate.now()) }
        }

        /** Standalone start: `backend.Backend [dataFile] [hostsFile]`; prints the port and how a client reaches it. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = Backend(args.getOrNull(0)?.let(::File) ?: File("stubs/backend/backend-data.json")).start()
            val hosts = File(args.getOrNull(1) ?: "target/backend-hosts").absoluteFile
            backend.writeHostsFile(hosts)
            println("backend port=${backend.port} address=${backend.address.hostAddress} suffix=${backend.suffix}")
            println("client JVM: -Djdk.net.hosts.file=$hosts -Djavax.net.ssl.trustStore=${backend.trustStore}" +
                " -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=$PASSWORD")
        }
    }
}
