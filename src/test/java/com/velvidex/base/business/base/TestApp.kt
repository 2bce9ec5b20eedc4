package com.velvidex.base.business.base

import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.info.IAppInfo
import java.lang.reflect.Proxy
import org.json.JSONObject

/**
 * BaseApp with the host interfaces answered from fixed values, for the tests that have not moved to
 * com.velvidex.app.App yet (the debug overlay's).
 */
class TestApp : BaseApp() {

    override fun injectAppInfo(): IAppInfo = answer(
        IAppInfo::class.java,
        mapOf("applicationId" to "com.hndk.cydd", "product" to "cydd", "appName" to "财运多多",
            "wxAppId" to "wx-test", "flavor" to "toufang", "group" to "g5", "gameType" to "cocos")
    )

    override fun injectAdInfo(): IAdInfo = answer(IAdInfo::class.java, emptyMap())

    override fun injectAppFunc(): IAppFunc = answer(IAppFunc::class.java, emptyMap())

    private fun <T> answer(type: Class<T>, values: Map<String, Any>, onCall: (String, Array<Any?>) -> Unit = { _, _ -> }): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            onCall(method.name, args ?: emptyArray())
            values[method.name] ?: when (method.returnType) {
                String::class.java -> ""
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                JSONObject::class.java -> JSONObject()
                else -> null
            }
        })
}
