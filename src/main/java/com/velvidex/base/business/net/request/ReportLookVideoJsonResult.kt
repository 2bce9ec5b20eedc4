package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * 上报观看视频 JSONObject 分支
 */
class ReportLookVideoJsonResult(
    private val callback: INetCallback<Any?>?,
    private val data: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.onSuccess(JSONObject(data))
    }
}
