/*
 * Parses the response text into a JSONObject on the main dispatcher and passes it to the callback,
 * if one is given.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun deliverLookVideo(callback: INetCallback<JSONObject>?, dataResult: String) = withContext(Dispatchers.Main) {
    callback?.onSuccess(JSONObject(dataResult))
}
