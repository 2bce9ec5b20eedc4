package com.heytap.lib.route

import android.os.Build
import android.util.Base64

object RouteDataEncoder {
    /**
     * 用\u0001连接路由字段及机型、品牌后做Base64(NO_WRAP)编码
     */
    @JvmStatic
    fun encodeRouteData(routeKey: String, routeVersion: String, routeType: String, routeExtra: String): String {
        val model = Build.MODEL
        val brand = Build.BRAND
        val routeCodes = "1\u0001" + routeType + "\u0001" + routeKey + "\u0001" + model +
                "\u0001" + brand + "\u0001" + routeVersion + "\u0001" + routeExtra
        // Kotlin's toByteArray defaults to UTF-8, so encoding and the final toString use the same
        // charset.
        return Base64.encode(routeCodes.toByteArray(), Base64.NO_WRAP).toString(Charsets.UTF_8)
    }
}
