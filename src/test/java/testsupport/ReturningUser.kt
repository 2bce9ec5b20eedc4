package testsupport

import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MStore

/** A returning user: known to the local backend under [key] (a WeChat account), the key stored, the privacy terms agreed at an earlier start. */
fun returningUser(key: String = "k-returning") {
    TestBackend.server.users[key] = backend.Backend.User(99, key).apply { openId = "o-1" }
    AppCache.User.saveAccesskey(key)
    MStore.putBoolean("app_first_open", false)
}
