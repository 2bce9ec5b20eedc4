/*
 * Shows the login screen and routes guest or WeChat login through a privacy-consent check.
 * onCreate registers the activity with WXEntryActivity so the WXAPICallBack methods (onSuccess,
 * onFailed, onCancel) receive the WeChat result, builds the views in initView, and defers
 * page-open statistics to an idle handler; onDestroy unregisters and stops the pulse animation. A
 * tap on a login button goes onClick, then checkPrivacyAndLogin, then login. The guest path hands
 * straight to StepLogin.onLoginSuccess, while the WeChat path waits for onSuccess to pass the
 * returned token on. The checkBox field holds the consent state shared by the click handlers and
 * the dialog callback.
 */
package com.velvidex.base.business.enter.after.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.StepLogin
import com.velvidex.base.business.notification.NotificationUtils
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.BgUtils
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.business.utlis.ShellConfigUtils
import com.velvidex.base.business.wechat.WXPlatform
import com.velvidex.base.business.wechat.wxapi.WXAPICallBack
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.WechatInstallCheck
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import com.velvidex.base.library.tool.stat.MStatOld

import java.lang.ref.WeakReference

import kotlin.jvm.JvmStatic

class LoginActivity : BaseActivity(), View.OnClickListener, WXAPICallBack {
    private val tag = "LoginActivity"

    /**
     * Consent box. It is null until initView assigns it, so agreedPrivacy reads false before then.
     * The dialog's agree result and the textView2 click both write it.
     */
    private var checkBox: CheckBox? = null

    /**
     * The running pulse animator, kept so cleanAnim can stop it. At most one exists, because
     * initAnim cancels the previous one first.
     */
    private var anim: Animator? = null

    private fun agreedPrivacy(): Boolean {
        return checkBox?.isChecked ?: false
    }

    /**
     * Logs in only after consent. If the box is unticked, LoginHintDialog is shown, and only an
     * agree result (true) ticks the box and proceeds. A disagree result does nothing, so the user
     * stays on this screen.
     */
    private fun checkPrivacyAndLogin(isGuestLogin: Boolean) {
        if (agreedPrivacy().not()) {
            LoginHintDialog(this)
                .setListener {
                    if (it) {
                        checkBox?.isChecked = true
                        login(isGuestLogin)
                    }
                }
                .show()
        } else {
            login(isGuestLogin)
        }
    }

    /**
     * Listeners are removed before cancel so no end or cancel callback fires. When anim is already
     * null, only the null assignment runs.
     */
    private fun cleanAnim() {
        anim?.run {
            removeAllListeners()
            cancel()
        }
        anim = null
    }

