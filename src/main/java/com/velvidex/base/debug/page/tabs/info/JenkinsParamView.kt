/*
 * Shows a fixed set of build parameters, embedded as a JSON-like string, as a key/value list.
 * getData parses the string into rows, and initView attaches them once through an InfoAdapter with
 * a wider 110dp key column. Nothing refreshes the list afterwards.
 */
package com.velvidex.base.debug.page.tabs.info

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MScreen
import com.velvidex.base.library.tool.log.MLog
import org.json.JSONObject
import java.lang.ref.WeakReference

class JenkinsParamView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {

    private fun getData(): ArrayList<InfoData> {
        //Jenkins打包参数
        val paramJson = "{init_ks_sdk_when_lock:0,BUILD_USER:group5,BRANCH:g5-caiyunduoduo,PACKAGE_TYPE:toufang,BUILD_TYPE:release,CHANNELS:-ks,version_code:1140,version_name:1.1.4,STR_DESC:-,BUILD_NUMBER:320,junkcode:false,market_channel_ui:default,lib_a_include_switch:0}"
        MLog.d("JenkinsParamView", "Jenkins打包参数: ${paramJson}")
        // The text is turned into ISO-8859-1 bytes and decoded again with the platform default
        // charset, which leaves pure ASCII text unchanged. If parsing throws, the error is logged
        // and an empty object is used, so the page shows no rows instead of crashing.
        val data:JSONObject = try {
            val decodeData = paramJson.toByteArray(Charsets.ISO_8859_1)
            val utf8Data = String(decodeData)
            MLog.d("JenkinsParamView", "转码后Jenkins打包参数: $paramJson")
             JSONObject(utf8Data.toString())
        } catch (e: Exception) {
            MLog.e("JenkinsParamView", "Jenkins参数异常, ${e.message}")
             JSONObject()
        }
        val list = arrayListOf<InfoData>()
        for (key in data.keys()) {
            // optString renders each value as text, so a parsed number 1 shows as "1" and a
            // boolean shows as "false" or "true".
            val value: String = data.optString(key)
            list.add(InfoData(key, value, 1))
        }
        return list
    }

    override fun initView() {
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
