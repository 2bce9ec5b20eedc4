/*
 * Shows the app's memory figures as a vertical list that refreshes itself on the main thread.
 * initView inflates the list layout, attaches a MemoryAdapter, loads the first rows and starts the
 * refresh loop. Each pass asks MemoryDump for fresh lines and hands them to the adapter as
 * MemoryData rows. The loop runs on a main-looper Handler, so release() must be called to stop it.
 */
package com.velvidex.base.debug.page.tabs.memory

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.page.base.BaseData
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.debug.page.tabs.memory.basic.MemoryAdapter
import com.velvidex.base.debug.page.tabs.memory.basic.MemoryData
import com.velvidex.base.debug.page.tabs.memory.basic.MemoryDump
import java.lang.ref.WeakReference

class MemoryView(weakActivity: WeakReference<Activity>) :
    BaseView(weakActivity) {


    private var recyclerView: RecyclerView? = null
    private var adapter: MemoryAdapter? = null

    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Copies each line into a new MemoryData, because MemoryLog returns its own shared list, which
     * the next dump clears. Returns an empty list once the activity has been collected.
     */
    private fun getData(): ArrayList<MemoryData> {
        val ret = arrayListOf<MemoryData>()
        val activity = weakActivity.get()
        activity?.let {
            val dataList = MemoryDump.getMemoryInfo(activity)
            for (data in dataList) {
                // Every row is built with CONTENT_TYPE, the same value MemoryData uses by default.
                ret.add(MemoryData(data.key, data.value, type = BaseData.CONTENT_TYPE))
            }
        }
        return ret
    }

    // Refreshes the list and reschedules itself every 3 seconds until release()
    private fun update() {
        adapter?.updateData(getData())

        mHandler.postDelayed({
            update()
        }, 3000)
    }

    override fun initView() {
        val activity = weakActivity.get()
        activity?.let {
            mRootView = LayoutInflater.from(it).inflate(R.layout.debug_plugin_list, null) as ViewGroup
            recyclerView = mRootView?.findViewById(R.id.debug_plugin_list_layout)
            recyclerView?.layoutManager =
                LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            adapter = MemoryAdapter(it)
            adapter?.updateData(getData())
            recyclerView?.adapter = adapter

            update()
        }
    }

    override fun release() {
        // Drops every pending refresh, which ends the 3-second loop started by update().
        mHandler.removeCallbacksAndMessages(null)
    }
}
