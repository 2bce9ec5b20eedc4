/*
 * Delivers the stored string result to an optional callback's success handler when this suspend
 * block is invoked.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.library.net.base.INetCallback

import kotlinx.coroutines.CoroutineScope

class ClipDataAnyResult(
    private val callback: INetCallback<ClipVideoData>?,
    private val dataResult: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
                // The scope argument is unused, so the callback runs on whatever dispatcher
                // invokes this block.
                callback?.onSuccess(dataResult as ClipVideoData)
            }
}
