/*
 * Hands a response body to the callback as a parsed JSONObject, cast to T.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import org.json.JSONObject

suspend inline fun <reified T> onNextParseSuccess(callBack: INetCallback<T>?, dataResult: String) {
    callBack?.onSuccess(JSONObject(dataResult) as T)
}
