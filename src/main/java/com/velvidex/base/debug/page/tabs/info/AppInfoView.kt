/*
 * Lists the app and user entries of the debug plugin's config as key/value rows. initView builds
 * the list from appInfoMap and registers a tab listener that reads the map again each time tab 21
 * becomes current. The rows therefore follow config changes made after construction.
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

class AppInfoView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {
    var adapter: InfoAdapter? = null

    /**
     * Builds one row per map entry, in the map's iteration order, and an empty map yields an empty
     * list.
     */
    private fun getData(): ArrayList<InfoData> {
        val data: ArrayList<InfoData> = arrayListOf()
        for (i in DebugPlugin.instance.config.appInfoMap) {
            data.add(InfoData(i.key, i.value, 1))
        }
        return data
    }

    override fun initView() {
        // If the activity has already been collected, nothing is inflated. The tab listener below
        // is still registered, and its adapter call then does nothing.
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
        // 切换到应用和用户信息页时刷新数据
        TabID.setTabChangeListener(object : TabID.ITabChangeListener {
            override fun change(tabID: Int) {
                if (tabID == 21) {
                    adapter?.updateData(getData())
                }
            }
        })
    }

    override fun release() {
    }
}
