/*
 * Supplies the debug tab: each addChildItem call builds a new DebugView from the held activity
 * reference and appends its base view to the list as a PageData with "debug" and 10.
 */
package com.velvidex.base.debug.page.tabs.debug

import android.app.Activity
import com.velvidex.base.debug.page.base.BaseInfoView
import com.velvidex.base.debug.page.base.PageData
import java.lang.ref.WeakReference

internal class DebugImplView(
    weakActivity: WeakReference<Activity>
) : BaseInfoView(weakActivity) {

    override fun addChildItem(pageData: MutableList<PageData>) {
        pageData.add(PageData("debug", DebugView(weakActivity).getBaseView(), 10))
    }
}
