package com.velvidex.base.business.base.net.request

import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.library.net.base.INetCallback
import io.reactivex.Observer

// Net 门面各重载使用的观察者：统一由 GetObserver 解析（结果为 data 字符串）

@Suppress("UNCHECKED_CAST")
fun <T> netGetObserver(callback: INetCallback<T>?, url: String): Observer<String> = GetObserver(callback as INetCallback<Any>?, url)

@Suppress("UNCHECKED_CAST")
fun <T> netGetWithHeaderObserver(callback: INetCallback<T>?, url: String): Observer<String> = GetObserver(callback as INetCallback<Any>?, url)

@Suppress("UNCHECKED_CAST")
fun <T> netPostJsonObserver(callback: INetCallback<T>?, url: String): Observer<String> = GetObserver(callback as INetCallback<Any>?, url)

@Suppress("UNCHECKED_CAST")
fun <T> netPostBodyObserver(callback: INetCallback<T>?, url: String): Observer<String> = GetObserver(callback as INetCallback<Any>?, url)

@Suppress("UNCHECKED_CAST")
fun <T> netPostJsonWithHeaderObserver(callback: INetCallback<T>?, url: String): Observer<String> = GetObserver(callback as INetCallback<Any>?, url)

@Suppress("UNCHECKED_CAST")
fun <T> netPostBodyWithHeaderObserver(callback: INetCallback<T>?, url: String): Observer<String> = GetObserver(callback as INetCallback<Any>?, url)

fun dispatchError(code: Int, msg: String, callback: INetCallback<Any>?, url: String) = ResponseParser.onError(code, msg, callback, url)
