/*
 * Reports success with the value true, doing nothing when the callback is null.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

fun notifyBooleanSuccess(callback: INetCallback<Any>?) {
    if (callback != null) {
        callback.onSuccess(true)
    }
}
