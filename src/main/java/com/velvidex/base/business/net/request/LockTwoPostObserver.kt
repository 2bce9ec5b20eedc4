/*
 * Receives the raw response text of the lockTwo POST as an RxJava Observer and turns it into a
 * callback outcome for the given url. Blank text fails at once with NetCode.NullDataException.
 * Other text is handed, along with url and callback, to ResponseParser.parseLockTwoResponse on an
 * IO coroutine. Upstream errors go through parseError, which maps the exception to a NetCode.
 * Every failure path shows a debug toast, logs, records a parse-error stat and then calls onFailed
 * on the optional callback.
 */
package com.velvidex.base.business.net.request

import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.business.net.bean.LockTwo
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
 * checkLockTwo post 请求的结果处理
 */
class LockTwoPostObserver(
    private val callBack: INetCallback<LockTwo>?,
    private val url: String
) : Observer<String> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: String) {
        // isBlank is true for empty and whitespace-only text, so such a body counts as missing
        // data and never reaches the parser.
        if (t.isBlank()) {
            //返回data为空，失败
            NetCode.NullDataException.apply {
                MToast.showDebug("errorCode=$code errorMsg=$msg")
                MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
                MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
                // callBack is optional; when it is null, the failure is only toasted, logged and
                // recorded.
                callBack?.onFailed(code, msg)
            }
        } else {
            try {
                // launch returns at once, so whatever parseLockTwoResponse reports to callBack
                // happens on an IO thread, possibly after onNext has returned.
                CoroutineScope(Dispatchers.IO).launch {
                    ResponseParser.parseLockTwoResponse(t, url, callBack)
                }
            } catch (e: JsonParseException) {
                MStatNew.hitHttpParseError(url, "JsonParseException:${e}")
                parseError(e)
            } catch (e: JSONException) {
                MStatNew.hitHttpParseError(url, "JSONException:${e}")
                parseError(e)
            } catch (e: Exception) {
                MStatNew.hitHttpParseError(url, "Exception:${e}")
                parseError(e)
            }
        }
    }

    /**
     * Completion carries no data, so outcomes come only from onNext or onError.
     */
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        // Every upstream error, network or otherwise, is mapped and reported through parseError.
        parseError(e)
    }

    /**
     * The error code comes from e.cause, or from e itself when it has no cause; an unlisted type
     * maps to NetCode.Default. JsonSyntaxException is tested before JsonParseException
     * because Gson's JsonSyntaxException is a subclass of it.
     */
    private fun parseError(e: Throwable) {
        // Log and stat show e.cause, which is null for an exception built without a cause, while
        // the mapping below falls back to e itself.
        MLog.e("onErrorParse:${e.cause}")
        MStatNew.hitHttpParseError(url, "onErrorParse:${e.cause}")
        // 按异常原因映射错误码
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
        // A second stat entry records the resolved code and message, then callBack receives them.
        netCode.apply {
            MToast.showDebug("errorCode=$code errorMsg=$msg")
            MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
            callBack?.onFailed(code, msg)
        }
    }
}
