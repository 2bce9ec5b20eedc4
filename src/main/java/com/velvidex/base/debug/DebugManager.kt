/*
 * Builds the floating debug entry: init inflates a layout holding a draggable button, and tapping
 * it opens or closes a tab page tied to the current top activity. The page reports its visibility
 * back, so the button hides while the page is shown. release tears down the page and detaches the
 * root view; attaching the root to a window is left to the caller.
 */
package com.velvidex.base.debug

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.debug.page.DebugBasePage
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.wiget.DragFloatButton
import com.velvidex.base.library.callback.MCallBackResult
import java.lang.ref.WeakReference

class DebugManager {
    private var mRootView:ViewGroup ?=null
    private var floatButton: DragFloatButton? = null
    private var debugBasePage: DebugBasePage? = null

    private var activityName = ""
    private var pageActivity: WeakReference<Any>? = null
    val rootView: View?
        get() = mRootView

    /**
     * The page holds a weak reference to one activity, so it is rebuilt whenever the top
     * activity instance changes; the same instance reuses it.
     */
    private fun showPage() {
        BaseApp.topActivity?.apply {
            if (activityName != javaClass.simpleName || pageActivity?.get() !== this) {
                activityName = javaClass.simpleName
                pageActivity = WeakReference(this)
                debugBasePage = DebugTabPage(WeakReference(this))
                // A visible page hides the float button and a hidden page shows it again, so only
                // one of the two is on screen at a time.
                debugBasePage?.setPageVisibleCallback(object : MCallBackResult<Boolean> {
                    override fun onResult(result: Boolean) {
                        if (result) {
                            TabID.currentTabID = TabID.currentTabID
                        }
                        floatButton?.visibility = if (result) View.GONE else View.VISIBLE
                    }
                })
                debugBasePage?.initView()
            }
            debugBasePage?.showOrHide()
        }
    }

    fun init():DebugManager {
        // Inflated with no parent, so nothing appears until a caller adds rootView to a container.
        mRootView = LayoutInflater.from(BaseApp.instance)
            .inflate(R.layout.debug_plugin_page_main_layout,null) as ViewGroup
        mRootView?.apply {
            floatButton = this.findViewById(R.id.debug_plugin_drag_btn)

            floatButton?.setOnClickListener { showPage() }
        }
        return this
    }

    fun release() {
        TabID.release()
        debugBasePage?.release()
        // Detaching first keeps the old view off screen once the references are cleared below.
        if (mRootView != null) {
            val parent = mRootView!!.parent as ViewGroup?
            if (parent != null) {
                parent.removeView(mRootView)
            }
        }
        mRootView = null
        debugBasePage = null
    }

}
