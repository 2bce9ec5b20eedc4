/*
 * On the main dispatcher, parses dataResult as a JSON object and passes it to the callback's
 * success; a null callback skips the parse, and invalid JSON throws JSONException.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.AdReward
import com.velvidex.base.library.net.base.INetCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun reportLookVideoG5Dispatch(callback: INetCallback<AdReward>?,
                                               dataResult: String) {
    withContext(Dispatchers.Main) {
        callback?.onSuccess(JSONObject(dataResult) as AdReward)
    }
}
