/*
 * Forwards each clip open click's JSON unchanged to JsCallNative.Clip.openCashList.
 */
package com.velvidex.b.base.js.call

import com.velvidex.b.base.clip.OpenClipCash

class CashListOpenCallback : OpenClipCash {
    override fun onClickOpen(json: String) {
        JsCallNative.Clip.openCashList(json)
    }
}
