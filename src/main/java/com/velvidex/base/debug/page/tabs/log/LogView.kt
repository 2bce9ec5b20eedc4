/*
 * Builds the log tab's content: a list of entries copied from MLog's cache, a text box that
 * filters them by tag or message, and buttons to refresh, clear and jump to the newest entry.
 * initView must run first, because it creates the adapter and layout manager, inflates the layout,
 * wires the listeners, then loads the unfiltered list and scrolls to its end. Every reload goes
 * through getData, which rebuilds one shared dataList and hands it to the adapter. release drops
 * the view references and empties the adapter's data.
 */
package com.velvidex.base.debug.page.tabs.log

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvidex.base.R
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.log.MLog

import java.lang.ref.WeakReference
import java.util.Locale

internal class LogView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    var logAdapter: LogAdapter? = null
    private var filterEdit: EditText? = null
    private var newMsg: ImageView? = null
    /**
     * Holds the text captured at the last refresh press, and it is not reset when the box is
     * emptied.
     */
    private var filterTag: String = ""

    /**
     * Empties MLog's cache itself, so cleared entries cannot be reloaded afterwards.
     */
    private fun clearData() {
        MLog.getLogCacheData()?.clear()
    }

    /**
     * Reused by every getData call, so the adapter receives this same list instance each time.
     */
    private val dataList = ArrayList<LogData>()

    /**
     * A null or blank filter copies every cached entry. Otherwise an entry is kept when its tag or
     * message contains the filter, with both sides lowercased using Locale.ROOT, so filter "Net"
     * keeps tag "network". If the cache is null, dataList is not cleared and its previous contents
     * are returned.
     */
    private fun getData(filterTag: String? = ""): ArrayList<LogData> {
        val logData = MLog.getLogCacheData()
        if (null != logData) {
            dataList.clear()
            for (logCacheData in logData) {
                if (filterTag.isNullOrBlank()) {
                    dataList.add(
                        LogData(
                            logCacheData.tag,
                            logCacheData.message,
                            logCacheData.level,
                            logCacheData.time
                        )
                    )
                } else {
                    // case-insensitive match on tag or message
                    if (logCacheData.tag.lowercase(Locale.ROOT)
                            .contains(filterTag.lowercase(Locale.ROOT))
                        || logCacheData.message.lowercase(Locale.ROOT)
                            .contains(filterTag.lowercase(Locale.ROOT))
                    ) {
                        dataList.add(
                            LogData(
                                logCacheData.tag,
                                logCacheData.message,
                                logCacheData.level,
                                logCacheData.time
                            )
                        )
                    }
                }
            }
        }
        return dataList
    }

    /**
     * Targets itemCount - 1, the adapter's last position, and does nothing until initView has set
     * both the adapter and the layout manager.
     */
    internal fun scrollToBottom() {
        if (null != logAdapter && null != layoutManager) {
            layoutManager?.scrollToPositionWithOffset(
                logAdapter!!.itemCount - 1,
                Int.MIN_VALUE
            )
        }
    }

    override fun initView() {
        // If the activity has been collected, no view is built and mRootView is left unchanged.
        val activity = weakActivity.get() ?: return
        logAdapter = LogAdapter(activity)
        layoutManager =
            LinearLayoutManager(weakActivity.get(), RecyclerView.VERTICAL, false)
        mRootView = LayoutInflater.from(activity)
            .inflate(R.layout.debug_plugin_tab_log, null) as ViewGroup
        mRootView?.apply {
            recyclerView = findViewById(R.id.debug_plugin_log_list)
            filterEdit = findViewById(R.id.filter_layout_edit)
            newMsg = findViewById(R.id.debug_plugin_log_list_new_msg)
            newMsg?.setOnClickListener {
                scrollToBottom()
            }
            val refresh = findViewById<Button>(R.id.filter_layout_refresh)
            // Filtering is applied only here: the box text is captured and the list is rebuilt
            // from it.
            refresh.setOnClickListener {
                filterTag = filterEdit?.text.toString()
                logAdapter?.updateData(getData(filterTag))
                scrollToBottom()
            }
            val clear = findViewById<Button>(R.id.filter_layout_clear)
            // Reloads without a filter, so any text left in the box no longer matches what is
            // shown.
            clear.setOnClickListener {
                clearData()
                logAdapter?.updateData(getData())
            }

            val tagClear = findViewById<TextView>(R.id.filter_layout_tag_clear)

            tagClear.setOnClickListener { filterEdit?.setText("") }
            filterEdit?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Non-blank text only shows the clear control and swaps the button label. Blank or
                // whitespace-only text reloads the full list at once, without a button press.
                override fun afterTextChanged(s: Editable?) {
                    if (s != null && TextUtils.getTrimmedLength(s) > 0) {
                        tagClear.visibility = View.VISIBLE
                        refresh.text = "过滤"
                    } else {
                        tagClear.visibility = View.GONE
                        refresh.text = "刷新"
                        logAdapter?.updateData(getData())
                        scrollToBottom()
                    }
                }
            })
        }
        recyclerView?.let {
            it.apply {
                layoutManager = this@LogView.layoutManager
                adapter = logAdapter
                logAdapter?.updateData(getData())
                scrollToBottom()
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val lastVisiblePosition =
                            (recyclerView.layoutManager as LinearLayoutManager?)!!.findLastCompletelyVisibleItemPosition()

                        // show the new-message button when more than 10 items are below the view
                        logAdapter?.let {
                            // With 50 items, the button shows while the last fully visible
                            // position is 39 or less and hides from 40 on.
                            if (lastVisiblePosition < it.itemCount - 10) {
                                newMsg?.visibility = View.VISIBLE
                            } else {
                                newMsg?.visibility = View.GONE
                            }
                        }
                    }
                })
            }
        }
        // Reloads without a filter on every switch to tab 30, ignoring any filter text still in
        // the box.
        TabID.setTabChangeListener(object : TabID.ITabChangeListener {
            override fun change(tabID: Int) {
                // 30 is the log tab's id
                if (tabID == 30) {
                    logAdapter?.updateData(getData())
                }
            }
        })
    }

    override fun release() {
        // layoutManager is kept, and only the list, adapter, filter box and new-message button
        // references are dropped.
        recyclerView = null
        logAdapter?.data?.clear()
        logAdapter = null
        filterEdit = null
        newMsg = null
    }
}
