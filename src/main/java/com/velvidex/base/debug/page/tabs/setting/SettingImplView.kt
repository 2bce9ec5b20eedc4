/*
 * Supplies the page list with one entry, whose view is the root of a SettingView built on the same
 * activity and content view, so that view's controls can reposition mContentView.
 */
package com.velvidex.base.debug.page.tabs.setting

import android.app.Activity
import android.view.ViewGroup
import com.velvidex.base.debug.page.base.BaseInfoView
import com.velvidex.base.debug.page.base.PageData
import java.lang.ref.WeakReference

class SettingImplView(weakActivity: WeakReference<Activity>, private val mContentView: ViewGroup) : BaseInfoView(weakActivity) {

    override fun addChildItem(pageData: MutableList<PageData>) {
        pageData.add(
            PageData(
                "1",
                SettingView(weakActivity, mContentView).getBaseView(),
                100
            )
        )
    }
}
