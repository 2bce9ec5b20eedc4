/*
 * Passes any result to the callback's onSuccess, skipping the call when there is no callback.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

fun notifyResult(callback: INetCallback<Any>?, result: Any) {
    if (callback != null) {
        callback.onSuccess(result)
    }
}