    /**
     * Pulses the view's scale from 1.0 to 1.1 and back on both axes, 1500 ms per pass, without
     * end. The repeat count is set on each child ObjectAnimator because AnimatorSet has no repeat
     * count of its own. Because the loop never ends, onDestroy must call cleanAnim.
     */
    private fun initAnim(view: View) {
        cleanAnim()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f, 1.0f)
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        val animSet = AnimatorSet()
        animSet.playTogether(scaleX, scaleY)
        animSet.duration = 1500
        // Cubic Bezier easing with control points (0.32, 0.06) and (0.66, 0.9): slow start, faster
        // middle, slowing again toward the end of each pass.
        animSet.interpolator = PathInterpolator(0.32f, 0.06f, 0.66f, 0.9f)
        animSet.start()
        anim = animSet
    }

    /**
     * Either passes both ImageViews to BgUtils.bgShow when hasLockUseChannelBg() is true, or sets
     * the bundled login_bg and login_title drawables.
     */
    private fun initBg() {
        if (ShellConfigUtils.hasLockUseChannelBg()) {
            BgUtils.bgShow(
                findViewById(R.id.login_bg),
                findViewById(R.id.login_title)
            )
        } else {
            findViewById<ImageView>(R.id.login_bg)
                .setImageResource(R.drawable.login_bg)
            findViewById<ImageView>(R.id.login_title)
                .setImageResource(R.drawable.login_title)
        }
    }

    /**
     * Order matters here. initViewHint runs near the end and sets login_hint and login_16_up on
     * every path, so it decides their final visibility even after the G10 block hides them.
     */
    private fun initView() {
        initBg()
        if (GroupUtils.isG10() && FlavorUtils.isClipApp()) {
            findViewById<View>(R.id.login_hint).visibility = View.GONE
            findViewById<View>(R.id.login_16_up).visibility = View.GONE
            findViewById<View>(R.id.login_title).visibility = View.GONE
        }
        // G1标题logo样式
        if (GroupUtils.isG1() && FlavorUtils.isClipApp()) {
            // Defaults to true when nothing is stored, so the title shows unless MStore holds
            // false.
            val isShowIcon = MStore.getBoolean("isShowIcon", true)
            if (isShowIcon) {
                findViewById<View>(R.id.login_title).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.login_title).visibility = View.GONE
            }
        } else if (GroupUtils.isG7() && FlavorUtils.isClipApp()) {
            findViewById<View>(R.id.login_title).visibility = View.GONE
        }
        findViewById<Button>(R.id.guest_login).apply {
            if (BaseApp.appInfo.showGuestLoginButton()) {
                visibility = View.VISIBLE
                setOnClickListener(this@LoginActivity)
            } else {
                visibility = View.GONE
            }
        }
        findViewById<ImageView>(R.id.wechat_login).apply {
            // Under isG5 with isShenHeApp, this button takes the visitor image and the separate
            // guest button is hidden. The click handler and the pulse attach in every case.
            if (GroupUtils.isG5() && FlavorUtils.isShenHeApp()) {
                setImageResource(R.drawable.login_btn_visitor)
                this@LoginActivity.findViewById<Button>(R.id.guest_login).visibility = View.GONE
            }
            setOnClickListener(this@LoginActivity)
            initAnim(this)
        }
        findViewById<TextView>(R.id.agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.privacy).setOnClickListener(this)
        checkBox = findViewById(R.id.checkbox_login)
        // The first matching case wins. The three listed conditions force the box unticked.
        // Otherwise the shell config value applies when checkBoxIsSelected() reports one, else the
        // box starts ticked. Example: isMarketOppo with isLockTwo true starts unticked whatever
        // the shell config says.
        when {
            ChannelUtils.isMarketOppo() && BaseApp.appInfo.isLockTwo() -> {
                checkBox?.isChecked = false
            }
            FlavorUtils.isShenHeApp() -> {
                checkBox?.isChecked = false
            }
            FlavorUtils.isTouFangApp() && BaseApp.appInfo.isLockTwo() -> {
                checkBox?.isChecked = false
            }
            else -> {
                if (ShellConfigUtils.checkBoxIsSelected()) {
                    checkBox?.isChecked = ShellConfigUtils.getCheckBoxIsSelected()
                } else {
                    checkBox?.isChecked = true
                }
            }
        }

        // Tapping this text toggles the consent box through onClick.
        findViewById<TextView>(R.id.textView2).setOnClickListener(this)
        initViewHint()
        findViewById<Toolbar>(R.id.immersion_toolbar).setOnClickListener {
            DebugPlugin.instance.showDebugPluginByFrequentlyClick(this)
        }
    }

    /**
     * Both hint views always share one visibility, taken from the first source present: a forced
     * shell setting, then a shell show/hide setting, then AppCache.Lock.isLock(). Example: with
     * neither shell setting present and the lock on, both become VISIBLE.
     */
    private fun initViewHint() {
        val loginHint = findViewById<View>(R.id.login_hint)
        val login16Up = findViewById<View>(R.id.login_16_up)

        if (ShellConfigUtils.hasForceShowOrHideLoginHint()) {
            val forceShowOrHideLoginHint = ShellConfigUtils.forceShowOrHideLoginHint()
            loginHint.visibility = if (forceShowOrHideLoginHint) View.VISIBLE else View.GONE
            login16Up.visibility = if (forceShowOrHideLoginHint) View.VISIBLE else View.GONE
        } else {
            if (ShellConfigUtils.isShowLoginHint()) {
                val showLoginHint = ShellConfigUtils.getShowLoginHint()
                loginHint.visibility = if (showLoginHint) View.VISIBLE else View.GONE
                login16Up.visibility = if (showLoginHint) View.VISIBLE else View.GONE
            } else {
                if (AppCache.Lock.isLock()) {
                    loginHint.visibility = View.VISIBLE
                    login16Up.visibility = View.VISIBLE
                } else {
                    loginHint.visibility = View.GONE
                    login16Up.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Guest login finishes at once through StepLogin with the guest flag true and no token. WeChat
     * login only starts the request, and its result arrives later through onSuccess, onFailed or
     * onCancel. If instance() is null or wxLogin() returns false, WechatInstallCheck picks the
     * message: installed means the request failed, and not installed asks the user to install.
     */
    private fun login(isGuestLogin: Boolean) {
        if (isGuestLogin) {
            StepLogin.onLoginSuccess(WeakReference(this), true)
        } else {
            val weChat = WXPlatform.instance()
            if (weChat != null && weChat.wxLogin()) {
                MStatNew.hitLoginEvent("StartWechatLogin", "发起微信登陆")
            } else {
                if (WechatInstallCheck.check(this)) {
                    MStatNew.hitLoginEvent("StartWechatLoginFailed", "发起微信登陆失败")
                    Toast.makeText(this, "发起微信登陆失败", Toast.LENGTH_SHORT).show()
                } else {
                    MStatNew.hitLoginEvent("WechatNotInstalled", "尚未安装微信")
                    Toast.makeText(this, "您尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The user stays on this screen; only a toast and a stat event follow.
     */
    override fun onCancel() {
        super.onCancel()
        MLog.e("微信登陆-取消")
        Toast.makeText(this, "微信登陆取消", Toast.LENGTH_SHORT).show()
        MStatNew.hitLoginEvent("WechatLoginCancel", "微信登陆-取消")
    }

    /**
     * Every case except textView2 returns early on DoubleClick.doubleClick(), so a rapid repeat
     * tap sends no stats and opens nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.wechat_login -> {
                if (DoubleClick.doubleClick()) {
                    // 防止重复点击统计
                    return
                }
                // Stored before the consent check, so it marks the tap, not the actual start of
                // the WeChat request.
                MStatNew.clickWechatLoginTimestamp = MTime.getElapsedRealtime()
                MStatNew.hitLoginEvent("ClickWechatLogin", "点击微信登陆")
                // Under isClipApp or isShenHeApp this button performs guest login (true), matching
                // the visitor image set in initView.
                checkPrivacyAndLogin(FlavorUtils.isClipApp() || FlavorUtils.isShenHeApp())
            }
            R.id.guest_login -> {
                if (DoubleClick.doubleClick()) {
                    return
                }
                MStatNew.hitLoginEvent("ClickGuestLogin", "点击游客登陆")
                checkPrivacyAndLogin(true)
            }
            R.id.privacy -> {
                if (DoubleClick.doubleClick()) {
                    return
                }
                MLog.d(tag, "点击隐私政策: ${MUrlGet.userPrivacyUrl()}")
                BrowserActivity.start(this, MUrlGet.userPrivacyUrl())
            }
            R.id.agreement -> {
                if (DoubleClick.doubleClick()) {
                    return
                }
                MLog.d(tag, "点击用户协议: ${MUrlGet.userAgreementUrl()}")
                BrowserActivity.start(this, MUrlGet.userAgreementUrl())
            }
            R.id.textView2 -> {
                // Ignored until initView assigns checkBox.
                if (checkBox == null) return
                val oldStatus = checkBox!!.isChecked
                checkBox!!.isChecked = !oldStatus
            }
        }
    }

    /**
     * Registration with WXEntryActivity precedes any login so the WeChat callbacks can reach this
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXEntryActivity.add(this)
        initView()
        // Runs when the main queue first has no pending messages, so the debug plugin, stats and
        // notification don't delay the initial layout. Returning false removes the handler, so it
        // fires once.
        Looper.myQueue().addIdleHandler {
            DebugPlugin.instance.showDebugPlugin()
            MStatOld.enterLogin()
            MStatNew.openLoginPage()
            NotificationUtils.show(this@LoginActivity)
            false
        }
    }

    /**
     * Unregistering stops callbacks to a destroyed activity, and cleanAnim stops the endless
     * pulse.
     */
    override fun onDestroy() {
        super.onDestroy()
        WXEntryActivity.remove(this)
        cleanAnim()
    }

    override fun onFailed() {
        super.onFailed()
        MLog.e("微信登陆-失败")
        Toast.makeText(this, "微信登陆失败", Toast.LENGTH_SHORT).show()
        MStatNew.hitLoginEvent("WechatLoginFailed", "微信登陆-失败")
    }

    override fun onReq(baseReq: BaseReq) {
        super.onReq(baseReq)
    }

    override fun onResp(baseResp: BaseResp) {
        super.onResp(baseResp)
    }

    /**
     * A null, empty or whitespace-only token counts as failure: a message is shown and StepLogin
     * is not called. Otherwise the token goes to StepLogin with the guest flag false.
     */
    override fun onSuccess(token: String?) {
        super.onSuccess(token)
        if (token.isNullOrBlank()) {
            MLog.e("微信登陆-失败：token code empty")
            MToast.show("登陆失败，请重新登陆")
            MStatNew.hitLoginEvent("WechatLoginFailedTokenEmpty", "微信登陆-失败", "token code empty")
        } else {
            MStatNew.hitLoginEvent("WechatLoginSuccess", "微信登陆-成功", token)
            MStatOld.wxLoginSuccess()
            StepLogin.onLoginSuccess(WeakReference(this), false, token)
        }
    }

    override fun setLayoutId() = R.layout.login_activity

    override fun setImmersionToolbar() = findViewById<Toolbar>(R.id.immersion_toolbar)

    override fun setStatusBarFontDark() = false

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
