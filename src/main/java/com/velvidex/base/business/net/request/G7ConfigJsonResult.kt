package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

/**
 * G7 通用配置 JSONObject 分支（同 commonConfigSuccess）
 */
class G7ConfigJsonResult(
    private val callback: INetCallback<G7Config>?,
    private val data: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = commonConfigSuccess(callback, data)
}
