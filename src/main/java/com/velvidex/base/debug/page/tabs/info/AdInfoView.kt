/*
 * Shows the ad entries from the debug plugin's config as a vertical key/value list, one row per
 * map entry. initView inflates the shared list layout, fills an InfoAdapter from getData and
 * registers a tab listener. That listener rebuilds the rows from the config whenever tab 22 is
 * selected, so values changed after the view was built show up when the user comes back.
 */
package com.velvidex.base.debug.page.tabs.info

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MScreen
import java.lang.ref.WeakReference

class AdInfoView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {
    /**
     * Kept as a field so the tab listener can push fresh rows into the same adapter after initView
     * returns. It stays null if no activity was available.
     */
    var adapter: InfoAdapter? = null

    private fun getData(): ArrayList<InfoData> {
        val config = DebugPlugin.instance.config
        val data: ArrayList<InfoData> = arrayListOf()
        for (i in config.adInfoMap) {
            data.add(InfoData(i.key, i.value, 1))
        }
        return data
    }


    override fun initView() {
        weakActivity.get()?.let { activity ->
            val inflater = LayoutInflater.from(activity)
            mRootView = inflater.inflate(R.layout.debug_plugin_list, null) as ViewGroup
            val recyclerView: RecyclerView? = mRootView?.findViewById(R.id.debug_plugin_list_layout)
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView?.layoutManager = layoutManager
            adapter = InfoAdapter(activity)
            adapter?.keyMinWidth = MScreen.dp2px(85)
            adapter?.updateData(getData())
            recyclerView?.adapter = adapter
        }
        // 切换到广告信息页时刷新数据
        TabID.setTabChangeListener(object : TabID.ITabChangeListener {
            override fun change(tabID: Int) {
                // 22 is the id InfoImplView gives this page, so switching to any other tab leaves
                // the list untouched.
                if (tabID == 22) {
                    adapter?.updateData(getData())
                }
            }
        })
    }

    override fun release() {
    }


}
