/*
 * Consumes a stream of raw string responses and turns each item into a callback outcome. A blank
 * item fails at once with the null-data code. Any other body goes to bindWechatResultTask on an IO
 * coroutine along with the callback. Stream errors, and exceptions caught while launching, go
 * through onError, which maps the throwable to a NetCode, logs it, records a parse-error stat and
 * calls onFailed. Subscription and completion events are ignored.
 */
package com.velvidex.base.business.net.request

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

class BindWechatObserver : Observer<String> {

    private val callBack: INetCallback<*>?
    private val url: String

    constructor(callBack: INetCallback<*>?, url: String) {
        this.callBack = callBack
        this.url = url
    }

    override fun onSubscribe(d: Disposable) {}


    override fun onNext(data: String) {
        val callback = callBack
        val url = url

        // Empty or whitespace-only bodies fail here, so the IO task only ever receives non-blank
        // data.
        if (data.isNullOrBlank()) {
            val code = NetCode.NullDataException.code
            val msg = NetCode.NullDataException.msg
            MToast.showDebug("errorCode=" + code + " errorMsg=" + msg)
            MLog.e("网络请求失败 errorCode=" + code + " errorMsg=" + msg + " url=" + url)
            MStatNew.hitHttpParseError(url, "onError errorCode=" + code + " errorMsg=" + msg)
            callback?.onFailed(code, msg)
            return
        }
        try {
            // The task runs on the IO dispatcher, so onNext returns before the body is handled.
            CoroutineScope(Dispatchers.IO).launch {
                bindWechatResultTask(data, url, callback)
            }
        } catch (e: JsonParseException) {
            MStatNew.hitHttpParseError(url, "JsonParseException:" + e)
            // Each catch records the exception type in the parse-error stat, then reuses onError
            // for the code mapping and the callback.
            onError(e)
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:" + e)
            onError(e)
        } catch (e: Exception) {
            MStatNew.hitHttpParseError(url, "Exception:" + e)
            onError(e)
        }

    }

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        val callback = callBack
        val url = url

        // Only e.cause is logged here, so a throwable with no cause shows null in these two
        // records, while the mapping below falls back to e itself.
        MLog.e("onErrorParse:" + e.cause)
        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)

        val code: Int
        val msg: String

        // The code is taken from e.cause, or from e itself when it has no cause.
        val errorCode = getErrorCode(e)
        // For example, a RuntimeException wrapping a SocketTimeoutException yields the code and
        // msg of NetCode.SocketTimeoutException, while an IOException with no cause falls to
        // NetCode.Default.
        code = errorCode.code
        msg = errorCode.msg

        MToast.showDebug("errorCode=" + code + " errorMsg=" + msg)
        MLog.e("网络请求失败 errorCode=" + code + " errorMsg=" + msg + " url=" + url)
        MStatNew.hitHttpParseError(url, "onError errorCode=" + code + " errorMsg=" + msg)

        callback?.onFailed(code, msg)
    }

    // Maps the cause of a failure, or the failure itself without one, to its network error code
    private fun getErrorCode(e: Throwable): NetCode = when (e.cause ?: e) {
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


}
