package com.velvidex.base.library.callback

/**
 * 结果回调（对话框选择、锁检查等）
 */
fun interface MCallBackResult<T> {
    fun onResult(result: T)
}
