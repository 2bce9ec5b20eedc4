/*
 * Passes result, which may be null, unchanged to onSuccess when a callback exists.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback

/**
 * 回调解析结果
 */
suspend fun deliverResult(callback: INetCallback<Any?>?, result: Any?) {
    callback?.run { this.onSuccess(result) }
}
