/*
 * Binds MemoryData rows into key/value text rows for the memory list, with a footer registered at
 * construction through BaseAdapter. onCreateHolder builds rows from the list-item layout, and
 * onBindHolder fills them.
 */
package com.velvidex.base.debug.page.tabs.memory.basic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.page.base.BaseAdapter

class MemoryAdapter(context: Context) : BaseAdapter<MemoryData>(context) {

    init {
        addFooterView()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mKey: TextView = itemView.findViewById(R.id.debug_plugin_tv_key)
        var mValue: TextView = itemView.findViewById(R.id.debug_plugin_tv_value)
    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions at or beyond the data size, such as the footer, are left unbound, so the cast
        // below only sees rows built by onCreateHolder.
        if (data.size > 0 && position < data.size) {
            val data = this.data[position] as MemoryData
            val viewHolder = holder as MyViewHolder?
            viewHolder?.let {
                var layoutParams = viewHolder.mKey.layoutParams
                // Holders are reused, so the key column is set to 40 pixels on every bind.
                layoutParams.width = 40
                viewHolder.mKey.layoutParams = layoutParams
                viewHolder.mKey.text = data.key
                viewHolder.mValue.text = data.value
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.debug_plugin_list_item, parent, false)
        return MyViewHolder(view)
    }

}
