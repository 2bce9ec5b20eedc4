package com.velvidex.b.base.tool

/**
 * G5 看视频上报的签名：与通用签名相同的 userId_时间_appId_ecpm 的 RSA 加密
 */
object SignUtilsG5 {
    fun getSign(ecpm: Int): String {
        return SignUtils.getCommonSign(ecpm.toString())
    }
}
