/*
 * Turns a raw response string from an RxJava stream into callback results for the given url. Blank
 * text fails at once with the null-data code, and other text becomes the block of an IO coroutine
 * running ReportLookVideoParseTask. Stream errors and failures to launch go through onErrorParse.
 * That method maps the cause to a NetCode, shows a debug toast, logs, records a parse-error stat
 * and calls onFailed.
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
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class ReportLookVideoObserver(private val callBack: INetCallback<Any?>?, private val url: String) : Observer<String> {

    override fun onComplete() {

    }

    /**
     * The Disposable is not stored, so this observer cannot cancel the request itself.
     */
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(value: String) {

        val response = value
        val callback = callBack
        // Whitespace-only text counts as blank, e.g. "  " fails with the NullDataException code
        // and is never parsed.
        if (response.isBlank()) {
            val e = NetCode.NullDataException
            val errorCode = e.code
            val errorMsg = e.msg
            MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
            MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
            callback?.onFailed(errorCode, errorMsg)
        } else {

            // launch only schedules the task, so these catches see exceptions from starting the
            // coroutine; exceptions thrown later inside the task do not reach them.
            try {
                // parse off the main thread (envelope checked), deliver the result on the main thread
                CoroutineScope(Dispatchers.IO).launch(block = ReportLookVideoParseTask(response, url, callback))
            } catch (jsonParseException: JsonParseException) {
                MStatNew.hitHttpParseError(url, "JsonParseException:$jsonParseException")
                // The cause is passed, not the exception, so a parse exception without a cause
                // ends as NetCode.Default.
                onErrorParse(jsonParseException.cause)
            } catch (jsonParseException: JSONException) {
                MStatNew.hitHttpParseError(url, "JSONException:$jsonParseException")
                onErrorParse(jsonParseException.cause)
            } catch (e: Exception) {
                MStatNew.hitHttpParseError(url, "Exception:$e")
                onErrorParse(e.cause)
            }

        }
    }

    override fun onError(e: Throwable) {

        // The cause is classified, or the error itself when its cause is null.
        onErrorParse(e.cause ?: e)
    }

    /** Maps the failure cause to a [NetCode] and reports it to the callback. */
    private fun onErrorParse(cause: Throwable?) {
        MLog.e("onErrorParse:$cause")
        MStatNew.hitHttpParseError(url, "onErrorParse:$cause")
        // The first matching type wins, so JsonSyntaxException, a subclass of Gson's
        // JsonParseException, must stay above it; a null cause or an unlisted type such as a plain
        // IOException gives NetCode.Default.
        val e = when (cause) {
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
        val errorCode = e.code
        val errorMsg = e.msg
        MToast.showDebug("errorCode=$errorCode errorMsg=$errorMsg")
        MLog.e("网络请求失败 errorCode=$errorCode errorMsg=$errorMsg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$errorCode errorMsg=$errorMsg")
        // The callback is told last, after the toast, log and stat; a null callback only skips
        // this step.
        callBack?.onFailed(errorCode, errorMsg)
    }

}
