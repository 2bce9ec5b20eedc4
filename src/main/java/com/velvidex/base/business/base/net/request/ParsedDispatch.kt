package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.CoroutineScope

// post()/PostObserver 与 Net 门面解析体的成功分支：交给包内已有的同作用助手

suspend fun dispatchJsonObject(callback: INetCallback<Any>?, dataResult: String) = deliverJsonOnMain(callback, dataResult)
fun dispatchString(callback: INetCallback<Any>?, dataResult: String) = notifyStringSuccess(callback, dataResult)
fun dispatchBoolean(callback: INetCallback<Any>?) = notifyBooleanSuccess(callback)
fun dispatchObject(callback: INetCallback<Any>?, dataResult: String) = notifyResult(callback, dataResult)
fun dispatchGson(callback: INetCallback<Any>?, result: Any) = dispatchParsedData(callback, result)

@Suppress("UNCHECKED_CAST")
fun <T> onStringParsed(callback: INetCallback<T>?, dataResult: String) = notifyStringSuccess(callback as INetCallback<Any>?, dataResult)
suspend fun <T> onBooleanParsed(callback: INetCallback<T>?) = deliverBoolean(callback)
@Suppress("UNCHECKED_CAST")
fun <T> onObjectParsed(callback: INetCallback<T>?, dataResult: String) = notifyResult(callback as INetCallback<Any>?, dataResult)
@Suppress("UNCHECKED_CAST")
suspend fun <T> onGsonParsed(callback: INetCallback<T>?, result: T) = deliverResult(callback as INetCallback<Any?>?, result)

fun netGetOnNextJsonBlock(callback: INetCallback<Any>?, dataResult: String): suspend (CoroutineScope) -> Unit =
    NetGetJsonOnMain(callback, dataResult)
fun netPostDefaultJsonBlock(callback: INetCallback<Any>?, dataResult: String): suspend (CoroutineScope) -> Unit =
    postSuccessBlock(callback, dataResult)
fun netPostOnNextJsonBlock(callback: INetCallback<Any>?, dataResult: String): suspend (CoroutineScope) -> Unit =
    postSuccessBlock(callback, dataResult)
