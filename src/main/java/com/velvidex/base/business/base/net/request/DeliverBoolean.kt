package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

/**
 * 回调 true
 */
suspend fun deliverBoolean(callback: INetCallback?) {
    // This always reports true, and nothing is parsed or switched.
    callback?.run { this.onSuccess(true) }
}
