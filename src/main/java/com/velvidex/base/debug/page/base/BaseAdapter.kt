/*
 * A RecyclerView adapter base that keeps one flat data list in which header, content, footer and
 * empty-placeholder rows are told apart only by each item's type field. updateData rebuilds that
 * list as header rows, then the new rows, then footer rows. So addHeaderView and addFooterView
 * must run before updateData for their rows to appear. getItemViewType passes a row's type to
 * onCreateViewHolder, which inflates header, footer and placeholder layouts itself and leaves
 * content rows to the subclass's onCreateHolder and onBindHolder.
 */
package com.velvidex.base.debug.page.base

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvidex.base.R

import java.util.ArrayList

abstract class BaseAdapter<T: BaseData>(var context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Layout ids for the header and footer, where -1 means none is set; only the first add call
     * for each takes effect, and later calls are ignored.
     */
    private var headerResource = -1
    private var footerResource = -1

    /**
     * Each holds at most one marker item, copied into data again on every updateData call.
     */
    private val footDataList = ArrayList<T>()
    private val headerDataList = ArrayList<T>()

    var data = ArrayList<T>()

    /**
     * Removes the first item equal to d and redraws the whole list rather than a single row.
     */
    fun removeData(d: T, pos: Int) {
        data.remove(d)
        notifyDataSetChanged()
    }

    fun updateData(newData: ArrayList<T>) {
        data.clear()
        // With new rows, the header marker goes first; for example one header and three rows give
        // four items, or five with a footer.
        if (newData.size > 0) {
            if (headerDataList.size > 0) {
                data.addAll(0, headerDataList)
            }
            data.addAll(newData)
        } else {
            // an empty list shows a single placeholder row
            data.add(BaseData(BaseData.EMPTY) as T)
        }

        // Footer rows are appended in both branches, so an empty update with a footer gives
        // placeholder then footer, with no header.
        if (footDataList.size > 0) {
            data.addAll(footDataList)
        }

        notifyDataSetChanged()
    }

    fun addFooterView() {
        addFooterView(R.layout.debug_plugin_list_foot)
    }

    /**
     * 增加底部
     */
    private fun addFooterView(footerResource: Int) {
        if (this.footerResource < 0) {
            this.footerResource = footerResource
            // The marker is a plain BaseData cast to T, so code reading T-specific fields from
            // data must skip non-content rows.
            footDataList.add(BaseData(BaseData.FOOTER_TYPE) as T)
        }
    }

    fun addHeaderView(headerResource: Int) {
        if (this.headerResource < 0) {
            this.headerResource = headerResource
            headerDataList.add(0, BaseData(BaseData.HEADER_TYPE) as T)
        }
    }


    override fun getItemCount(): Int {

        return if (data.size > 0) data.size else 0
    }

    /**
     * Positions past the end fall back to EMPTY; otherwise the row's own type is used, so subclass
     * rows must keep CONTENT_TYPE to reach onCreateHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < this.data.size) {
            val data = this.data[position]
            if (data != null) {
                return data.type
            }
        }
        return BaseData.EMPTY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Marker holders have nothing to bind, so only content holders reach onBindHolder, with
        // the raw adapter position, which counts any header row.
        if (holder is HeaderViewHolder
            || holder is FooterViewHolder
            || holder is EmptyViewHolder) {
            return
        } else {
            onBindHolder(holder, position)
        }
    }

    abstract fun onBindHolder(holder: RecyclerView.ViewHolder, position: Int)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            BaseData.FOOTER_TYPE -> {
                // Without a footer layout a footer row falls back to the subclass's content
                // holder, while a missing header layout falls back to the placeholder layout.
                return if (footerResource > 0) {
                    val root = LayoutInflater.from(context).inflate(footerResource, parent, false)
                    FooterViewHolder(root!!)
                } else {
                    Log.e("debug_plugin", "FOOTER_TYPE is null")
                    onCreateHolder(parent)
                }
            }
            BaseData.HEADER_TYPE -> {
                return if (headerResource > 0) {
                    val root = LayoutInflater.from(context).inflate(headerResource, parent, false)
                    HeaderViewHolder(root!!)
                } else {
                    Log.e("debug_plugin", "HEADER_TYPE is null")
                    val root = LayoutInflater.from(context).inflate(
                            R.layout.debug_plugin_list_empty,
                            parent, false
                    )
                    EmptyViewHolder(root)
                }
            }
            BaseData.CONTENT_TYPE -> return onCreateHolder(parent)
            else -> {
                val root = LayoutInflater.from(context).inflate(
                        R.layout.debug_plugin_list_empty,
                        parent, false
                )
                return EmptyViewHolder(root)
            }
        }
    }

    abstract fun onCreateHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Marker holder types that onBindViewHolder recognises and skips.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
