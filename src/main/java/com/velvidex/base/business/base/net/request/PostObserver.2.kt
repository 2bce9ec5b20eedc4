/*
 * Acts as the RxJava observer for a POST request whose response arrives as one String, tied to a
 * fixed url and an optional callback. A non-blank value is handed, with url and callBack, to
 * parseResponse inside a fresh IO coroutine. A blank value or an upstream error is turned into a
 * NetCode and reported in one fixed sequence: debug toast, error log, stat hit naming the url,
 * then callBack.onFailed. The url and callBack are the only state and never change after
 * construction. Subscription and completion events are ignored, so what the callback receives
 * depends on onNext and onError alone.
 */
package com.velvidex.base.business.base.net.request

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 *  post
 */
class PostObserver(
    private val callBack: INetCallback<Any>?,
    private val url: String
) : Observer<String> {
    /**
     * Empty: the Disposable is not stored, so this observer cannot cancel its own subscription.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(value: String) {
        // A body that is empty or only whitespace, such as "  ", counts as missing data and fails
        // with NetCode.NullDataException without any parsing.
        if (value.isNullOrBlank()) {
            // 空数据
            val netCode = NetCode.NullDataException
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            // Reporting runs debug toast, error log, stat hit tagged with url, then onFailed; with
            // a null callBack the first three still run, so the failure is recorded even when
            // nobody listens.
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            // Returning here keeps the blank value from reaching parseResponse.
            return
        }
        try {
            // 在 IO 线程解析响应
            CoroutineScope(Dispatchers.IO).launch {
                parseResponse(value, url, callBack)
            }
        } catch (e: JsonParseException) {
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            //JSON解析错误
            MLog.e("onErrorParse:${e.cause}")
            MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
            val netCode = when (e.cause) {
                is NullPointerException -> NetCode.NullPointerException
                is ConnectException -> NetCode.ConnectException
                is UnknownHostException -> NetCode.UnknownHostException
                is InterruptedException -> NetCode.InterruptedException
                is SocketTimeoutException -> NetCode.SocketTimeoutException
                is JsonSyntaxException -> NetCode.JsonSyntaxException
                is JsonParseException -> NetCode.JsonParseException
                is JSONException -> NetCode.JSONException
                else -> NetCode.Default
            }
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            return
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            //JSON解析错误
            MLog.e("onErrorParse:${e.cause}")
            MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
            val netCode = when (e.cause) {
                is NullPointerException -> NetCode.NullPointerException
                is ConnectException -> NetCode.ConnectException
                is UnknownHostException -> NetCode.UnknownHostException
                is InterruptedException -> NetCode.InterruptedException
                is SocketTimeoutException -> NetCode.SocketTimeoutException
                is JsonSyntaxException -> NetCode.JsonSyntaxException
                is JsonParseException -> NetCode.JsonParseException
                is JSONException -> NetCode.JSONException
                else -> NetCode.Default
            }
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            return
        } catch (e: Exception) {
            MStatNew.hitHttpParseError(url, "Exception:$e")
            MLog.e("onErrorParse:${e.cause}")
            MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
            val netCode = when (e.cause) {
                is NullPointerException -> NetCode.NullPointerException
                is ConnectException -> NetCode.ConnectException
                is UnknownHostException -> NetCode.UnknownHostException
                is InterruptedException -> NetCode.InterruptedException
                is SocketTimeoutException -> NetCode.SocketTimeoutException
                is JsonSyntaxException -> NetCode.JsonSyntaxException
                is JsonParseException -> NetCode.JsonParseException
                is JSONException -> NetCode.JSONException
                else -> NetCode.Default
            }
            val errorCode = netCode.code
            val errorMsg = netCode.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
            return
        }
    }

    /**
     * Upstream errors land here. The code comes from e.cause, or from e itself when it
     * has no cause, so a SocketTimeoutException thrown with no cause gives
     * NetCode.SocketTimeoutException.
     */
    override fun onError(e: Throwable) {
        // The cause is interpolated as it is, so an error without a cause is logged and hit as
        // "onErrorParse:null", while the code lookup below falls back to e itself.
        MLog.e("onErrorParse:${e.cause}")
        MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
        // Anything not listed, such as an IllegalStateException with no cause, maps to
        // NetCode.Default.
        val netCode = when (e.cause ?: e) {
            is NullPointerException -> NetCode.NullPointerException
            is ConnectException -> NetCode.ConnectException
            is UnknownHostException -> NetCode.UnknownHostException
            is InterruptedException -> NetCode.InterruptedException
            is SocketTimeoutException -> NetCode.SocketTimeoutException
            is JsonSyntaxException -> NetCode.JsonSyntaxException
            is JsonParseException -> NetCode.JsonParseException
            is JSONException -> NetCode.JSONException
            else -> NetCode.Default
        }
        val errorCode = netCode.code
        val errorMsg = netCode.msg
        // Same four-step report as the blank-data path in onNext, so an upstream failure and empty
        // data reach the stat and callBack.onFailed in the same shape, differing only in code and
        // message.
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        callBack?.onFailed(errorCode, errorMsg)
    }

    /**
     * Empty: completion sends nothing, so within this class callBack hears only from onFailed
     * calls or through parseResponse.
     */
    override fun onComplete() {

    }
}
