/*
 * Suspending block that passes the result string, cast to BindWechat, straight to the callback on
 * whichever dispatcher runs it, with no parsing and no thread switch.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.BindWechat
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

class BindWechatStringResult(
    private val callback: INetCallback<BindWechat>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onSuccess(dataResult as BindWechat)
    }
}
