/*
 * Converts density-independent sizes to pixels and reads the screen's pixel size through the
 * application context, so callers need no Activity. Each size getter uses the window metrics API
 * on Android 11 (R) and newer, and the deprecated Display real-size call on older versions, so the
 * three getters agree with each other on a given device.
 */
package com.velvidex.base.library.tool

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import android.view.WindowMetrics
import com.velvidex.base.business.base.BaseApp

object MScreen {
  fun dp2px(dp: Int): Int {
    // Truncates toward zero: 3 dp at density 2.75 gives 8.25 and returns 8, while the Float
    // overload keeps 8.25.
    return (dp * BaseApp.instance.resources.displayMetrics.density).toInt()
  }

  fun dp2px(dp: Float): Float {
    return dp * BaseApp.instance.resources.displayMetrics.density
  }

  @Suppress("DEPRECATION")
  fun getScreenHeight(): Int {
    val windowManager =
      BaseApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // On older versions getRealSize counts the area under the system bars; on R and newer the
    // bounds of the current window metrics are used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
      return windowMetrics.bounds.height()
    } else {
      val display = windowManager.defaultDisplay
      val size = Point()
      display.getRealSize(size)
      return size.y
    }
  }

  @Suppress("DEPRECATION")
  fun getScreenSize(): String {
    val windowManager =
      BaseApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
      // Formatted as width*height, for example 1080*2400.
      return "${windowMetrics.bounds.width()}*${windowMetrics.bounds.height()}"
    } else {
      val display = windowManager.defaultDisplay
      val size = Point()
      display.getRealSize(size)
      return "${size.x}*${size.y}"
    }
  }

  @Suppress("DEPRECATION")
  fun getScreenWidth(): Int {
    val windowManager =
      BaseApp.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
      return windowMetrics.bounds.width()
    } else {
      val display = windowManager.defaultDisplay
      val size = Point()
      display.getRealSize(size)
      return size.x
    }
  }


}
