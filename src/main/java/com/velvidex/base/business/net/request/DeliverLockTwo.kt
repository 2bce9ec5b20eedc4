package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.LockTwo
import com.velvidex.base.library.net.base.INetCallback
import org.json.JSONObject

/**
 * 分发json对象
 *
 * @param callBack 回调
 * @param result json结果
 */
fun deliverLockTwo(callBack: INetCallback<LockTwo>?, result: String) {
    // A malformed result string throws JSONException to the caller.
    callBack?.onSuccess(JSONObject(result) as LockTwo)
}
