/*
 * Registers the log tab for the debug page, pairing the label "log" with a newly built LogView's
 * root view under id 30, which LogView's tab listener checks.
 */
package com.velvidex.base.debug.page.tabs.log

import android.app.Activity

import com.velvidex.base.debug.page.base.BaseInfoView
import com.velvidex.base.debug.page.base.PageData

import java.lang.ref.WeakReference

internal class LogImplView(weakActivity: WeakReference<Activity>) : BaseInfoView(weakActivity) {
    override fun addChildItem(pageData: MutableList<PageData>) {
        pageData.add(
            PageData(
                "log",
                LogView(weakActivity).getBaseView(),
                // tab id of the log page
                30,
            )
        )
    }
}
