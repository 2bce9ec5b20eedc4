/*
 * Passes the string result unchanged to onSuccess, and does nothing when the callback is null.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

fun notifyStringSuccessAlt(callback: INetCallback<Any>?, dataResult: String) {
    if (callback != null) {
        callback.onSuccess(dataResult)
    }
}
