package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G1Config
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

/**
 * G1 通用配置 JSONObject 分支（同 deliverCommonConfig）
 */
class G1ConfigJsonOnMain(
    private val callback: INetCallback<G1Config>?,
    private val data: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = deliverCommonConfig(callback, data)
}
