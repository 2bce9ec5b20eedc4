/*
 * Process-wide entry point for the debug overlay. showDebugPlugin attaches the DebugManager root
 * view to the top activity's content view on the main thread when a stored switch allows it.
 * destroyDebugPlugin releases that view, and fifteen taps followed by the password dialog turn the
 * switch on.
 */
package com.velvidex.base.debug

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.MStore

class DebugPlugin {
    companion object {

        val instance: DebugPlugin by lazy {
            DebugPlugin()
        }

    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * 通过点击15次入口方式触发debug
     */
    private var frequentlyClickCount = 0

    /**
     * Built on first access, which fills all the info maps at that moment.
     */
    val config: DebugConfig by lazy {
        DebugConfig.Builder().builder()
    }

    private var debugManager: DebugManager? = null

    fun showDebugPlugin(delayShowTimes: Long = 0) {
        // With no stored value the switch follows BaseApp.isDebug; once the password path stores
        // true, it passes in any build.
        if (MStore.getBoolean(
                "key_debug_show_manual_switch", BaseApp.isDebug
            )
        ) {
            handler.postDelayed({
                if (debugManager == null) {
                    debugManager = DebugManager().init()
                }
                debugManager?.rootView?.apply {
                    val contentView: ViewGroup? =
                        BaseApp.topActivity?.run {
                            findViewById(android.R.id.content)
                        }

                    (parent as ViewGroup?)?.removeView(this)
                    contentView?.addView(this)
                }
            }, delayShowTimes)

        }
    }

    fun destroyDebugPlugin(){
        debugManager?.release()
        debugManager = null
    }

    fun showDebugPluginByFrequentlyClick(activity: Activity) {

        // Every call counts, with no time window; on the fifteenth call the counter returns to 0
        // and the password dialog opens.
        if (++frequentlyClickCount == 15) {
            frequentlyClickCount = 0
            DebugPasswordDialog(activity).setListener(object : MCallBackResult<Boolean> {
                override fun onResult(result: Boolean) {
                    if (result) {
                        MStore.putBoolean(
                            "key_debug_show_manual_switch",
                            true
                        )
                        showDebugPlugin()
                    }
                }
            }).show()
        }
    }

}
