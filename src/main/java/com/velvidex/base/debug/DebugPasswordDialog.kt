package com.velvidex.base.debug

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import com.velvidex.base.R
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.MToast

/**
 * Asks for the debug password; the listener hears true only when it matches.
 */
class DebugPasswordDialog(private val activity: Activity) {
    private var listener: MCallBackResult<Boolean>? = null

    fun setListener(listener: MCallBackResult<Boolean>): DebugPasswordDialog {
        this.listener = listener
        return this
    }

    fun show() {
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        AlertDialog.Builder(activity)
            .setTitle("调试密码")
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                val ok = input.text.toString() == activity.getString(R.string.b_debug_password)
                if (!ok) {
                    MToast.show("密码错误")
                }
                listener?.onResult(ok)
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
