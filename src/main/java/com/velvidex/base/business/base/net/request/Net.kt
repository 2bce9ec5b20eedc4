package com.velvidex.base.business.base.net.request

import com.velvidex.base.library.net.base.INetCallback
import com.velvidex.base.library.net.base.NetService
import com.velvidex.base.library.net.base.RetrofitUtil
import com.velvidex.base.library.net.base.RxUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * 网络请求的 Facade，业务侧网络入口
 *
 * 使用示例
 * ```
 * // GET 请求
 * Net.get<XxxData>(url, query, callBack)
 *
 * // POST JSON
 * Net.post<XxxData>(url, bodyMap, callBack)
 *
 * // POST RequestBody
 * Net.post<XxxData>(url, requestBody, callBack)
 * ```
 */
object Net {

    /**
     * Log tag for this facade; changing it only changes how log lines are filtered.
     */
    const val TAG = "HttpRequest"

    /**
     * Created once when the object is first used; every overload below shares this single service
     * instance.
     */
    val privateService: NetService = RetrofitUtil.mInstance.getService(NetService::class.java)

    // ==================== GET 方案 ====================

    /**
     * GET 请求（无 Header）
     *
     * @param url        业务 URL
     * @param map        GET 拼接参数
     * @param callback   回调
     * @param T          返回类型
     */
    inline fun <reified T> get(url: String, map: Map<String, String>?, callback: INetCallback<T>?) {
        // A null observable makes the call return silently, so the callback is never invoked, not
        // even onFailed.
        val observable = privateService.get(url, map, emptyMap()) ?: return
        RxUtil.rx(observable = observable, callback = netGetObserver(callback, url))
    }

    /**
     * GET 请求（带 query + header）
     *
     * @param url         业务 URL
     * @param queryMap    GET query 参数
     * @param callBack    回调
     * @param headerMap   额外 Header，为空时不传 Header
     * @param T           返回类型
     */
    inline fun <reified T> get(url: String, queryMap: Map<String, String>?, callBack: INetCallback<T>?, headerMap: Map<String, String>? = null) {
        // A null headerMap becomes an empty map, so the service never receives null headers.
        val observable = privateService.get(url, queryMap, headerMap ?: emptyMap()) ?: return
        RxUtil.rx(observable = observable, callback = netGetWithHeaderObserver(callBack, url))
    }

    // ==================== POST 方案 ====================

    /**
     * POST JSON 请求（无 Header）
     *
     * @param url        业务 URL
     * @param map        POST Body 参数
     * @param callback   回调
     * @param T          返回类型
     */
    inline fun <reified T> post(url: String, map: Map<String, String>?, callback: INetCallback<T>?) {
        // A null map becomes an empty JSON object, so the request body is "{}" rather than
        // missing.
        val jsonObject = JSONObject(map ?: emptyMap<String, String>())
        val jsonObjectAsString = jsonObject.toString()
        // The body is a JSON string with the application/json media type, so all values are sent
        // as JSON strings.
        val requestBody = jsonObjectAsString.toRequestBody("application/json".toMediaTypeOrNull())
        val observable = privateService.post(url, requestBody, emptyMap()) ?: return
        RxUtil.rx(observable = observable, callback = netPostJsonObserver(callback, url))
    }

    /**
     * POST 请求（原始 RequestBody，无 Header）
     *
     * @param url           业务 URL
     * @param requestBody   原始 RequestBody
     * @param callback      回调
     * @param T             返回类型
     */
    inline fun <reified T> post(url: String, requestBody: RequestBody, callback: INetCallback<T>?) {
        // Headers are always empty here; use the overload with headerMap to send extra headers.
        val observable = privateService.post(url, requestBody, emptyMap()) ?: return
        RxUtil.rx(observable = observable, callback = netPostBodyObserver(callback, url))
    }

    /**
     * POST JSON 请求（带 header）
     *
     * @param url         业务 URL
     * @param bodyMap     POST Body 参数
     * @param callBack    回调
     * @param headerMap   额外 Header，为空时不传 Header
     * @param T           返回类型
     */
    inline fun <reified T> post(url: String, bodyMap: Map<String, String>?, callBack: INetCallback<T>?, headerMap: Map<String, String>? = null) {
        // Same JSON encoding as the header-less post: a null bodyMap is sent as "{}".
        val jsonObject = JSONObject(bodyMap ?: emptyMap<String, String>())
        val jsonObjectAsString = jsonObject.toString()
        val requestBody = jsonObjectAsString.toRequestBody("application/json".toMediaTypeOrNull())
        val observable = privateService.post(url, requestBody, headerMap ?: emptyMap()) ?: return
        RxUtil.rx(observable = observable, callback = netPostJsonWithHeaderObserver(callBack, url))
    }

    /**
     * POST 请求（原始 RequestBody + header）
     *
     * @param url         业务 URL
     * @param requestBody 原始 RequestBody
     * @param callBack    回调
     * @param headerMap   额外 Header，为空时不传 Header
     * @param T           返回类型
     */
    inline fun <reified T> post(url: String, requestBody: RequestBody, callBack: INetCallback<T>?, headerMap: Map<String, String>? = null) {
        // A null observable returns silently here as well, so neither onSuccess nor onFailed is
        // called.
        val observable = privateService.post(url, requestBody, headerMap ?: emptyMap()) ?: return
        RxUtil.rx(observable = observable, callback = netPostBodyWithHeaderObserver(callBack, url))
    }
}
