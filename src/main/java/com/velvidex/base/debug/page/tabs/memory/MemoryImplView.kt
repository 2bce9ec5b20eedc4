/*
 * Registers a single memory page, labelled "memory", whose content is the view built by a fresh
 * MemoryView for the same activity.
 */
package com.velvidex.base.debug.page.tabs.memory

import android.app.Activity
import com.velvidex.base.debug.page.base.BaseInfoView
import com.velvidex.base.debug.page.base.PageData
import java.lang.ref.WeakReference

class MemoryImplView(weakActivity: WeakReference<Activity>) :
    BaseInfoView(weakActivity) {

    override fun addChildItem(pageData: MutableList<PageData>) {
        pageData.add(PageData("memory", MemoryView(weakActivity).getBaseView(), 40))
    }
}
