package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

// ClipDataObserver / LockOneObserver 的分支回调，委托给对应的 ClipData… / MNetCheckLockOne…1x1xN 类

suspend fun deliverJsonObject(callback: INetCallback<ClipVideoData>?, data: String) = coroutineScope {
    ClipDataJsonOnMain(callback, data).invoke(this)
}

@Suppress("UNCHECKED_CAST")
fun <T> deliverString(callback: INetCallback<T>?, data: String) = callback?.onSuccess(data as T)

suspend fun deliverAny(callback: INetCallback<ClipVideoData>?, data: String) = coroutineScope {
    ClipDataAnyResult(callback, data).invoke(this)
}

fun deliverClipVideoData(callback: INetCallback<ClipVideoData>?, bean: ClipVideoData) = callback?.onSuccess(bean)

suspend fun deliverFailure(code: Int, message: String, callback: INetCallback<*>?, url: String) = coroutineScope {
    MNetCheckLockOneInlinedGetDefaultClosure1x1x6(code, message, callback, url).invoke(this)
}

suspend fun deliverJson(callback: INetCallback<JSONObject>?, data: String) = coroutineScope {
    MNetCheckLockOneInlinedGetDefaultClosure1x1x1(callback, data).invoke(this)
}

suspend fun deliverObject(callback: INetCallback<JSONObject>?, data: String) = coroutineScope {
    MNetCheckLockOneInlinedGetDefaultClosure1x1x4(callback, data).invoke(this)
}

suspend fun deliverParsed(callback: INetCallback<JSONObject>?, t: JSONObject) = coroutineScope {
    MNetCheckLockOneInlinedGetDefaultClosure1x1x5(callback, t).invoke(this)
}
