package com.velvidex.base.business.cache

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppCacheTest {

    @Test
    fun guestKeyIsUsedUntilWechatKeyLogsIn() {
        val user = AppCache.User
        assertEquals("", user.accesskey)
        user.saveTempAccesskey("guest-key")
        // A saved guest key skips registration but is not a login.
        assertFalse(user.isLogin())
        user.saveAccesskey("wechat-key")
        user.saveUserId(42)
        assertTrue(user.isLogin())
        user.logout()
        assertEquals("", user.accesskey)
        assertEquals("0", user.userId)
        assertFalse(user.isLogin())
    }

    @Test
    fun eitherLockLocks() {
        assertFalse(AppCache.Lock.isLock)
        AppCache.Lock.lockTwo = true
        assertTrue(AppCache.Lock.isLock())
    }
}
