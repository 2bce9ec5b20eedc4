/*
 * Ends a config request that yields a String body, acting as an RxJava Observer. A blank body
 * fails at once with NetCode.NullDataException. Any other body goes to CommonConfigParseBlock,
 * launched on a new Dispatchers.IO scope together with url and callBack. A stream error arrives in
 * onError. Each failure path shows a debug toast, logs, records hitHttpParseError against url and
 * ends with callBack?.onFailed. Except in the blank case, the code and message come from
 * netCodeOf.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/*
 * Receives the common config response, parses it off the main thread and reports failures.
 */
class G1ConfigObserver(private val callBack: INetCallback<Any>?, private val url: String) : Observer<String> {

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(body: String) {
        // ifBlank runs its block only for an empty or whitespace-only body, and because ifBlank is
        // inline, the return below leaves onNext, so no parse is launched.
        body.ifBlank {
            val code = NetCode.NullDataException.code
            val msg = NetCode.NullDataException.msg
            MToast.showDebug("errorCode=$code errorMsg=$msg")
            MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
            callBack?.onFailed(code, msg)
            return
        }

        try {
            // Parsing runs on a fresh scope that is not bound to any lifecycle, and nothing here
            // cancels it once started.
            CoroutineScope(Dispatchers.IO).launch(block = CommonConfigParseBlock(body, url, callBack))
        } catch (e: JsonParseException) {
            MStatNew.hitHttpParseError(url, "JsonParseException:$e")
            MLog.e("onErrorParse:" + e.cause)
            MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
            // Only the cause is mapped here, unlike in onError, so a JsonParseException without a
            // cause reports NetCode.Default.
            val code = parseOnErrorCode(e.cause)
            val msg = parseOnErrorMsg(e.cause)
            MToast.showDebug("errorCode=$code errorMsg=$msg")
            MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
            callBack?.onFailed(code, msg)
        } catch (e: JSONException) {
            MStatNew.hitHttpParseError(url, "JSONException:$e")
            MLog.e("onErrorParse:" + e.cause)
            MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
            val code = parseOnErrorCode(e.cause)
            val msg = parseOnErrorMsg(e.cause)
            MToast.showDebug("errorCode=$code errorMsg=$msg")
            MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
            callBack?.onFailed(code, msg)
        } catch (e: Exception) {
            // Catches whatever the two handlers above miss and reports it the same way.
            MStatNew.hitHttpParseError(url, "Exception:$e")
            MLog.e("onErrorParse:" + e.cause)
            MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
            val code = parseOnErrorCode(e.cause)
            val msg = parseOnErrorMsg(e.cause)
            MToast.showDebug("errorCode=$code errorMsg=$msg")
            MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
            MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
            callBack?.onFailed(code, msg)
        }
    }

    /**
     * e.cause is mapped, or e itself when it has no cause. For example, an error wrapping a
     * ConnectException, or a bare ConnectException, reports NetCode.ConnectException.
     */
    override fun onError(e: Throwable) {
        // The raw cause, possibly null, is what gets logged and recorded, even when e itself is
        // the value mapped below.
        MLog.e("onErrorParse:" + e.cause)
        MStatNew.hitHttpParseError(url, "onErrorParse:" + e.cause)
        val code = parseOnErrorCode(e.cause ?: e)
        val msg = parseOnErrorMsg(e.cause ?: e)
        MToast.showDebug("errorCode=$code errorMsg=$msg")
        MLog.e("网络请求失败 errorCode=$code errorMsg=$msg url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$msg")
        callBack?.onFailed(code, msg)
    }

    /**
     * Completion reports nothing to callBack, so the outcome for a non-blank body depends on the
     * launched parse block.
     */
    override fun onComplete() {
    }

    /**
     * Both helpers go through netCodeOf, so code and msg always come from the same NetCode entry,
     * and a null cause falls to NetCode.Default.
     */
    private fun parseOnErrorCode(cause: Throwable?): Int = netCodeOf(cause).code

    private fun parseOnErrorMsg(cause: Throwable?): String = netCodeOf(cause).msg

    // Maps the cause of a failure to its error code.
    private fun netCodeOf(cause: Throwable?): NetCode = when (cause) {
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
