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
   * The first call blocks the calling thread until the main thread builds a WebView; on the main
   * thread itself the WebView is built inline.
   */
  fun ua(): String {
    if (ua.isNullOrBlank()) {
      try {
        runBlocking {
          withContext(Dispatchers.Main.immediate) {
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
