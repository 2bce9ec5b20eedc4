/*
 * Runs a G7ConfigJsonResult built from the callback and data as a block on the Main dispatcher,
 * and the caller resumes only after that block returns.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理JSONObject类型的数据分发
 */
internal suspend fun dispatchJsonResult(
    callback: INetCallback<G7Config>?,
    dataResult: String
) {
    withContext(Dispatchers.Main, G7ConfigJsonResult(callback, dataResult))
}
