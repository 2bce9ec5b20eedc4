package com.velvidex.base.library.callback

/**
 * 流程完成回调
 */
interface MCallBackProcess {
    fun onProcessComplete()
}
