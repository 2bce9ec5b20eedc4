/*
 * Wraps an MCallbackNet so each result of the videoMaterial/getRandomVideo request is first
 * recorded by MStatNew, with its success flag and requestStartTime, and then forwarded unchanged
 * to the wrapped callback.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * @Description: 短片数据回调
 */

class ClipDataCallback(private val requestStartTime: Long,
                       private val callback: MCallbackNet<ClipVideoData>) : INetCallback<ClipVideoData> {
    override fun onFailed(code: Int, errorInfo: String) {
        // The stat hit comes before the forward, so it is recorded even if the wrapped callback
        // throws.
        MStatNew.hitHttpRequest("videoMaterial/getRandomVideo", false, requestStartTime)
        callback.onFailed(code, errorInfo)
    }

    override fun onSuccess(result: ClipVideoData) {
        MStatNew.hitHttpRequest("videoMaterial/getRandomVideo", true, requestStartTime)
        callback.onSuccess(result)
    }


}
