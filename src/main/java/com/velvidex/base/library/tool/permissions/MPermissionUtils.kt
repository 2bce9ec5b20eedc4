/*
 * Requests a single permission through XXPermissions and reduces the result to the two-method
 * Callback. It logs whether a denial was permanent.
 */
package com.velvidex.base.library.tool.permissions

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.velvidex.base.library.tool.log.MLog

object MPermissionUtils {

    fun get(context: Context, permission: String, callback: Callback) {
        XXPermissions
            .with(context)
            .permission(permission)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    callback.onDenied()
                    // doNotAskAgain means the system dialog will no longer appear, so the
                    // permission can only be enabled manually. The callback does not receive this
                    // distinction.
                    if (doNotAskAgain) {
                        MLog.d("PermissionUtils", "被永久拒绝授权，如需权限请提示用户手动开启权限")
                    } else {
                        MLog.d("PermissionUtils", "获取权限失败")
                    }
                }

                // allGranted is not checked, so any grant report from the library reaches
                // onGranted.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    MLog.d("PermissionUtils", "有权限")
                    callback.onGranted()
                }
            })
    }

    interface Callback {
        fun onDenied()
        fun onGranted()
    }
}
