package com.velvidex.base.business.enter.before

import android.app.Activity
import com.velvidex.base.business.base.BaseSdk
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.privacy.PrivacyDialog
import com.velvidex.base.business.privacy.PrivacyDialogConfirm
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.callback.MCallBackProcess
import com.velvidex.base.library.tool.MStore
import java.lang.ref.WeakReference

/**
 * 隐私协议：首次打开时弹窗征得同意，同意后初始化其他SDK，再进入第二个锁
 */
class StepPrivacy(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {
    /** 步骤名称 */
    override fun getStepName(): String = StepPrivacy::class.java.simpleName

    /** 执行入口 */
    override fun doStep() {
        super.doStep()
        val activity = weakActivity.get() ?: return
        if (MStore.getBoolean(MStoreKey.APP_FIRST_OPEN, true)) {
            PrivacyDialog(activity).setListener { agree ->
                if (agree) onAgreed() else showPrivacyConfirm(activity)
            }.show()
        } else {
            doNextStep()
        }
    }

    /** 拒绝后再次确认，仍拒绝则退出 */
    private fun showPrivacyConfirm(activity: Activity) {
        PrivacyDialogConfirm(activity).setListener { agree ->
            if (agree) onAgreed() else activity.finish()
        }.show()
    }

    private fun onAgreed() {
        MStore.putBoolean(MStoreKey.APP_FIRST_OPEN, false)
        doNextStep()
    }

    /** 执行下一步 */
    override fun doNextStep() {
        super.doNextStep()
        BaseSdk.initAfterPrivacy(object : MCallBackProcess {
            override fun onProcessComplete() {
                StepLockTwo(weakActivity).doStep()
            }
        })
    }
}
