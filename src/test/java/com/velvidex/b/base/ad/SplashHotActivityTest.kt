package com.velvidex.b.base.ad

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.velvidex.b.base.R
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.net.request.startBackend
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class SplashHotActivityTest {

    @Before
    fun setUp() {
        startBackend()
        AppCache.Group.setData(CommonConfig(isShowAd = 1))
        // Two SDK starts count two app opens, one more than isShowAd; the SDK takes its server config from the backend.
        initAdSdkFromNetworkThread()
        awaitAdConfig { initAdSdkFromNetworkThread() }
        clearAdCaches()
    }

    @After
    fun tearDown() = forgetBackgroundTime()

    /** Sends the app to the background for [away] and back; returns what the app then opened. */
    private fun comeBackAfter(away: Duration): Intent? {
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        host.pause().stop()
        ShadowSystemClock.advanceBy(away)
        host.start().resume()
        return shadowOf(host.get()).nextStartedActivity
    }

    @Test
    fun backgroundPastHotTimeOpensSplashThatShowsTheAdAndClosesOnDismiss() {
        // hotTime is in seconds: just past it opens the splash.
        val opened = comeBackAfter(Duration.ofSeconds(AppCache.Group.data.hotTime + 1L))!!
        assertEquals(SplashHotActivity::class.java.name, opened.component!!.className)

        val container = mutableListOf<String>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                activity.findViewById<ViewGroup>(R.id.layout_splash_container)
                    .setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View, child: View) { container += "ad shown" }
                        override fun onChildViewRemoved(parent: View, child: View) { container += "ad closed" }
                    })
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val splash = Robolectric.buildActivity(SplashHotActivity::class.java, opened).setup().get()

        assertEquals(listOf("ad shown", "ad closed"), container)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun noSplashBeforeHotTimeUnderLockTwoOrBelowTheOpenCount() {
        // A second away is well under hotTime (60 s).
        assertNull(comeBackAfter(Duration.ofSeconds(1)))

        AppCache.Lock.lockTwo = true
        assertNull(comeBackAfter(Duration.ofSeconds(90)))
        AppCache.Lock.lockTwo = false

        AppCache.Group.setData(CommonConfig(isShowAd = 2))
        assertNull(comeBackAfter(Duration.ofSeconds(90)))
    }
}
