package com.velvidex.base.library.tool

import android.webkit.WebView
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object MWebView {

  private var ua = ""
  /**
   * The first call blocks the calling thread until the main thread builds a WebView. If this is
   * called on the main thread, runBlocking waits for work that needs that same thread.
   */
  fun ua(): String {
    if (ua.isNullOrBlank()) {
      try {
        runBlocking {
          withContext(Dispatchers.Main) {
            ua = WebView(BaseApp.instance).settings.userAgentString
          }
        }
      } catch (e: Exception) {
        MLog.e("ua get error Exception:$e")
        MStatNew.hitOtherError("ua get error Exception:$e")
      }
    }
    return ua
  }
}
