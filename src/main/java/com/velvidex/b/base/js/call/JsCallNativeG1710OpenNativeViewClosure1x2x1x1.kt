package com.velvidex.b.base.js.call

import com.velvidex.base.library.callback.MCallBackResult

class JsCallNativeG1710OpenNativeViewClosure1x2x1x1 : MCallBackResult<Boolean> {
    override fun onResult(result: Boolean) {
        // The unregister request is sent whatever Boolean the dialog returns.
        JsCallNative.G1710.unRegist()
    }
}
