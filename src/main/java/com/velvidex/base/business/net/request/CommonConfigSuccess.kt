/*
 * Wraps the body text in a JSONObject and hands it, cast to G7Config, to any callback given.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.net.base.INetCallback
import org.json.JSONObject

fun commonConfigSuccess(callback: INetCallback<G7Config>?, dataResult: String) {
    callback?.onSuccess(JSONObject(dataResult) as G7Config)
}
