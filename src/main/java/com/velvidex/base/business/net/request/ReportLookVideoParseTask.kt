/*
 * Turns the raw text of the look-video report response into a callback result, and runs as a
 * suspend block on a coroutine scope supplied by the caller. ResponseParser checks the body first,
 * and a null result ends the task with no further callback from here. Status, message and payload
 * are then read with fallback keys. A status that NetCode.isNetOk accepts leads to onSuccess. Any
 * other status leads to a debug toast, a log entry, a stat hit and onFailed. Every callback call
 * is switched to Dispatchers.Main, and a null callback is skipped.
 */
package com.velvidex.base.business.net.request

import com.google.gson.Gson
import com.velvidex.base.business.base.net.parser.ResponseParser
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses the raw response of the look-video report request and delivers the result
 * to [callback] on the main thread.
 */
class ReportLookVideoParseTask(
  private val response: String,
  private val url: String,
  private val callback: INetCallback<Any?>?
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    MLog.d("ResponseParserData：$response")
    // A body that is not a JSON object fails with JSONException on Main.
    val jsonObj = ResponseParser.parseBodyOrFail(response, callback, url) ?: return

    // The "status" key wins over "code", and with neither key the status is 0, so {"code":200}
    // gives 200 and {} gives 0.
    val status = if (jsonObj.has("status")) jsonObj.optInt("status") else if (jsonObj.has("code")) jsonObj.optInt("code") else 0
    val message = if (jsonObj.has("message")) jsonObj.optString("message") else ""
    // optString turns a nested value into its JSON text, so {"data":{"id":1}} gives "{"id":1}";
    // with neither key, the whole response is passed on.
    val data = if (jsonObj.has("data")) jsonObj.optString("data")
                else if (jsonObj.has("result")) jsonObj.optString("result") else response

    if(NetCode.isNetOk(status)) {
      // The expected result type is Any; the checks are made in this order.
      when(Any::class) {
        JSONObject::class -> {
          withContext(Dispatchers.Main, ReportLookVideoJsonResult(callback, data))
        }
        String::class -> {
          withContext(Dispatchers.Main) { callback?.onSuccess(data) }
        }
        Boolean::class -> {
          withContext(Dispatchers.Main) {  callback?.onSuccess(true) }
        }
        // Any::class equals only this label, so this branch is the one taken, and onSuccess gets
        // data as a String.
        Any::class -> {
          withContext(Dispatchers.Main) {  callback?.onSuccess(data) }
        }
        else -> {
          try {
            if (data.isNullOrBlank()) {
              MToast.showDebug("空数据")
              MLog.e("接口异常--空数据")
              MStatNew.hitHttpParseError(url, "请求结果空数据")
              withContext(Dispatchers.Main) {
                callback?.onFailed(NetCode.NullDataException.code, NetCode.NullDataException.msg)
              }
            } else {
              // Gson with Any yields maps, lists, Double numbers or strings, depending on the
              // JSON.
              val objData = Gson().fromJson(data, Any::class.java)
              withContext(Dispatchers.Main) {
                callback?.onSuccess(objData)
              }
            }
          } catch (e: Exception) {
            MToast.showDebug("Exception:$e")
            MLog.e("接口异常--Exception:$e")
            MStatNew.hitHttpParseError(url, "T Exception:$e")
            withContext(Dispatchers.Main) {
              callback?.onFailed(NetCode.JsonParseException.code, NetCode.JsonParseException.msg)
            }
          }
        }
      }
    } else {
      withContext(Dispatchers.Main) {
        //失败
        MToast.showDebug("errorCode=$status errorMsg=$message")
        MLog.e("网络请求失败 errorCode=$status errorMsg=$message url=$url")
        MStatNew.hitHttpParseError(url, "onError errorCode=$status errorMsg=$message")
        // message is empty when the body has no "message" key.
        callback?.onFailed(status, message)
      }
    }
  }
}
