/*
 * Renders cached log entries as rows in the debug page's log tab. The base adapter asks
 * onCreateHolder for a row inflated from the list-item layout, and onBindHolder fills that row
 * from the data list at the given position. Each row shows a title line with the time, a
 * one-letter level and the tag, and below it the message tinted by level.
 */
package com.velvidex.base.debug.page.tabs.log

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velvidex.base.R
import com.velvidex.base.debug.page.base.BaseAdapter
import com.velvidex.base.library.tool.log.MLog

internal class LogAdapter(context: Context) : BaseAdapter<LogData>(context) {
    init {
        addFooterView()
    }

    /**
     * Indexes the base adapter's data directly, and the cast relies on onCreateHolder returning a
     * LogViewHolder.
     */
    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as LogViewHolder).update(item)
    }

    override fun onCreateHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder = LayoutInflater.from(context).inflate(
            R.layout.debug_plugin_page_message_log_list_item, parent, false
        )
        return LogViewHolder(viewHolder)
    }

    internal inner class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mTitle: TextView? = null
        private var mContent: TextView? = null

        init {
            mTitle = itemView.findViewById(R.id.debug_plugin_log_list_item_title)
            mContent = itemView.findViewById(R.id.debug_plugin_log_list_item)
        }

        /**
         * Both when expressions cover each level with no else branch, so a new MLog.LogLevel value
         * needs a branch in each before this compiles.
         */
        private fun getColor(level: MLog.LogLevel) = when (level) {
            MLog.LogLevel.INFO -> Color.GREEN
            MLog.LogLevel.WARN -> Color.YELLOW
            MLog.LogLevel.DEBUG -> Color.BLUE
            MLog.LogLevel.ERROR -> Color.RED
        }

        private fun getLevel(level: MLog.LogLevel) = when (level) {
            MLog.LogLevel.INFO -> "I"
            MLog.LogLevel.WARN -> "W"
            MLog.LogLevel.DEBUG -> "D"
            MLog.LogLevel.ERROR -> "E"
        }

        /**
         * Only the message text takes the level colour, and the title parts are joined with two
         * spaces: time 12:00:01, WARN and tag Net give "12:00:01  W  Net".
         */
        fun update(d: LogData) {
            mContent?.setTextColor(getColor(d.logLevel))
            mTitle?.text = "${d.time}  ${getLevel(d.logLevel)}  ${d.tag}"
            mContent?.text = d.message
        }
    }

}
