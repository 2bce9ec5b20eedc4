package com.velvidex.base.business.wechat

import android.content.Intent
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velvidex.base.business.wechat.wxapi.WXAPICallBack
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drops the process-wide WeChat handle: Robolectric keeps statics from test to test but gives each test a new
 * Application, and the handle holds the one it was made with.
 */
fun resetWeChatHandle() {
    listOf("instance", "wxApi").forEach { name ->
        WXPlatform::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    private val results = mutableListOf<String>()
    private val receiver = object : WXAPICallBack {
        override fun onSuccess(token: String?) {
            results += "success:$token"
        }

        override fun onCancel() {
            results += "cancel"
        }
    }

    @Before
    fun setUp() = resetWeChatHandle()

    @After
    fun tearDown() {
        WXEntryActivity.remove(receiver)
        WXAPIFactory.answerUserCancel = false
    }

    /** WeChat's answer reaches WXEntryActivity through the package's wxapi alias and is handed on. */
    private fun loginThroughWeChat(): WXEntryActivity {
        assertTrue(WXPlatform.instance()!!.wxLogin())
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.hndk.cydd.wxapi.WXEntryActivity", started.component!!.className)
        return Robolectric.buildActivity(WXEntryActivity::class.java, started).setup().get()
    }

    @Test
    fun loginAnswerGoesToRegisteredReceivers() {
        WXEntryActivity.add(receiver)
        val entry = loginThroughWeChat()
        assertEquals(1, results.size)
        assertTrue(results[0].startsWith("success:") && results[0].length > "success:".length)
        assertTrue(entry.isFinishing)

        WXAPIFactory.answerUserCancel = true
        loginThroughWeChat()
        assertEquals("cancel", results[1])
    }
}
