package com.velvidex.b.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.callback.MCallBackResult

/**
 * 登录过期，重新登录弹窗：退出当前账户并打开登录页
 */
class ReLoginDialog(private val activity: Activity) : Dialog(activity) {
    private var listener: MCallBackResult<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_relogin)
        setCancelable(false)
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        findViewById<View>(R.id.bt_relogin).setOnClickListener {
            dismiss()
            AppCache.User.logout()
            BaseApp.appFunc.openLoginActivity(activity)
            activity.finish()
            listener?.onResult(true)
        }
    }

    fun setListener(listener: MCallBackResult<Boolean>): ReLoginDialog {
        this.listener = listener
        return this
    }
}
