/*
 * Launch screen that holds two splash backgrounds and runs the first lock step on create. Once the
 * step reports its lock result, one background is shown, the other hidden, and performance data is
 * reported. The views are bound in onInitView; because they are lateinit, that must happen before
 * the lock callback touches them.
 */
package com.velvidex.app

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.enter.before.StepLockOne
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.performance.MAppPerformance

import java.lang.ref.WeakReference

class MainActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * market包的A页面
     */
    private lateinit var aSplash: View

    /**
     * toufang包的B页面
     */
    private lateinit var bSplash: View

    override fun setImmersionToolbar(): Toolbar? {
        return null
    }

    override fun onInitView() {
        super.onInitView()
        aSplash = findViewById(R.id.view_a_bg)
        bSplash = findViewById(R.id.view_b_bg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The WeakReference lets the step refer to the activity without keeping it alive if it is
        // destroyed before the result arrives.
        StepLockOne(WeakReference(this))
                .setLockListener(object : MCallBackResult<Boolean> {
                    override fun onResult(result: Boolean) {
                        refreshSplashUi(result)
                        MAppPerformance.reportImmediately()
                    }
                })
                .doStep()
    }

    private fun refreshSplashUi(isLock: Boolean) {
        when {
            // When isTouFangApp or isMarketOppo is true, B is shown whatever the lock result. A
            // appears only for a non-OPPO market build with isLock true.
            FlavorUtils.isTouFangApp() || ChannelUtils.isMarketOppo() -> {
                aSplash.visibility = View.GONE
                bSplash.visibility = View.VISIBLE
            }
            FlavorUtils.isMarketAppNonOppo() && isLock -> {
                aSplash.visibility = View.VISIBLE
                bSplash.visibility = View.GONE
            }
            else -> {
                aSplash.visibility = View.GONE
                bSplash.visibility = View.VISIBLE
            }
        }
    }
}
