/*
 * Receives a raw response string from an RxJava stream and turns it into one success or failure
 * call on an INetCallback. Blank bodies fail at once; otherwise HttpJsonParse.handleJson runs in a
 * coroutine, and its success or BaseException failure is posted to the main thread. Stream errors
 * arrive through onError and are mapped to a NetCode by their cause. Every failure path shows a
 * debug toast, logs, records a parse-error stat tagged with url, and then calls onFailed.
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
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * callBack may be null; failures are then still logged and recorded, and results go nowhere.
 */
class PostObserver(private val callBack: INetCallback<Any>?, val url: String) : Observer<String> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: String) {
        // A blank body, whether empty or only whitespace, fails with NullDataException before any
        // parsing, on the thread that called onNext.
        if (value.isBlank()) {
            val code = NetCode.NullDataException.code
            val msg = NetCode.NullDataException.msg
            MToast.showDebug("errorCode=$code errorMsg=$msg")
            MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
            callBack?.onFailed(code, msg)
            return
        }
        try {
            // Parsing runs on an IO worker thread, not on the thread that delivered onNext; both
            // callbacks are delivered on the main thread.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                try {
                    val msg: Any = HttpJsonParse.handleJson(value)
                    // A Pair result delivers only its second element; any other result delivers
                    // the raw string unchanged rather than the parsed value.
                    if (msg is Pair<*, *>) {
                        withContext(Dispatchers.Main) { callBack?.onSuccess(msg.second) }
                    } else {
                        withContext(Dispatchers.Main) { callBack?.onSuccess(value) }
                    }
                } catch (e: BaseException) {
                    MStatNew.hitHttpParseError(url, "BaseException:$e")
                    val errorCode = e.errorCode.code
                    // When the exception carries no message, the default text of its error code is
                    // used.
                    val errorMsg = e.msg ?: e.errorCode.msg
                    MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
                    MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
                    MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
                    withContext(Dispatchers.Main) { callBack?.onFailed(errorCode, errorMsg) }
                }
            }
        } catch (e: JsonParseException) {
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            MLog.e("onErrorParse:${e.cause}")
            MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
            // The code comes from the exception's cause, not the exception itself, so an exception
            // without a cause maps to NetCode.Default.
            val error = errorCodeOf(e.cause)
            val errorCode = error.code
            val errorMsg = error.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            MLog.e("onErrorParse:${e.cause}")
            MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
            val error = errorCodeOf(e.cause)
            val errorCode = error.code
            val errorMsg = error.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        } catch (e: Exception) {
            MStatNew.hitHttpParseError(url, "Exception:$e")
            MLog.e("onErrorParse:${e.cause}")
            MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
            val error = errorCodeOf(e.cause)
            val errorCode = error.code
            val errorMsg = error.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callBack?.onFailed(errorCode, errorMsg)
        }
    }

    /**
     * Mapping uses e.cause. For example, an error whose cause is a SocketTimeoutException gives
     * NetCode.SocketTimeoutException, while a SocketTimeoutException passed directly, with no
     * cause, gives NetCode.Default.
     */
    override fun onError(e: Throwable) {
        MLog.e("onErrorParse:${e.cause}")
        MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
        val error = errorCodeOf(e.cause)
        val errorCode = error.code
        val errorMsg = error.msg
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        callBack?.onFailed(errorCode, errorMsg)
    }

    /**
     * Completion triggers no callback; results reach callBack only through onNext or onError.
     */
    override fun onComplete() {

    }

    // 将异常原因映射为错误码
    private fun errorCodeOf(cause: Throwable?): NetCode {
        // JsonSyntaxException is checked before its supertype JsonParseException so it keeps its
        // own code; a null or unlisted cause gives NetCode.Default.
        return when (cause) {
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

}
