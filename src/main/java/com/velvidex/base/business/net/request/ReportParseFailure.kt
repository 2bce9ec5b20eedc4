/*
 * Reports a non-success response with a debug toast, a log line with code, message and url, and a
 * parse-error statistic for the url. It then passes the server's code and message unchanged to
 * onFailed. A null callback still gets the logging and statistic.
 */
package com.velvidex.base.business.net.request

import com.velvidex.base.business.net.bean.group.G7Config
import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 处理错误情况
 */
internal fun reportParseFailure(
    code: Int,
    errorMsg: String,
    callback: INetCallback<G7Config>?,
    url: String
) {
    MToast.showDebug("errorCode=$code errorMsg=$errorMsg")
    MLog.e("网络请求失败 errorCode=$code errorMsg=$errorMsg url=$url")
    MStatNew.hitHttpParseError(url, "onError errorCode=$code errorMsg=$errorMsg")
    callback?.onFailed(code, errorMsg)

}
