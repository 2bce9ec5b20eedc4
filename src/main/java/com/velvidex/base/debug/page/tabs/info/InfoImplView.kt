/*
 * Supplies the five info tabs to BaseInfoView, each as a title, the root view of a newly built
 * page and an id. AppInfoView and AdInfoView check the ids 21 and 22 to decide when to refresh.
 */
package com.velvidex.base.debug.page.tabs.info

import android.app.Activity
import com.velvidex.base.debug.page.base.BaseInfoView
import com.velvidex.base.debug.page.base.PageData
import java.lang.ref.WeakReference

class InfoImplView(weakActivity: WeakReference<Activity>) : BaseInfoView(weakActivity) {
    override fun addChildItem(pageData: MutableList<PageData>) {
        pageData.add(PageData("应用和用户信息", AppInfoView(weakActivity).getBaseView(), 21))
        pageData.add(PageData("广告信息", AdInfoView(weakActivity).getBaseView(), 22))
        pageData.add(PageData("设备信息", DeviceInfoView(weakActivity).getBaseView(), 23))
        pageData.add(PageData("打包参数", JenkinsParamView(weakActivity).getBaseView(), 24))
        pageData.add(PageData("JS传入参数", JsParamView(weakActivity).getBaseView(), 25))
    }
}
