/*
 * Handles the account-deletion network reply. On success it records a stat, logs the user out,
 * shows a toast and closes the game activity. On failure it shows a toast and records a stat, both
 * with the error code and message.
 */
package com.velvidex.b.base.js.call

import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.stat.MStatNew

class UnRegistNetCallback : MCallbackNet<UnregisterResult>() {
    override fun onSuccess(result: UnregisterResult) {
        MStatNew.hitJsFunction("unRegist[注销账户成功")
        // The activity reference is taken before logout and finished last.
        val aty = GameHandler.gameActivity
        AppCache.User.logout()
        MToast.show("注销成功")
        aty.finish()
    }

    override fun onFailed(errorCode: Int, errorInfo: String) {
        MToast.show("注销失败 $errorCode $errorInfo")
        MStatNew.hitJsFunction("unRegist[注销账户失败] $errorCode $errorInfo")
    }


}
