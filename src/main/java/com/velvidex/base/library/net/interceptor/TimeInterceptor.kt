/*
 * Checks each response as it returns. Codes other than 200 or 0 are toasted, logged and reported
 * to MStatNew. On success, the X-Server-Timestamp header syncs MTime, but only for URLs containing
 * /sf/adfg.
 */
package com.velvidex.base.library.net.interceptor

import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class TimeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!NetCode.isNetOk(response.code)) {
            MToast.show("请求异常 ${response.code}")
            //统一检测，上传出异常的
            MLog.e("网络请求失败 code=${response.code}")
            MStatNew.hitHttpParseError(request.url.toString(),"code=${response.code}")
        } else {
            //同步服务器时间
            val strTimestamp = response.header("X-Server-Timestamp")
            //只有时间服务的地址才校验
            if (strTimestamp != null && response.request.url.toString().contains("/sf/adfg")) {
                // A non-numeric header is ignored, and the response is returned unchanged in every
                // case.
                strTimestamp.toLongOrNull()?.let { MTime.synchronizedServerTime(it) }
            }
        }
        return response
    }

}
