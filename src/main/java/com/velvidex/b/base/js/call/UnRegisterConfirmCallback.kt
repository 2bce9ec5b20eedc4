/*
 * Calls JsCallNative.G1710.unRegist on every result, whether true or false.
 */
package com.velvidex.b.base.js.call

import com.velvidex.base.library.callback.MCallBackResult

class UnRegisterConfirmCallback : MCallBackResult<Boolean> {
    override fun onResult(result: Boolean) {
        JsCallNative.G1710.unRegist()
    }
}
