/*
 * Decides, from the user's group and a server check, whether to show a real-name tip dialog, the
 * verification dialog, a minors' play-time notice or a one-time "already verified" toast.
 * showRealNameDialog checks GroupUtils first. The isG10 branch works only from a locally stored
 * flag and makes no network call. Other groups call MNet.checkRealName and branch on the
 * RealNameShowCheck fields in onSuccess. The stored boolean has_show_real_name_toast, written by
 * showHasRealNameAuthToast, is shared by both paths and keeps the toast from repeating.
 */
package com.velvidex.b.base.tool

import android.app.Activity
import com.velvidex.b.base.dialog.RealNameAuthDialog
import com.velvidex.b.base.dialog.RealNameTipDialog
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.RealNameShowCheck
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog

object RealNameUtils {

    /**
     * 展示已实名的提示
     */
    fun showHasRealNameAuthToast() {
        // The flag defaults to false, so the first call shows the toast and stores true, and later
        // calls find it true and skip.
        if (!MStore.getBoolean("has_show_real_name_toast", false)) {
            MToast.show("已在防沉迷系统实名过，可直接进入游戏")
            MStore.putBoolean("has_show_real_name_toast", true)
        }
    }

    fun showRealNameDialog(activity: Activity) {
        if (GroupUtils.isG10()) {
            // The same flag picks the branch here: once it is stored as true the user is only
            // logged through, otherwise the tip dialog comes first.
            if (MStore.getBoolean("has_show_real_name_toast", false)) {
                showHasRealNameAuthToast()
                MLog.d("RealNameUtils", "已实名过")
            } else {
                // The listener opens RealNameAuthDialog whatever Boolean the tip dialog reports,
                // so either answer leads to verification.
                RealNameTipDialog(activity).setListener(object : MCallBackResult<Boolean> {
                    override fun onResult(result: Boolean) {
                        RealNameAuthDialog(activity).show()
                    }
                }).show()
            }
            // Returning here keeps this group from also running the server check below.
            return
        }

        // 根据开关决定是否弹出实名窗口
        MNet.checkRealName(object : MCallbackNet<RealNameShowCheck>() {
            // On failure no dialog or toast is shown; the error is only logged.
            override fun onFailed(errorCode: Int, errorInfo: String) {
                MLog.e("real/name onFailed: $errorCode, $errorInfo")
            }

            override fun onSuccess(result: RealNameShowCheck) {
                if (GroupUtils.isG1()) {
                    // isReal is checked before isShow, so a verified user gets only the toast even
                    // when isShow is true; with neither set nothing is shown.
                    if (result.isReal) {
                        //已实名
                        showHasRealNameAuthToast()
                    } else if (result.isShow) {
                        //弹窗
                        if (AppCache.Group.data.realNameHint) {
                            // AppCache.Group.data.realNameHint decides whether the tip dialog
                            // comes before verification; without it the auth dialog opens
                            // directly.
                            RealNameTipDialog(activity).setListener(object : MCallBackResult<Boolean> {
                                override fun onResult(result: Boolean) {
                                    RealNameAuthDialog(activity).show()
                                }
                            }).show()
                        } else {
                            RealNameAuthDialog(activity).show()
                        }
                    }
                } else if (GroupUtils.isG5()) {
                    if (result.isShow) {
                        RealNameTipDialog(activity).setListener(object : MCallBackResult<Boolean> {
                            override fun onResult(result: Boolean) {
                                RealNameAuthDialog(activity).show()
                            }
                        }).show()
                    } else {
                        // Only a false adultSymbol shows the minors' notice; otherwise
                        // isChannelMatch alone decides whether the toast appears.
                        if (result.adultSymbol == false) {
                            RealNameTipDialog(activity).setContent("亲爱的玩家：\n由于您是未成年，仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏，敬请谅解！").show()
                            // Leaving onSuccess here skips the toast check for minors.
                            return
                        }
                        if (result.isChannelMatch) {
                            //已实名
                            showHasRealNameAuthToast()
                        }
                    }
                } else if (GroupUtils.isG7()) {
                    if (result.isShow) {
                        RealNameTipDialog(activity).setListener(object : MCallBackResult<Boolean> {
                            override fun onResult(result: Boolean) {
                                RealNameAuthDialog(activity).show()
                            }
                        }).show()
                    } else {
                        // For this group certificated plays the part isReal has for isG1, but it
                        // is read only when isShow is false.
                        if (result.certificated) {
                            //已实名
                            showHasRealNameAuthToast()
                        }
                    }
                }
            }
        })
    }

}
