package com.velvidex.base.library.net.base

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 通用网络接口：完整 URL + 参数，返回原始字符串（由 ScalarsConverter 转换）
 */
interface NetService {
    @GET
    fun get(@Url url: String, @QueryMap query: Map<String, String>?, @HeaderMap headers: Map<String, String>): Observable<String>?

    @POST
    fun post(@Url url: String, @Body body: RequestBody, @HeaderMap headers: Map<String, String>): Observable<String>?
}
