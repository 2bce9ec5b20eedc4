/*
 * Plays a Lottie animation for 1.5 seconds, then hides it. ivRight then appears and scales in, a
 * button group is revealed and the status text is set. The left button just closes the screen. The
 * right one closes it, calls the JS function restLoadCocos and opens the login screen. The app
 * name view is shown only when ClipConfig allows it.
 */
package com.velvidex.b.base.clip

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.velvidex.b.base.R
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp

class ClipInstallActivity: BaseActivity(){
    private var lottieView: LottieAnimationView? = null
    private var ivRight: ImageView? = null
    private var group: Group? = null
    private var tvStatus: TextView? = null
    private var tvLeft: TextView? = null
    private var tvRight: TextView? = null
    private var tvName: TextView? = null

    private fun initView() {
        lottieView = findViewById(R.id.lottie_view)
        ivRight = findViewById(R.id.iv_right)
        group = findViewById(R.id.group)
        tvStatus = findViewById(R.id.tv_status)
        tvLeft = findViewById(R.id.tv_left)
        tvRight = findViewById(R.id.tv_right)
        tvName = findViewById(R.id.tv_app_name)
        lottieView?.playAnimation()
        // Handler() uses the looper of the thread calling onCreate, which is the main thread, so
        // the delayed block runs where views may be changed.
        Handler().postDelayed({
            lottieView?.cancelAnimation()
            lottieView?.visibility = View.INVISIBLE
            ivRight?.visibility =View.VISIBLE
            group?.visibility = View.VISIBLE
            showRight(ivRight)
            tvStatus?.text = "安装完成"
        }, 1500)
        tvLeft?.setOnClickListener { finish() }
        // finish runs first, then the JS call with an empty argument, then the login screen
        // launch, which uses this activity as its context.
        tvRight?.setOnClickListener {
            finish()
            NativeCallJs.G1710.callJsFunction("restLoadCocos","")
            BaseApp.appFunc.openLoginActivity(this@ClipInstallActivity)
        }
        if (ClipConfig.isShowAppName) {
            tvName?.visibility = View.VISIBLE
        } else {
            tvName?.visibility = View.GONE
        }

    }

    /**
     * Scales the view from zero to full size on both axes over 500 ms at constant speed. For a
     * null view it does nothing and returns null.
     */
    private fun showRight(view: View?): Animator? {
        if (view == null) {
            return null
        }
        val scaleX =
            PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f)
        val scaleY =
            PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f)
        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        animator.duration = 500
        animator.interpolator = LinearInterpolator()
        animator.start()
        return animator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun setImmersionToolbar(): Toolbar? {
        return findViewById(R.id.immersion_toolbar)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clip_install
    }

    companion object {
        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, ClipInstallActivity::class.java)
            context.startActivity(intent)
        }
    }
}
