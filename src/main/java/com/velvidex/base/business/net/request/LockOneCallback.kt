/*
 * Turns a successful JSON reply into a LockOne and passes it to the optional MCallbackNet. It
 * records an MStatNew request hit, with the start time, on both the success and the failure path;
 * failures pass the code and message through unchanged.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.net.bean.LockOne
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew
import java.util.Base64
import org.json.JSONObject

class LockOneCallback constructor(
    private val requestStartTime: Long,
    private val callback: MCallbackNet<LockOne>?
) : INetCallback<JSONObject> {
    override fun onSuccess(result: JSONObject) {
        // The key is the app's product name; a missing or non-numeric value reads as 0, so only an
        // exact 1 sets isProductOne.
        val productCode = result.optInt(BaseApp.appInfo.product())
        val isProductOne = productCode == 1
        val pkgSw = result.optInt("pkgSw") == 1
        val lcPkgs = HashSet<String>()
        val lcPkgsArray = result.optJSONArray("lcPkgs")
        if (lcPkgsArray != null) {
            val length = lcPkgsArray.length()
            for (index in 0 until length) {
                val item = lcPkgsArray.optString(index)
                lcPkgs.add(item)
            }
        }
        val accessKeyBase64 = result.optString("accessKey")
        // The decoder throws IllegalArgumentException on malformed Base64, which stops the method
        // before the stat hit and the callback.
        val accessKeyByte = Base64.getDecoder().decode(accessKeyBase64)
        val accessKey = String(accessKeyByte)
        MStatNew.hitHttpRequest("/sf/adfg", true, requestStartTime, isProductOne.toString())
        callback?.onSuccess(LockOne(isProductOne, pkgSw, lcPkgs, accessKey))
    }

    override fun onFailed(code: Int, errorInfo: String) {
        // The stat detail joins the code and the message, so 404 and "not found" become "404 not
        // found".
        MStatNew.hitHttpRequest("/sf/adfg", false, requestStartTime, "$code $errorInfo")
        callback?.onFailed(code, errorInfo)
    }
}
