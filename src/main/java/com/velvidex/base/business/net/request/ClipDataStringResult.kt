/*
 * Delivers the stored string result to an optional callback's success handler when this suspend
 * block runs; with no callback, invoke does nothing.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.library.net.base.INetCallback

import kotlinx.coroutines.CoroutineScope

class ClipDataStringResult(
    private val callback: INetCallback<ClipVideoData>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            callback?.onSuccess(dataResult as ClipVideoData)
        }
}
