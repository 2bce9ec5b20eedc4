/*
 * Builds an overlay debug panel inside the activity's content view and toggles it. initView
 * inflates the layout and binds its views, then asks the subclass for its pages, feeds them to a
 * ViewPager and adds one tab item per page. Tab clicks and page swipes both move the selection
 * through mSelectView, and each page change publishes that page's type to TabID.currentTabID.
 * showOrHide attaches or detaches the root and rebuilds it through initView when release has
 * cleared it. release destroys every page view and detaches the root.
 */
package com.velvidex.base.debug.page

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.velvidex.base.R
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.debug.page.base.BaseInfoAdapter
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.debug.page.base.PageData
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.MScreen
import java.lang.ref.WeakReference

internal abstract class DebugBasePage(weakActivity: WeakReference<Activity>):BaseView(weakActivity) {
    private lateinit var mScrollView: HorizontalScrollView
    private lateinit var mContentView: ViewGroup
    private lateinit var mSettingRoot: FrameLayout
    private lateinit var mTabLayout: LinearLayout
    private lateinit var mViewPager: ViewPager
    /**
     * List order sets the ViewPager positions and the tab indices.
     */
    private lateinit var pageData: MutableList<PageData>
    private var mPageHideCallback: MCallBackResult<Boolean>? = null
    /**
     * The tab item currently marked selected; every selection change clears it first so only one
     * tab is selected at a time.
     */
    private lateinit var mSelectView: View
    /**
     * The activity's android.R.id.content, which showOrHide adds the panel to.
     */
    private lateinit var mParentView: ViewGroup


    public override fun initView() {
        // If the activity has been collected, nothing is bound and the lateinit fields stay unset.
        val activity = weakActivity.get() ?: return
        mParentView=activity.findViewById(android.R.id.content)
        // The layout is inflated without attaching; showOrHide adds it to mParentView later.
        mRootView = LayoutInflater.from(activity).inflate(
            R.layout.debug_plugin_function, mParentView,
            false
        ) as ViewGroup
        val rootView = mRootView
        if (rootView != null) {
            mTabLayout = rootView.findViewById(R.id.debug_plugin_content_tab)
            mScrollView = rootView.findViewById(R.id.debug_plugin_content_lear)
            //获取显示ViewPager
            mViewPager = rootView.findViewById(R.id.debug_plugin_content_vp)
            mContentView = rootView.findViewById(R.id.debug_plugin_content)
            mSettingRoot=rootView.findViewById(R.id.debug_plugin_content_setting)
            rootView.findViewById<View>(R.id.debug_plugin_cancel)
                .setOnClickListener { showOrHide() }
        }

        // Called only after mContentView is bound, because a subclass may read rootContentView
        // while building its pages.
        pageData = getTabData()

        mViewPager.adapter = BaseInfoAdapter(pageData)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // Tab items were added in pageData order, so the child at this position is the
            // matching tab.
            override fun onPageSelected(position: Int) {
                //刷新选中
                mSelectView.isSelected = false
                val view = mTabLayout.getChildAt(position)
                if (view != null) {
                    view.isSelected = true
                    mSelectView = view
                    // Scrolls the strip so the selected tab's left edge is brought to the start of
                    // the visible area.
                    mScrollView.scrollTo(mSelectView.x.toInt(), mSelectView.y.toInt())
                }
                // Assigning this runs every TabID listener.
                TabID.currentTabID = pageData[position].type
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        initTabView()

        // Starts hidden, so the first showOrHide call takes the show branch.
        mRootView?.visibility = View.GONE
        // Example: on a 1920 px tall screen the panel height is 1920 * 3 / 5 = 1152.
        val mHeight: Int = MScreen.getScreenHeight() * 3 / 5
        val mWidth: Int =MScreen.getScreenWidth()
        //填充内容
        var size = mContentView.layoutParams
        size?.height = mHeight
        size?.width = mWidth
        mContentView.requestLayout()

        //填充内容
        size = mSettingRoot.layoutParams
        size?.height = mHeight
        size?.width = mWidth
        mSettingRoot.requestLayout()
    }

    /**
     * Leaves mRootView null, so the next showOrHide runs initView again and builds fresh pages and
     * tabs.
     */
    public override fun release() {
        if (pageData.isNotEmpty()) {
            for (pageData in pageData) {
                pageData.baseView.destroy()
            }
        }
        pageData.clear()
        val rootView = mRootView
        if (rootView != null) {
            // Detaches from the content view before clearing the panel's own children.
            val parent = rootView.parent as ViewGroup?
            parent?.removeView(mRootView)
            rootView.removeAllViews()
            mRootView = null
        }
    }

    /**
     * Throws if read before initView has bound mContentView.
     */
    val rootContentView: ViewGroup
        get() = mContentView

    /**
     * Each item's tag holds its index; a click reads the tag back and jumps the ViewPager there
     * without animation.
     */
    private fun initTabView() {
        for (index in 0 until pageData.size) {
            //创建布局参数对象
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val view = View.inflate(
                weakActivity.get(),
                R.layout.debug_plugin_function_tab_item,
                null
            )
            val textView: TextView = view.findViewById(R.id.debug_plugin_tab_item_text)
            view.setOnClickListener { v ->
                mSelectView.isSelected = false
                v.isSelected = true
                mSelectView = v
                val id = mSelectView.tag as Int
                mViewPager.setCurrentItem(id, false)
            }
            view.tag=index
            textView.text = pageData[index].name
            mTabLayout.addView(view, params)
        }
        // Requires getTabData to return at least one page, since mSelectView is only set here; the
        // first tab matches the ViewPager's starting position 0.
        mTabLayout.getChildAt(0)?.let { mSelectView = it }
        mSelectView.isSelected = true
    }

    //先获取到所有的要显示的item
    abstract fun getTabData(): MutableList<PageData>

    /**
     * Returns the new state: true when the panel was shown, false when hidden. The settings area
     * is hidden on every toggle.
     */
    fun showOrHide(): Boolean {
        mSettingRoot.visibility=View.GONE
        if (mRootView?.visibility == View.VISIBLE) {
            if (mRootView?.parent != null) {
                (mRootView?.parent as ViewGroup).removeView(mRootView)
            }
            mRootView?.visibility = View.GONE
            DebugPlugin.instance.config.updateCommonInfo()
            if (mPageHideCallback != null) mPageHideCallback!!.onResult(false)
            return false
        } else {
            DebugPlugin.instance.config.updateCommonInfo()
            if (mRootView == null) {
                initView()
            }
            // addView throws if the child already has a parent, so any existing parent is removed
            // first.
            if (mRootView?.parent != null) {
                (mRootView?.parent as ViewGroup).removeView(mRootView)
            }

            // Added as the last child, so it draws above the activity's other content.
            mParentView.addView(mRootView)
            mRootView?.visibility = View.VISIBLE
            mPageHideCallback?.onResult(true)
            return true
        }
    }

    /**
     * Only one callback is kept; a later call replaces it.
     */
    fun setPageVisibleCallback(callback: MCallBackResult<Boolean>) {
        mPageHideCallback = callback
    }
}
