/*
 * Signals success by handing the boolean true to an optional callback's success handler; no
 * response data is carried.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.library.net.base.INetCallback

import kotlinx.coroutines.CoroutineScope

class ClipDataTrueResult(
    private val callback: INetCallback<ClipVideoData>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
            callback?.onSuccess(true as ClipVideoData)
        }
}
