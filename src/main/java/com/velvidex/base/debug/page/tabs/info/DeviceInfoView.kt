/*
 * Shows the device entries of the debug plugin's config as a key/value list that is filled once in
 * initView. Unlike the app and ad pages it registers no tab listener, so the rows reflect the
 * config at the moment the view is built.
 */
package com.velvidex.base.debug.page.tabs.info

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MScreen
import java.lang.ref.WeakReference

class DeviceInfoView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {

    private fun getData(): ArrayList<InfoData> {
        val data: ArrayList<InfoData> = arrayListOf()
        for (i in DebugPlugin.instance.config.deviceInfoMap) {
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
            // The adapter is local, so nothing can refresh it later. Its 70dp key width is
            // narrower than the 85dp used by the app and ad pages.
            val deviceInfoAdapter = InfoAdapter(activity)
            deviceInfoAdapter.keyMinWidth = MScreen.dp2px(70)
            deviceInfoAdapter.updateData(getData())
            recyclerView?.adapter = deviceInfoAdapter
        }
    }

    override fun release() {

    }

}
