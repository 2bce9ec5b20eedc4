/*
 * Base for lazily built debug views: getView and getBaseView call the subclass's initView only
 * while mRootView is null, so initView must set mRootView or it runs again on every call.
 */
package com.velvidex.base.debug.page.base

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import java.lang.ref.WeakReference

abstract class BaseView(val weakActivity: WeakReference<Activity>) {
    var mRootView: ViewGroup? = null
    fun destroy() {
        release()
    }

    fun getBaseView(): BaseView {
        if (mRootView == null) {
            initView()
        }
        return this
    }

    open fun getView(): View? {
        if (mRootView == null) {
            initView()
        }

        return mRootView
    }

    /**
     * Reports hidden whenever the visible rectangle starts at (0,0), including the untouched zero
     * rectangle left when getView returns null.
     */
    fun isVisible(): Boolean {
        val rect = Rect()
        getView()?.getGlobalVisibleRect(rect)
        if (rect.left == 0 &&
                rect.right == 0 &&
                rect.top == 0 &&
                rect.bottom == 0) {
            return false
        } else if (rect.left == 0 && rect.top == 0) {
            return false
        }

        return true
    }

    abstract fun release()
    abstract fun initView()
}
