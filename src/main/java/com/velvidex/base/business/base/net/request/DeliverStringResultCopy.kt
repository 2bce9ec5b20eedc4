/*
 * Same as deliverStringResult: raw string to onSuccess in the caller's context, nothing when the
 * callback is null.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

/**
 * 回调字符串结果
 */
suspend fun deliverStringResultCopy(callback: INetCallback<Any>?, dataResult: String) {
    callback?.run { this.onSuccess(dataResult) }
}
