package com.velvidex.b.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import com.velvidex.b.base.R
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.MToast

/**
 * 注销账户确认弹窗：勾选知晓后确认才回调
 */
class UnRegisterConfirmDialog(activity: Activity) : Dialog(activity) {
    private var listener: MCallBackResult<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.unregister_confirm_dialog)
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val checkBox = findViewById<CheckBox>(R.id.check_box)
        findViewById<View>(R.id.tv_left).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_right).setOnClickListener {
            if (!checkBox.isChecked) {
                MToast.show("请先勾选同意注销须知")
                return@setOnClickListener
            }
            dismiss()
            listener?.onResult(true)
        }
    }

    fun setListener(listener: MCallBackResult<Boolean>): UnRegisterConfirmDialog {
        this.listener = listener
        return this
    }
}
