/*
 * Builds the debug tab's view and connects each control to a debug override: clearing the cache,
 * hiding the debug plugin, log and network switches, channel, version name and code, ad skipping
 * with an ecpm value, and a host suffix. initView inflates the layout from the weakly held
 * activity into mRootView. It then sets each control's starting state from MLog, NetHost, MStore
 * or BaseApp.appInfo, and only after that attaches the listeners. Most confirm actions write to
 * MStore and then end the process with exitProcess(0). The log switch, the ad-skip confirm and the
 * plain hide act without exiting.
 */
package com.velvidex.base.debug.page.tabs.debug

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

internal class DebugView(
    weakActivity: WeakReference<Activity>
) : BaseView(weakActivity) {
    /**
     * Inflates with a null parent, so the layout's root gets no parent layout params here.
     */
    override fun initView() {
        weakActivity.get()?.let {
            val rootView = LayoutInflater.from(it)
                .inflate(R.layout.debug_plugin_tab_debug, null) as ViewGroup
            mRootView = rootView
        }
        // If the activity has been collected, nothing is inflated above, and this wiring runs only
        // when mRootView is already non-null.
        mRootView?.let{
            it.findViewById<Button>(R.id.clear_cache).setOnClickListener {
                // Clears the store and then ends the process at once, with no confirmation step.
                MStore.clearAll()
                exitProcess(0)
            }
            it.findViewById<Button>(R.id.hide_debug_view).setOnClickListener {
                // Tears down the debug plugin and writes false under the manual switch key, but
                // touches no other key and keeps the process running.
                DebugPlugin.instance.destroyDebugPlugin()
                MStore.putBoolean("key_debug_show_manual_switch", false)
            }
            it.findViewById<Button>(R.id.hide_debug_view_clear_cache).setOnClickListener {
                // Does the same as the plain hide, then removes the first-open and open-times
                // keys, logs the user out and exits.
                DebugPlugin.instance.destroyDebugPlugin()
                MStore.putBoolean("key_debug_show_manual_switch", false)
                MStore.remove("app_first_open")
                MStore.remove("key_open_app_times")
                AppCache.User.logout()
                exitProcess(0)
            }

            val debugPluginLogGroup = it.findViewById<RadioGroup>(R.id.debug_plugin_log_group)
            // The radio is checked before the listener is attached, so setting this starting state
            // neither writes the switch key nor logs.
            if (MLog.isLogEnable()) {
                it.findViewById<RadioButton>(R.id.debug_plugin_log_group_offline).isChecked = true
            } else {
                it.findViewById<RadioButton>(R.id.debug_plugin_log_group_online).isChecked = true
            }
            debugPluginLogGroup.setOnCheckedChangeListener { _, checkId ->
                when (checkId) {
                    // The offline button turns logging on and the online button turns it off. The
                    // choice is stored under key_debug_log_switch and applied to MLog at once,
                    // without a restart.
                    R.id.debug_plugin_log_group_offline -> {
                        MStore.putBoolean("key_debug_log_switch", true)
                        MLog.setLogEnable(true)
                        MLog.d("日志：开启")
                    }
                    R.id.debug_plugin_log_group_online -> {
                        MStore.putBoolean("key_debug_log_switch", false)
                        MLog.setLogEnable(false)
                        MLog.d("日志：关闭")
                    }
                }
            }


            val debugPluginNetGroup = it.findViewById<RadioGroup>(R.id.debug_plugin_net_group)
            // The radio is checked before the listener exists. Doing it afterwards would fire the
            // listener, which would log the user out and kill the process every time this view is
            // built.
            if (NetHost.isOffline) {
                it.findViewById<RadioButton>(R.id.debug_plugin_net_group_offline).isChecked = true
            } else {
                it.findViewById<RadioButton>(R.id.debug_plugin_net_group_online).isChecked = true
            }
            debugPluginNetGroup.setOnCheckedChangeListener { _, checkId ->
                when (checkId) {
                    // Both choices store the flag under key_debug_net_switch (true for offline),
                    // log the user out and exit. NetHost.isOffline itself is not changed here.
                    R.id.debug_plugin_net_group_offline -> {
                        MLog.d("网络：线下")
                        MStore.putBoolean("key_debug_net_switch", true)
                        AppCache.User.logout()
                        exitProcess(0)
                    }
                    R.id.debug_plugin_net_group_online -> {
                        MLog.d("网络：线上")
                        MStore.putBoolean("key_debug_net_switch", false)
                        AppCache.User.logout()
                        exitProcess(0)
                    }
                }
            }

            val channelInput = it.findViewById<EditText>(R.id.channel_input_edit)
            // The hint shows the current channel and serves as the fallback value when confirm is
            // pressed.
            channelInput.hint = BaseApp.appInfo.channel()
            it.findViewById<Button>(R.id.channel_default).setOnClickListener {
                // Only fills in a fixed default channel string; nothing is stored until confirm is
                // pressed.
                channelInput.setText("ALIYUN_MAN_CHANNEL")
            }
            it.findViewById<Button>(R.id.channel_clear).setOnClickListener {
                // Resets the hint and empties the field, so a following confirm falls back to the
                // current channel.
                channelInput.hint = BaseApp.appInfo.channel()
                channelInput.setText("")
            }
            it.findViewById<Button>(R.id.channel_confirm).setOnClickListener {
                // Blank text takes the hint: with text "" and hint "abc", the stored channel is
                // "abc". Only when both are blank is nothing stored, and a toast is shown instead
                // of exiting.
                if (channelInput.text.toString().isBlank()) {
                    if (channelInput.hint.isNotBlank()) {
                        channelInput.setText(channelInput.hint.toString())
                    }
                }
                if (channelInput.text.toString().isNotBlank()) {
                    MStore.putString("key_debug_channel_set", channelInput.text.toString())
                    exitProcess(0)
                } else {
                    MToast.show("请输入具体渠道")
                }
            }

            val versionNameInput = it.findViewById<EditText>(R.id.versionName_input_edit)
            versionNameInput.hint = BaseApp.appInfo.appVersion()
            val versionCodeInput = it.findViewById<EditText>(R.id.versionCode_input_edit)
            versionCodeInput.hint = BaseApp.appInfo.appVersionCode().toString()
            it.findViewById<Button>(R.id.version_confirm).setOnClickListener {
                // Blank fields fall back to their hints, which hold the current name and code. For
                // example, leaving the name empty and typing 42 as the code stores the current
                // name and 42.
                if (versionNameInput.text.toString().isBlank()) {
                    if (versionNameInput.hint.isNotBlank()) {
                        versionNameInput.setText(versionNameInput.hint.toString())
                    }
                }
                if (versionCodeInput.text.toString().isBlank()) {
                    if (versionCodeInput.hint.isNotBlank()) {
                        versionCodeInput.setText(versionCodeInput.hint.toString())
                    }
                }
                // This is still reached when a hint is blank as well; the handler then shows a
                // toast and returns without storing anything.
                if (versionNameInput.text.isNullOrBlank() || versionCodeInput.text.isNullOrBlank()) {
                    MToast.show("输入不能为空")
                    return@setOnClickListener
                }
                // A code that is not a whole Int, such as "1.2" or a number beyond Int range,
                // makes toInt throw. The catch then shows the message and the process keeps
                // running.
                try {
                    MStore.putString(
                        "key_debug_app_version_name",
                        versionNameInput.text.toString()
                    )
                    MStore.putInt(
                        "key_debug_app_version_code",
                        versionCodeInput.text.toString().toInt()
                    )
                    exitProcess(0)
                } catch (e: Exception) {
                    MToast.show("Exception：" + e.message)
                }
            }

            val tvEcpm  = it.findViewById<TextView>(R.id.tv_ecpm)
            val ecpmInput  = it.findViewById<EditText>(R.id.ecpm_input_edit)
            val debugAdSkipGroup = it.findViewById<RadioGroup>(R.id.debug_ad_skip_group)
            val adSkipConfirm = it.findViewById<Button>(R.id.ad_skip_confirm)
            val adSkipBtn = it.findViewById<RadioButton>(R.id.debug_ad_skip_group_skip)
            val adNotSkipBtn = it.findViewById<RadioButton>(R.id.debug_ad_skip_group_not_skip)
            // The stored skip flag defaults to false. The radio and the ecpm visibility are set
            // before the listener is attached, so the starting state does not trigger the prefill.
            val isAdSKip = MStore.getBoolean("key_debug_ad_skip", false)
            if(isAdSKip){
                adSkipBtn.isChecked = true
                tvEcpm.visibility = View.VISIBLE
                ecpmInput.visibility = View.VISIBLE
            }else{
                adNotSkipBtn.isChecked = true
                // INVISIBLE rather than GONE keeps the space the label and field occupy, so the
                // layout does not shift when they toggle.
                tvEcpm.visibility = View.INVISIBLE
                ecpmInput.visibility = View.INVISIBLE
            }

            // This listener only toggles visibility and prefills the field; nothing is stored
            // until adSkipConfirm is pressed.
            debugAdSkipGroup.setOnCheckedChangeListener { group, checkedId ->
                if(checkedId == R.id.debug_ad_skip_group_not_skip){
                    tvEcpm.visibility = View.INVISIBLE
                    ecpmInput.visibility = View.INVISIBLE
                }else if (checkedId == R.id.debug_ad_skip_group_skip){
                    tvEcpm.visibility = View.VISIBLE
                    ecpmInput.visibility = View.VISIBLE
                    // Choosing skip with an empty field prefills 100 and places the cursor after
                    // it; an existing value is left as is.
                    if (ecpmInput.text.toString().isBlank()) {
                        ecpmInput.setText("100")
                        ecpmInput.setSelection(ecpmInput.text.length)
                    }
                }
            }
            adSkipConfirm.setOnClickListener {
                // An empty or non-numeric ecpm keeps the stored one (100 when none is stored).
                MStore.putBoolean("key_debug_ad_skip", adSkipBtn.isChecked)
                // With skip off, the stored ecpm key is left as it was.
                if(adSkipBtn.isChecked){
                    val ecpm = ecpmInput.text.toString().toIntOrNull() ?: MStore.getInt("key_debug_ad_skip_ecpm", 100)
                    MToast.show("跳过广告已生效 ecpm=$ecpm")
                    MStore.putInt("key_debug_ad_skip_ecpm", ecpm)
                }else{
                    MToast.show("不跳过广告已生效")
                }
            }

            val hostSuffixInput = it.findViewById<EditText>(R.id.host_suffix_input_edit)
            it.findViewById<Button>(R.id.host_suffix_confirm).setOnClickListener {
                val hostSuffixStr = hostSuffixInput.text.toString()
                // A blank suffix leaves NetHost.currentHostSuffix unchanged, yet the success toast
                // still shows and the process still exits.
                if(hostSuffixStr.isNotBlank()){
                    NetHost.currentHostSuffix = hostSuffixStr
                }
                MToast.show("设置成功")
                exitProcess(0)
            }
        }
    }

    /**
     * Has no body, so no listener or view reference is cleared here.
     */
    override fun release() {
    }
}
