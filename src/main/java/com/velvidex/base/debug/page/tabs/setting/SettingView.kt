/*
 * Builds a settings tab whose two radio groups move and resize a separate content view. initView
 * inflates the layout, looks up the groups and buttons, checks the bottom and half buttons, and
 * only then attaches listeners. Each listener maps the checked id to an ISetting constant and
 * passes it to setPosition or setSize. Both methods change mContentView's layout params in place
 * and request a new layout. Those params are cast to FrameLayout.LayoutParams, so mContentView
 * must have a FrameLayout parent.
 */
package com.velvidex.base.debug.page.tabs.setting

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velvidex.base.R
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MScreen
import java.lang.ref.WeakReference

class SettingView(weakActivity: WeakReference<Activity>, private val mContentView: ViewGroup) : BaseView(weakActivity) {
    private var size: RadioGroup? = null
    private var position: RadioGroup? = null

    private var mTop: RadioButton? = null
    private var mBottom: RadioButton? = null
    private var mFull: RadioButton? = null
    private var mHalf: RadioButton? = null

    override fun initView() {
        weakActivity.get()?.apply {
            mRootView = LayoutInflater.from(this).inflate(R.layout.debug_plugin_tab_setting, null) as ViewGroup
        }
        mRootView?.run {
            position = findViewById(R.id.debug_plugin_setting_item_tag_group)
            size = findViewById(R.id.debug_plugin_setting_item_tag_size)
            mBottom = findViewById(R.id.debug_plugin_setting_item_tag_group_bottom)
            mTop = findViewById(R.id.debug_plugin_setting_item_tag_group_top)

            mFull = findViewById(R.id.debug_plugin_setting_item_tag_size_full)
            mHalf = findViewById(R.id.debug_plugin_setting_item_tag_size_half)
        }

        // The defaults are checked before the listeners are attached, so they only mark the
        // buttons and do not move or resize mContentView.
        mBottom?.isChecked = true
        mHalf?.isChecked = true

        // An id that matches neither button maps to 0, which no branch of setPosition handles, so
        // only the margin and padding reset happens.
        position?.setOnCheckedChangeListener { group, checkedId ->
            setPosition(
                if (checkedId == R.id.debug_plugin_setting_item_tag_group_top)
                    ISetting.TOP
                else if (checkedId == R.id.debug_plugin_setting_item_tag_group_bottom)
                    ISetting.BOTTOM
                else 0
            )
        }

        size?.setOnCheckedChangeListener { group, checkedId ->
            setSize(
                if (checkedId == R.id.debug_plugin_setting_item_tag_size_half)
                    ISetting.HALF
                else if (checkedId == R.id.debug_plugin_setting_item_tag_size_full)
                    ISetting.FULL
                else 0
            )
        }
    }

    override fun release() {

    }


    private fun setPosition(pos: Int) {
        val layoutParams = mContentView.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = 0
        val dp2px = MScreen.dp2px(60)
        // This overwrites all four paddings: top becomes 60dp, and left, right and bottom become
        // 0.
        mContentView.setPadding(0, dp2px, 0, 0)
        when (pos) {
            ISetting.BOTTOM -> {
                layoutParams.gravity = Gravity.BOTTOM
            }
            ISetting.TOP -> {
                layoutParams.gravity = Gravity.TOP
            }
        }
        mContentView.requestLayout()
    }

    private fun setSize(size: Int) {
        val layoutParams = mContentView.layoutParams as FrameLayout.LayoutParams
        val dp2px = MScreen.dp2px(60)
        mContentView.setPadding(0, dp2px, 0, 0)
        // The layout request is inside this block, so if the activity is gone the params still
        // change but no relayout is requested.
        weakActivity.get()?.run {
            when (size) {
                ISetting.HALF -> {
                    // The multiply happens before the divide in integer math, so a 2000 px screen
                    // gives 2000 * 3 / 5 = 1200 px.
                    val screenHeight = MScreen.getScreenHeight() * 3 / 5
                    layoutParams.width = MScreen.getScreenWidth()
                    layoutParams.height = screenHeight
                }
                ISetting.FULL -> {
                    layoutParams.width = MScreen.getScreenWidth()
                    layoutParams.height = MScreen.getScreenHeight()
                }
            }
            mContentView.requestLayout()
        }
    }

    /**
     * The position codes (TOP 3, BOTTOM 4) and size codes (HALF 1, FULL 2) are distinct. 0 is the
     * fallback for unknown ids and matches none of them.
     */
    object ISetting {
        /**
         * 底部
         */
        const val BOTTOM = 4

        /**
         * 顶部
         */
        const val TOP = 3

        /**
         * 半屏
         */
        const val HALF = 1

        /**
         * 全屏
         */
        const val FULL = 2

    }
}
