package com.velvidex.base.library.net.base

/**
 * 网络层回调：解析后的数据或错误码
 */
interface INetCallback<T> {
    fun onSuccess(result: T)
    fun onFailed(code: Int, errorInfo: String)
}
