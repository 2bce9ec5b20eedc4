/*
 * Binds InfoData pairs to rows, and a tap on a row copies that row's value to the clipboard.
 * onCreateHolder hands the current keyMinWidth to each new MyViewHolder, and onBindHolder gives
 * the holder the item at that position. The holder keeps that item so its click handler knows what
 * to copy.
 */
package com.velvidex.base.debug.page.tabs.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.page.base.BaseAdapter

class InfoAdapter(context: Context) : BaseAdapter<InfoData>(context) {

    /**
     * Read only when a holder is created, so it must be set before the list first lays out. A
     * value of 0 keeps the layout's own minimum width.
     */
    var keyMinWidth = 0

    init {
        addFooterView()
    }

    class MyViewHolder(itemView: View, private val context: Context, keyMinWidth: Int) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val mKey = itemView.findViewById<TextView>(R.id.debug_plugin_tv_key)
        private val mValue = itemView.findViewById<TextView>(R.id.debug_plugin_tv_value)
        private var basicData: InfoData? = null


        init {
            itemView.setOnClickListener(this)
            mKey.setOnClickListener(this)
            if(keyMinWidth > 0){
                mKey.minWidth = keyMinWidth
            }
            mValue.setOnClickListener(this)
        }

        // 点击条目将值复制到剪贴板
        override fun onClick(v: View) {
            // The row, key and value views all share this handler. A null or empty value copies
            // nothing; otherwise the key becomes the clip label.
            basicData?.let {
                if (!TextUtils.isEmpty(it.value)) {
                    val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                    val clipData = ClipData.newPlainText(basicData!!.key, basicData!!.value);
                    cm.setPrimaryClip(clipData);
                    Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT).show()
                }
            }
        }

        fun setData(data: InfoData?) {
            data?.let {
                // For the key "version" this shows "version : ". A null item leaves the previous
                // texts in place but clears the item to copy.
                mKey.text = String.format("%s : ", it.key)
                mValue.text = it.value
            }
            this.basicData = data
        }
    }

    override fun onCreateHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.debug_plugin_list_item, parent, false), context,
            keyMinWidth)

    }

    override fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MyViewHolder).setData(data[position])
    }

}
