/*
 * Base screen that runs a fixed startup order in onCreate: it sets the layout from setLayoutId,
 * lets the subclass bind views, applies the ImmersionBar status and navigation bar styling, and
 * then loads data. Subclasses supply the layout id and an optional toolbar. Returning null from
 * setImmersionToolbar selects a plain transparent bar with no title-bar offset.
 */
package com.velvidex.base.business.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {

    open fun initImmersionBar() {
        // setImmersionToolbar is called twice when it is non-null, so subclasses should return the
        // same toolbar each time.
        if (setImmersionToolbar() == null) {
            ImmersionBar.with(this).transparentBar().init()
        } else {
            // With a toolbar, titleBar pushes it below the status bar. Font and icon darkness for
            // both bars follows setStatusBarFontDark, and the navigation bar is hidden.
            ImmersionBar.with(this)
                .titleBar(setImmersionToolbar(), false)
                .statusBarDarkFont(setStatusBarFontDark())
                .navigationBarDarkIcon(setStatusBarFontDark())
                .transparentBar()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        onInitView()
        // Runs after onInitView, so the toolbar can already be looked up in the inflated layout.
        initImmersionBar()
        onInitData()
    }

    /**
     * 是否取消沉浸式 传递设置有toolbar的布局之后 会让内容自动置于状态栏下方
     */
    abstract fun setImmersionToolbar(): Toolbar?

    /**
     * 界面布局
     */
    abstract fun setLayoutId(): Int

    open fun onInitView() {}

    open fun onInitData() {}

    open fun setStatusBarFontDark(): Boolean {
        return true
    }
}
