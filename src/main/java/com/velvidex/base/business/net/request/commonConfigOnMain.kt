package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G10Config
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun commonConfigOnMain(callback: INetCallback<Any>?, dataResult: String) {

    // The callback runs on the main dispatcher even when this is called from IO.
    withContext(Dispatchers.Main) {
        // 回调数据为G10Config对象
        callback?.onSuccess(JSONObject(dataResult) as G10Config)
    }

}
