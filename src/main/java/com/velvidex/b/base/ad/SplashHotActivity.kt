/*
 * Hosts a splash ad in a full activity and closes it when the ad ends. onInitView finds the
 * container and starts the load through G15710AdSplash. It then starts a countdown whose length
 * comes from AppCache's splashAdTimeOut, so a slow load still ends the screen. A successful load
 * cancels that countdown and leaves closing to the ad's dismiss or click events. A load error
 * closes at once, and onDestroy cancels any running timer.
 */
package com.velvidex.b.base.ad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import com.velvidex.b.base.R
import com.velvidex.b.base.ad.base.G15710AdSplash
import com.velvidex.b.base.ad.interfaces.ISplashEvent
import com.velvidex.b.base.ad.utils.Pos
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.stat.MStatNew

class SplashHotActivity : BaseActivity() {

  companion object {
    fun recordOpenAppTime() {
      // Adds one to a stored counter, which starts from 0 when nothing is stored yet.
      MStore.putInt("key_open_app_times", MStore.getInt("key_open_app_times", 0) + 1)
    }

    fun start(activity: Activity?) {
      activity?.startActivity(Intent(activity, SplashHotActivity::class.java))
    }
  }

  private var mContainer: FrameLayout? = null
  private var timer: ToHomeTimer? = null

  private fun close() {
    // Closing can be reached from the timer, the ad callbacks and the error path, so finish is
    // skipped once the activity is destroyed.
    if (!isDestroyed) {
      finish()
    }
  }

  private fun initToHomeTimer() {
    try {
      // The null check keeps only one countdown running, even if this is called again.
      if (timer == null) {
        timer = ToHomeTimer(AppCache.Group.getData().splashAdTimeOut, 1000)
          .apply {
            start()
          }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onDestroy() {
    tryCloseTimer()
    super.onDestroy()
  }

  private fun loadAd() {
    // The ad's dismiss and click events both end the screen.
    G15710AdSplash.with(this, "hotSplash", 0, mContainer, Pos.SPLASH, object : ISplashEvent {
      override fun dismiss() {
        close()
      }

      override fun click() {
        close()
      }
    })
      .successCall { tryCloseTimer() }
      .errorCall { close() }
      .load()
  }

  private fun tryCloseTimer() {
    timer?.cancel()
    timer = null
  }

  override fun onInitView() {
    super.onInitView()
    mContainer = findViewById(R.id.layout_splash_container)
    loadAd()
    initToHomeTimer()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Returning false removes the idle handler after it runs once, so the statistic is sent a
    // single time, after the first idle pass.
    Looper.myQueue().addIdleHandler {
      MStatNew.openSplashAd()
      false
    }
  }

  override fun setLayoutId(): Int {
    return R.layout.layout_splash
  }

  override fun setImmersionToolbar(): Toolbar? {
    return null
  }

  /**
   * Ticks come every 1000 ms, but onTick does nothing; only onFinish has an effect.
   */
  inner class ToHomeTimer(time: Long, interval: Long) : CountDownTimer(time, interval) {
    override fun onFinish() {
      close()
      // Clears the reference so a later tryCloseTimer does not act on a timer that has already
      // finished.
      timer = null
    }

    override fun onTick(millisUntilFinished: Long) {

    }
  }
}
