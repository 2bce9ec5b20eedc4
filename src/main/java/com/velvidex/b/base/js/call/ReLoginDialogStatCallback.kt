/*
 * Records a reLoginDialog logout statistic on every dialog result, whether true or false.
 */
package com.velvidex.b.base.js.call

import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.stat.MStatNew

/**
 * 重新登录弹框的结果回调，只做统计上报
 */
class ReLoginDialogStatCallback : MCallBackResult<Boolean> {

    override fun onResult(result: Boolean) {
        MStatNew.hitJsFunction("reLoginDialog 退出登陆")
    }
}
