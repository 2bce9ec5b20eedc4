package testsupport

import backend.Backend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * The local replacement backend for tests. Call [start] first (e.g. in `@Before`): it starts the server once per class
 * loader (Robolectric gives each sandbox its own), points the JVM's hosts file (`-Djdk.net.hosts.file`, set in the pom)
 * at it, makes the JVM trust its certificate, and clears users, requests and data overrides. Then store [suffix] as the
 * app's `key_host_suffix` setting. State: [Backend.users] (by access key), [Backend.requests], and the data file's content
 * through [Backend.product] (change it in place, e.g. `product("cydd").addProperty("lock", 1)`; [start] reads the file again
 * and adds the tests' own data, `backend-test-data.json`: the mediation SDK's slots that only tests fetch; with
 * `testData = false` it serves the shipped data alone, as the start command does).
 */
object TestBackend {
    val server: Backend by lazy { Backend().start() }

    /** The value for the app's `key_host_suffix` setting, e.g. "cydd.test". */
    val suffix: String get() = server.suffix

    fun start(testData: Boolean = true): Backend {
        val hosts = System.getProperty("jdk.net.hosts.file") ?: error("TestBackend needs -Djdk.net.hosts.file (surefire argLine)")
        server.writeHostsFile(File(hosts))
        // Read when the app's HTTP client builds its default trust manager, so this must precede its first TLS use.
        System.setProperty("javax.net.ssl.trustStore", server.trustStore.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", Backend.PASSWORD)
        server.reset()
        if (testData) merge(server.data, JsonParser.parseString(TestBackend::class.java.getResource("/backend-test-data.json")!!.readText()).asJsonObject)
        return server
    }

    /** Adds [from] to [into]: objects key by key, arrays appended. */
    private fun merge(into: JsonObject, from: JsonObject) {
        for ((key, value) in from.entrySet()) {
            val old = into[key]
            if (old is JsonObject && value is JsonObject) merge(old, value)
            else if (old is JsonArray && value is JsonArray) old.addAll(value)
            else into.add(key, value)
        }
    }

    /** The requests received so far whose path ends with [path], e.g. "/bp/user/register". */
    fun requestsTo(path: String) = synchronized(server.requests) { server.requests.filter { it.path.endsWith(path) } }
}
