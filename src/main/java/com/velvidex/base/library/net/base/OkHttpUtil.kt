/*
 * Builds one shared OkHttpClient lazily behind a synchronized singleton, with fixed timeouts, an 8
 * MB disk cache under the app cache directory and four interceptors. The cache directory is set up
 * when the singleton is first constructed, so BaseApp.instance must be available by then.
 * Application interceptors run in the order they are added, so the retry interceptor wraps
 * logging, headers and the time check, and every retry attempt passes through all three again.
 */
package com.velvidex.base.library.net.base

import com.parkingwang.okhttp3.LogInterceptor.LogInterceptor
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.net.interceptor.HeadInterceptor
import com.velvidex.base.library.net.interceptor.PLogInterceptor
import com.velvidex.base.library.net.interceptor.RetryInterceptor
import com.velvidex.base.library.net.interceptor.TimeInterceptor

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

class OkHttpUtil private constructor() {
    private var okHttpClient: OkHttpClient? = null

    //logInterceptor 使用第三方拦截器 建议 第三方可以合理控制log打印数量
    private val okHttpLog: PLogInterceptor by lazy {
        PLogInterceptor()
    }
    private val connectionTime: Long = 10

    private val writeTime: Long = 10

    private val readTime: Long = 30

    private val cacheFile = File(BaseApp.instance.cacheDir, "okhttp3-cache-file")

    /**
     * 8 × 1024 × 1024 = 8,388,608 bytes.
     */
    private val maxSize: Long = 1024 * 1024 * 8

    private var cache: Cache

    init {
        // mkdir creates only this one level and its result is not checked.
        if (!cacheFile.exists()) {
            cacheFile.mkdir()
        }
        cache = Cache(cacheFile, maxSize)
    }

    companion object {
        val mInstance: OkHttpUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OkHttpUtil()
        }
    }

    fun initHttpClient(): OkHttpClient {
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .connectTimeout(connectionTime, TimeUnit.SECONDS)
                .readTimeout(readTime, TimeUnit.SECONDS)
                .writeTimeout(writeTime, TimeUnit.SECONDS)
                .addInterceptor(RetryInterceptor(3, 2000))
                .addInterceptor(LogInterceptor(okHttpLog))
                .addInterceptor(HeadInterceptor())
                .addInterceptor(TimeInterceptor())
                .cache(cache)
                .build()
        }
        return okHttpClient!!
    }


}
