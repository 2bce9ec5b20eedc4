/*
 * Supplies the debug panel's five pages. Each page pairs a label, a view built from the shared
 * weak activity reference and a TabID constant. The base class calls getTabData from initView, and
 * the list order becomes both the ViewPager position and the tab strip order.
 */
package com.velvidex.base.debug

import android.app.Activity
import com.velvidex.base.debug.page.DebugBasePage
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.PageData
import com.velvidex.base.debug.page.tabs.debug.DebugImplView
import com.velvidex.base.debug.page.tabs.info.InfoImplView
import com.velvidex.base.debug.page.tabs.log.LogImplView
import com.velvidex.base.debug.page.tabs.memory.MemoryImplView
import com.velvidex.base.debug.page.tabs.setting.SettingImplView
import java.lang.ref.WeakReference

internal class DebugTabPage(weakActivity: WeakReference<Activity>):DebugBasePage(weakActivity) {
    public override fun getTabData(): MutableList<PageData> {
        // An entry's index here is its page position and the tag of its tab item, so reordering
        // entries reorders tabs.
        val listObject = ArrayList<PageData>()
        listObject.add(
            PageData(
                "调试",

                DebugImplView(weakActivity).getBaseView(),
                TabID.DEBUG
            )
        )
        // Uses INFO_TAB1, the same value TabID.currentTabID starts with.
        listObject.add(
            PageData(
                "信息",
                InfoImplView(weakActivity).getBaseView(),
                TabID.INFO_TAB1
            )
        )
        listObject.add(
            PageData(
                "日志",
                LogImplView(weakActivity).getBaseView(),
                TabID.LOG
            )
        )
        listObject.add(
            PageData(
                "内存",
                MemoryImplView(weakActivity).getBaseView(),
                TabID.MEMORY
            )
        )
        // The settings view receives rootContentView, which only works because initView binds
        // mContentView before it calls getTabData.
        listObject.add(
            PageData(
                "设置",

                SettingImplView(weakActivity,rootContentView).getBaseView(),
                TabID.SETTING
            )
        )
        return listObject
    }
}
