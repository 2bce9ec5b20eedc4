/*
 * Logs whether a device vibration succeeded, including the request JSON given at construction,
 * under the JS_JSCallNative tag.
 */
package com.velvidex.b.base.js.call

import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.log.MLog

class VibrateResultCallback(private val json: String) : MCallBackResult<Boolean> {
    override fun onResult(result: Boolean) {
        if (result) MLog.d("JS_JSCallNative", "deviceVibrate[震动成功]：$json")
        else MLog.d("JS_JSCallNative", "deviceVibrate[震动失败]：$json")
    }
}
