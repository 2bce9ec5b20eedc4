/*
 * Base for a debug page that pages several child views in a ViewPager, with a row of clickable
 * titles above a matching row of indicator lines. initView inflates the layout, lets the subclass
 * fill pageData through addChildItem, builds the tab rows in initChildView, then attaches a pager
 * adapter. Paging and title clicks both pass the page index to updateLine, so only that tab's line
 * shows. Page changes also record the selected page's type in TabID.currentTabID, and release
 * destroys every child view and empties pageData.
 */
package com.velvidex.base.debug.page.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.velvidex.base.R
import com.velvidex.base.debug.page.TabID

import java.lang.ref.WeakReference
import java.util.LinkedList

abstract class BaseInfoView(weakActivity: WeakReference<Activity>): BaseView(weakActivity) {
    private lateinit var mViewPager: ViewPager
    private lateinit var mTitleRoot: LinearLayout
    private lateinit var mLineRoot: LinearLayout
    private lateinit var mLine: TextView
    /**
     * Indicator lines in the same order as pageData, so an index into one is an index into the
     * other.
     */
    private val mLineList: MutableList<TextView> = LinkedList()
    private lateinit var adapter: BaseInfoAdapter
    var pageData: MutableList<PageData> = LinkedList()
    companion object {
        // Page count at or below which the title and line rows are hidden.
        private const val CHILD_SIZE = 1
    }
    abstract fun addChildItem(pageData: MutableList<PageData>)
    private fun initChildView() {
        mLineRoot.removeAllViews()
        mTitleRoot.removeAllViews()
        mLineList.clear()
        val pos = 0
        weakActivity.get()?.let {
            for (i in pageData.indices) {
                val p = pageData[i]
                val line = LayoutInflater.from(it).inflate(R.layout.debug_plugin_vertical_line_textview, mLineRoot, false) as TextView
                val title = LayoutInflater.from(it).inflate(R.layout.debug_plugin_title_textview, mTitleRoot, false) as TextView
                title.text = p.name
                title.setOnClickListener {_ ->
                    mViewPager.setCurrentItem(i, true)
                    updateLine(i)
                }
                // With a single page nothing is added, leaving mLineList empty, so updateLine then
                // does nothing.
                if (pageData.size > 1) {
                    mLineRoot.addView(line)
                    mTitleRoot.addView(title)
                    mLineList.add(line)
                    // pos stays 0, so each pass re-shows the first line and only the first tab
                    // starts marked.
                    mLineList[pos].visibility = View.VISIBLE
                }
            }
        }

        if (pageData.size > CHILD_SIZE) {
            mTitleRoot.visibility = View.VISIBLE
            mLineRoot.visibility = View.VISIBLE
            mLine.visibility = View.VISIBLE
        } else {
            mTitleRoot.visibility = View.GONE
            mLineRoot.visibility = View.GONE
            mLine.visibility = View.GONE
        }
    }

    /**
     * Hides every line, then shows the one at pos; pos must be a valid page index whenever the
     * list is not empty.
     */
    private fun updateLine(pos: Int) {
        if (mLineList.size > 0) {
            for (i in mLineList.indices) {
                mLineList[i].visibility = View.INVISIBLE
            }
            mLineList[pos].visibility = View.VISIBLE
        }
    }

    /**
     * Returns the first page whose type matches, or null when none does.
     */
    fun getViewByType(viewType: Int): BaseView? {
        for (data in pageData) {
            if (data.type == viewType) {
                return data.baseView
            }
        }

        return null
    }

    override fun initView() {
        weakActivity.get()?.let {
            // Inflated with no parent, so the layout root's own layout params are not applied.
            mRootView = LayoutInflater.from(it).inflate(R.layout.debug_plugin_base_info_item, null) as ViewGroup
            mRootView?.let {root ->
                mViewPager = root.findViewById(R.id.debug_plugin_viewpager)
                mTitleRoot = root.findViewById(R.id.debug_plugin_linearlayout_title)
                mLineRoot = root.findViewById(R.id.debug_plugin_linearlayout_root)
                mLine = root.findViewById(R.id.debug_plugin_tv_line)

                // The subclass must fill pageData here, because initChildView and the adapter both
                // read it next.
                addChildItem(pageData)

                initChildView()

                adapter = BaseInfoAdapter(pageData)
                mViewPager.adapter = adapter
                mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {
                        updateLine(position)
                        // Stores the shown page's type in shared state that TabID holds.
                        TabID.currentTabID = pageData[position].type
                    }

                })
            }
        }
    }

    /**
     * Each child's destroy runs that child's own release before pageData is emptied.
     */
    override fun release() {
        mLineList.clear()
        for (data in pageData) {
            data.baseView.destroy()
        }
        pageData.clear()
    }
}
