package com.velvidex.b.base.tool

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog

object QQUtils {
    /**
     * 通过 QQ 的 Android key 发起加群；未安装 QQ 时提示群号
     */
    fun joinQQGroup(activity: Activity, key: String, qq: String) {
        val intent = Intent()
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            MLog.e("joinQQGroup: $e")
            MToast.show("未安装手机QQ或安装的版本不支持，QQ群：$qq")
        }
    }
}
