/*
 * Receives WeChat SDK callbacks and passes them on to handlers in a process-wide list. On resume
 * it hands its launch intent to the shared API from WXPlatform, which calls onReq or onResp. Each
 * callback walks the list, drops null entries, notifies every handler, then closes the activity
 * with a fade. Login responses become success, cancel or failure calls, and merchant-transfer
 * replies also bring the app's top activity back to the front.
 */
package com.velvidex.base.business.wechat.wxapi

import android.app.Activity
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.wechat.WXPlatform
import com.velvidex.base.library.tool.log.MLog

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private fun finishActivity() {
        finish()
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
    }

    /**
     * handleIntent runs on every resume, so each WeChat intent that brings this activity up is
     * delivered through the same path.
     */
    override fun onResume() {
        super.onResume()
        val api: IWXAPI? = WXPlatform.instance()?.wxApi()
        api?.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        // The explicit iterator lets null handlers be removed during the walk without a
        // ConcurrentModificationException.
        val iterator: MutableIterator<WXAPICallBack?> = eventHandlers.iterator()
        while (iterator.hasNext()) {
            val handler: WXAPICallBack? = iterator.next()
            if (null == handler) {
                iterator.remove()
                continue
            }
            handler.onReq(baseReq)
        }
        finishActivity()
    }

    override fun onResp(baseResp: BaseResp) {
        val iterator: MutableIterator<WXAPICallBack?> = eventHandlers.iterator()
        while (iterator.hasNext()) {
            val handler: WXAPICallBack? = iterator.next()
            if (null == handler) {
                iterator.remove()
                continue
            }
            if (baseResp is SendAuth.Resp) {
                val resp: SendAuth.Resp = baseResp
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // A successful login whose state differs from STATE_LOGIN gets no
                        // onSuccess call, but still receives the generic onResp below.
                        if (resp.state == WXPlatform.STATE_LOGIN) {
                            handler.onSuccess(resp.code)
                        }
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> handler.onCancel()
                    else -> {
                        MLog.e(
                            "WXEntryActivity",
                            "微信登陆失败：" + resp.errCode + ", " + resp.errStr
                        )
                        handler.onFailed()
                    }
                }
            } else if (baseResp is WXOpenBusinessView.Resp) {
                val launchResp: WXOpenBusinessView.Resp = baseResp
                if (launchResp.businessType == WXPlatform.BUSINESS_TYPE) {
                    try {
                        val topActivity = BaseApp.topActivity
                        // Runs once per non-null handler: on the top activity's UI thread it
                        // starts an intent for that activity's own class, built with this activity
                        // as the context.
                        topActivity?.run {
                            runOnUiThread {
                                val intent = Intent(this@WXEntryActivity, this.javaClass)
                                startActivity(intent)
                            }
                        }

                    } catch (e: Exception) {
                    }
                }
            }
            // Every non-null handler gets the raw response after the typed callbacks, whatever the
            // response type.
            handler.onResp(baseResp)
        }
        finishActivity()
    }

    companion object {
        private val eventHandlers: MutableList<WXAPICallBack?> = ArrayList()
        /**
         * Duplicates are ignored and the result is always true; a null entry can be stored, but it
         * is purged at the next callback.
         */
        fun add(handler: WXAPICallBack?): Boolean {
            if (!eventHandlers.contains(handler)) {
                eventHandlers.add(handler)
            }
            return true
        }

        fun remove(handler: WXAPICallBack?): Boolean {
            return eventHandlers.remove(handler)
        }

        fun removeAll(): Boolean {
            eventHandlers.clear()
            return true
        }
    }
}
