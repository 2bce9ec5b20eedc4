/*
 * Parses a payload string into a JSONObject and hands it, cast to G1Config, to the optional
 * callback on the main dispatcher.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G1Config
import com.velvidex.base.library.net.base.INetCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * 在主线程回调通用配置数据
 */

suspend fun deliverCommonConfig(callback: INetCallback<G1Config>?, dataResult: String) {
    withContext(Dispatchers.Main) {
        callback?.onSuccess(JSONObject(dataResult) as G1Config)
    }
}
