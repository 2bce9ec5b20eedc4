/*
 * Hands the response string to onSuccess as it is; a null string or a null callback means no call.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback

internal suspend fun commonConfigStringSuccess(callback: INetCallback<Any>?, dataResult: String?) {
    // 回调数据为原始字符串
    dataResult?.let { callback?.onSuccess(it) }
}
