/*
 * Makes a suspend block that, when run, parses dataResult as a JSON object and passes it to
 * callBack.onSuccess. With a null callBack the block does nothing.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * 协程模式成功的callBack回调
 * */
fun postSuccessBlock(callBack: INetCallback<Any>?, dataResult: String): suspend CoroutineScope.() -> Unit {
    return {
        if (callBack != null) {
            val rsp = JSONObject(dataResult)
            callBack.onSuccess(rsp)
        }
    }
}
