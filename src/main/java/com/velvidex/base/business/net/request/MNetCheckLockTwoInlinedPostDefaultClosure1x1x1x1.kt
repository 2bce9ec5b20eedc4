package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.LockTwo
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

/**
 * 锁二接口 JSONObject 分支（同 deliverLockTwo）
 */
class MNetCheckLockTwoInlinedPostDefaultClosure1x1x1x1(
    private val callback: INetCallback<LockTwo>?,
    private val data: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deliverLockTwo(callback, data)
}
