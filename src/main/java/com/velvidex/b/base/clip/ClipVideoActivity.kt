package com.velvidex.b.base.clip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import com.meltezo.adsdkgroup.utils.Toast
import com.velvidex.b.base.R
import com.velvidex.b.base.js.call.JsCallNative
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.widget.RadiusImageView

class ClipVideoActivity : BaseActivity() {


    companion object {
        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, ClipVideoActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val TAG = "ClipVideoActivity"

    private var videoPlayerManager: VideoPlayerManager? = null

    private var cashVideo: VideoView? = null
    private var tvTime: TextView? = null
    private var tvProgress: TextView? = null
    private var shapeProgerss: ProgressBar? = null
    private var riHead: RadiusImageView? = null
    private var tvName: TextView? = null

    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        cashVideo = findViewById(R.id.cash_video)
        tvTime = findViewById(R.id.tv_time)

        val clipVideoData = LoadClipAd.instance().getCacheVideo()

        val videoUrl = clipVideoData?.videoUrl
        if (videoUrl.isNullOrEmpty()) {
            Toast.show("还没有视频资源")
            MLog.e(TAG, "还没有视频资源")
            finish()
            return
        }
        videoPlayerManager = VideoPlayerManager(this, cashVideo!!)
        videoPlayerManager!!.playVideo(videoUrl)
        val countDownInterval: Long = 1000
        val countDownTime = clipVideoData.duration

        countDownTimer = object : CountDownTimer(countDownTime, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                tvTime?.text = "奖励将于${millisUntilFinished / 1000}秒后发放"
            }

            override fun onFinish() {
                //计时结束的回调方法
                MLog.d(TAG, "onFinish")
                tvTime?.setBackgroundResource(R.drawable.bg_ad_ok)
                tvTime?.text = ""
                tvTime?.setOnClickListener {
                    MLog.d(TAG, "click finish")
                    finish()
                }
            }
        }.start()


        tvProgress = findViewById(R.id.tv_progress)
        shapeProgerss = findViewById(R.id.shape_progerss)

        tvProgress?.text = "点击下载"
        tvProgress?.setOnClickListener {
            startDown()
        }

        riHead = findViewById<RadiusImageView>(R.id.ri_head)
        tvName = findViewById(R.id.tv_name)
        if (!JsCallNative.isShowIcon) {
            riHead?.visibility = View.GONE
            val clipGameTipTags = resources.getString(R.string.clip_game_type_tip)
            tvName?.text = "超好玩儿的${clipGameTipTags}游戏"
        } else {
            tvName?.text = BaseApp.appInfo.appName()
        }

        if (ClipConfig.isShowAppName) {
            tvName?.visibility = View.VISIBLE
        } else {
            tvName?.visibility = View.GONE
        }

    }

    private fun startDown() {
        tvProgress?.setBackgroundResource(0)
        tvProgress?.setOnClickListener(null)
        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 3000

        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            shapeProgerss?.progress = animatedValue
            tvProgress?.text = "$animatedValue%"
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                MLog.d(TAG, "--onAnimationEnd--")
                if (JsCallNative.isShowIcon) {
                    MLog.d(TAG, "--onAnimationEnd--isShowIcon--")
                    tvProgress?.text = "点击安装"
                    tvProgress?.setOnClickListener {
                        MLog.d(TAG, "--onAnimationEnd--安装--")
                        videoPlayerManager?.pause()
                        ClipInstallActivity.start(this@ClipVideoActivity)
                    }
                } else {
                    MLog.d(TAG, "--onAnimationEnd--goLogin--")
                    videoPlayerManager?.stopVideo()
                    NativeCallJs.G1710.callJsFunction("restLoadCocos", "")
                    BaseApp.appFunc.openLoginActivity(this@ClipVideoActivity)
                }

            }
        })

        animator.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null

        videoPlayerManager?.stopVideo()

    }

    override fun onPause() {
        super.onPause()
        videoPlayerManager?.pause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayerManager?.play()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_clip_video
    }

    override fun setImmersionToolbar(): Toolbar? {
        return findViewById(R.id.immersion_toolbar)
    }


}
