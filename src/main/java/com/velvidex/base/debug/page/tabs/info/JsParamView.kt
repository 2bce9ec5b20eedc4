/*
 * Lists the JS parameters held by BaseApp.appInfo as key/value rows, built once when initView
 * runs.
 */
package com.velvidex.base.debug.page.tabs.info

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MScreen
import java.lang.ref.WeakReference

class JsParamView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {
    private fun getData(): ArrayList<InfoData> {
        // When getJsPrams returns null, the page is simply empty. Otherwise each key becomes one
        // row, and optString renders its value as text, so a number 1 shows as "1".
        val data = BaseApp.appInfo.getJsPrams() ?: return arrayListOf()
        val list = arrayListOf<InfoData>()
        for (key in data.keys()) {
            val value: String = data.optString(key)
            list.add(InfoData(key, value, 1))
        }
        return list
    }

    override fun initView() {
        // The list is built only once, so parameters that arrive after this runs are not shown
        // until a new page is created.
        weakActivity.get()?.let { activity ->
            val inflater = LayoutInflater.from(activity)
            mRootView = inflater.inflate(R.layout.debug_plugin_list, null) as ViewGroup
            val recyclerView: RecyclerView? = mRootView?.findViewById(R.id.debug_plugin_list_layout)
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView?.layoutManager = layoutManager
            val adapter = InfoAdapter(activity)
            adapter.keyMinWidth = MScreen.dp2px(110)
            adapter.updateData(getData())
            recyclerView?.adapter = adapter
        }
    }

    override fun release() {

    }
}
