/*
 * Wraps a network result string as a suspending block that, when run, switches to the main
 * dispatcher and hands the callback a BindWechat built from that string.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.BindWechat
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BindWechatJsonOnMain(
    private val callback: INetCallback<BindWechat>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    // Parses the result and delivers it on the main thread.
    override suspend fun invoke(scope: CoroutineScope) {
        // The parse and the callback both run inside this main-dispatcher block.
        withContext(Dispatchers.Main) {
            callback?.onSuccess(JSONObject(dataResult) as BindWechat)
        }
    }
}
