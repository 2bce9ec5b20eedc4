package com.velvidex.base.library.callback

/**
 * 网络请求结果回调，由 MNet 的各个接口回调给调用方
 */
abstract class MCallbackNet<T> {
    abstract fun onSuccess(result: T)
    abstract fun onFailed(errorCode: Int, errorInfo: String)
}
