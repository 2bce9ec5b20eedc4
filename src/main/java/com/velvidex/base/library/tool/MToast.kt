/*
 * Shows toasts from any thread through the application context; text toasts and custom views are
 * posted to the main looper when called from another thread. Blank text is dropped, and showDebug
 * shows only when logging is enabled.
 */
package com.velvidex.base.library.tool

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog

object MToast {

  private fun doShowView(view: View) {
    // Custom view toasts are always centered and long, and any exception while building or showing
    // one is only printed.
    try {
      val toast = Toast(BaseApp.instance)
      toast.setView(view)
      toast.duration = Toast.LENGTH_LONG
      toast.setGravity(Gravity.CENTER, 0, 0)
      toast.show()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun show(text: String) {
    if (text.isBlank()) return
    // show is the short-duration variant of showLong.
    showLong(text, Toast.LENGTH_SHORT)
  }

  fun showDebug(text: String) {
    if (MLog.isLogEnable()) {
      show(text)
    }
  }

  fun showLong(text: String, duration: Int = Toast.LENGTH_LONG) {
    if (text.isBlank()) return
    if (Looper.myLooper() != Looper.getMainLooper()) {
      Handler(Looper.getMainLooper()).post {
        Toast.makeText(BaseApp.instance, text, duration).show()
      }
    } else {
      Toast.makeText(BaseApp.instance, text, duration).show()
    }
  }

  fun showView(view: View) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      Handler(Looper.getMainLooper()).post {
        doShowView(view)
      }
    } else {
      doShowView(view)
    }
  }
}
