/*
 * Debounces taps with one shared clock: a call within 800 ms of the last accepted tap returns
 * true, meaning the tap should be ignored.
 */
package com.velvidex.base.library.tool

object DoubleClick {

  /**
   * 上一次点击的时间
   */
  private var lastClickTime: Long = 0L

  /**
   * 连续点击的次数limit
   */
  private var continuousClickCount = 0

  /**
   * 点击间隔的时间，默认800ms内是连续点击
   */
  private var clickInterval: Int = 800

  /**
   * 是否快速双击
   */
  fun doubleClick(): Boolean {
    // lastClickTime only moves on accepted taps, so taps 500 ms apart return false, true, false,
    // true; the fourth rejection in a row resets the count and shows a toast.
    if (System.currentTimeMillis() - lastClickTime < clickInterval) {
      continuousClickCount++
      if (continuousClickCount > 3) {//快速双击动作3三次以上则判定为不正常
        continuousClickCount = 0
        MToast.show("点击太频繁，请稍后重试")
      }
      return true
    } else {
      continuousClickCount = 0
      lastClickTime = System.currentTimeMillis()
      return false
    }
  }
}
