/*
 * Wraps a lazily built Retrofit instance that is bound to the shared OkHttp client, and creates
 * service proxies from it. Services get RxJava2 call adapters and only the scalars converter, so
 * response bodies arrive as String or primitive types, not as parsed objects.
 */
package com.velvidex.base.library.net.base

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitUtil private constructor() {

    /**
     * Building this singleton forces the OkHttp singleton and its client to be built first.
     */
    private val okHttpClient: OkHttpClient = OkHttpUtil.mInstance.initHttpClient()

    private var retrofit: Retrofit? = null

    companion object {
        val mInstance: RetrofitUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitUtil()
        }
    }

    private fun initRetrofit(): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl("https://default-url/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build()
        }
        return retrofit!!
    }

    fun <T> getService(service: Class<T>): T = initRetrofit().create(service)
}
