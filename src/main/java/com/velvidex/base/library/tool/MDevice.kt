/*
 * Loads the Android ID and OAID into MStore so that later reads are plain lookups. init runs the
 * Android ID step synchronously and then the OAID step, which may finish later in the OAID
 * library's callback. The callback passed to init completes when an OAID is already stored, newly
 * cached, or still missing after the retries; until then getOaid returns an empty string.
 */
package com.velvidex.base.library.tool

import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.callback.MCallBackProcess
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

object MDevice {
  private const val MAX_RETRY_GET_OAID_COUNT = 3
  private const val STORE_KEY_OAID = "store_key_oaid"
  private const val TAG = "MDevice"
  private const val STORE_KEY_ANDROID_ID = "store_key_android_id"
  private var retryGetOaidCount = 0
  private var oaidInited = false
  private var androidIdInited = false

  private fun initAndroidId() {
    androidIdInited = true
    val androidId = getAndroidId()
    // A stored ID skips the lookup; only an empty stored value queries the device, and only a
    // non-blank result is persisted.
    if (androidId.isNotBlank()) {
      MLog.d(TAG, "androidId：$androidId")
    } else {
      val newAndroidId = DeviceID.getAndroidID(BaseApp.instance)
      if (!newAndroidId.isNullOrBlank()) {
        MStore.putString(STORE_KEY_ANDROID_ID, newAndroidId)
        MLog.d(TAG, "androidId init success androidId：$newAndroidId")
      } else {
        MLog.d(TAG, "androidId init failed")
        MStatNew.hitGetAndroidIdFailed("androidId init failed")
      }
    }
  }

  private fun initOaid(callBack: MCallBackProcess) {
    oaidInited = true
    val oaid = getOaid()
    if (oaid.isNotBlank()) {
      MLog.d(TAG, "oaid：$oaid")
      callBack.onProcessComplete()
    } else {
      DeviceID.supportedOAID(BaseApp.instance)
      DeviceID.getOAID(BaseApp.instance, object : IGetter {
        override fun onOAIDGetComplete(result: String) {
          if (result.isNotBlank()) {
            MLog.e("oaid init success oaid：$result")
            MStore.putString(STORE_KEY_OAID, result)
            callBack.onProcessComplete()
          } else {
            onOAIDGetError(Exception("oaid empty"))
          }
        }

        override fun onOAIDGetError(error: Exception) {
          // Retries re-enter init, which repeats the Android ID step too; the counter is never
          // reset, so the three retries are shared by every init call in the process.
          if (retryGetOaidCount < MAX_RETRY_GET_OAID_COUNT) {
            ++retryGetOaidCount
            init(callBack)
          } else {
            MLog.e("oaid init failed")
            MStatNew.hitGetOaidFailed("oaid init failed")
            // Once the retries run out the callback still completes, so callers go on with an
            // empty OAID.
            callBack.onProcessComplete()
          }
        }
      })
    }
  }

  fun getAndroidId() = MStore.getString(STORE_KEY_ANDROID_ID)

  fun getOaid() = MStore.getString(STORE_KEY_OAID)

  fun init(callBack: MCallBackProcess) {
    initAndroidId()
    initOaid(callBack)
  }
}
