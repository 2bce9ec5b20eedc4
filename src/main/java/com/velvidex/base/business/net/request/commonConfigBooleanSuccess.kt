/*
 * Signals success with the constant true and ignores the response content; a null callback
 * receives nothing.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback

internal suspend fun commonConfigBooleanSuccess(callback: INetCallback<Any>?) {
    // 回调数据为Boolean值
    callback?.onSuccess(true)
}
