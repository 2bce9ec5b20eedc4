/*
 * Retries a failing request a fixed number of times with a sleep between attempts. If NetHost
 * allows it, the interceptor then swaps the host suffix in the URL and repeats the attempts for
 * each candidate suffix. It sends nothing when the network is unavailable; instead it shows a
 * toast and throws. Every path that ends without a successful response throws an IOException.
 */
package com.velvidex.base.library.net.interceptor

import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.MTool
import com.velvidex.base.library.tool.log.MLog

import java.io.IOException

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 *
 * @param maxRetries Int 重试的最大次数
 * @param retryInterval Long 重试的间隔
 */
class RetryInterceptor(private val maxRetries: Int, private val retryInterval: Long) : Interceptor {
    private val logTag = "RetryInterceptor"

    @Throws(IOException::class)
    private fun doRequest(chain: Interceptor.Chain, request: Request): Response? {

        // 当前重试了，也算上第一次请求，重试次数
        var currentRetryTime = 0
        // maxRetries counts every attempt, the first included: with 3 and 2000 ms there are three
        // tries and two 2-second sleeps, all on the calling thread.
        while (currentRetryTime < maxRetries) {
            try {
                MLog.d(logTag, "第 ${currentRetryTime + 1} 次请求：${request.url}")
                val response = chain.proceed(request)
                if (response.isSuccessful) {
                    return response
                }
                // Each unsuccessful response is closed before the next attempt to free its
                // connection; exceptions are swallowed and still count as attempts.
                response.close()
            } catch (e: Exception) {
                MLog.e(logTag, "请求失败：$e")
            }

            currentRetryTime++
            if (currentRetryTime < maxRetries) {
                Thread.sleep(retryInterval)
            }
        }
        return null
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        //当前无网不请求
        if (!MTool.isNetworkAvailable()) {
            MToast.show("当前网络不可用，请检查您的网络状态")
            throw IOException("网络不可用")
        }

        var request = chain.request()
        val response = doRequest(chain, request)
        if (response != null && response.isSuccessful) {
            return response
        }

        // 如果还是失败，并且需要更换域名重试
        if (NetHost.needChangeHostSuffixRetry()) {
            // 循环尝试可用的域名
            NetHost.hostSuffixList.forEach {
                MLog.d(
                    logTag,
                    "更换域名重新请求：${NetHost.currentHostSuffix} --> $it"
                )
                // The suffix is replaced anywhere in the URL string, not just in the host.
                // currentHostSuffix changes globally before the attempt, so later requests start
                // from the new suffix even if this one fails.
                val newUrl =
                    request.url.toString().replace(NetHost.currentHostSuffix, it, false)
                NetHost.currentHostSuffix = it
                request = chain.request().newBuilder().url(newUrl)
                    .cacheControl(CacheControl.FORCE_NETWORK).build()

                // 重试多域名用
                val resT = doRequest(chain, request)
                if (resT != null && resT.isSuccessful) {
                    return resT
                }
            }
        }

        //没有满足条件的接口直接失败，比如404
        throw IOException("请求失败，已达到最大重试次数")
    }

}
