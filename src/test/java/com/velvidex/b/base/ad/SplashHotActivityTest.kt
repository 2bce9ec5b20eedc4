package com.velvidex.b.base.ad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.velvidex.app.MainActivity
import com.velvidex.app.VariantApp
import com.velvidex.b.base.R
import com.velvidex.base.business.base.lifecycle.DefaultActivityLifecycleCallbacks
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.request.startBackend
import org.cocos2dx.javascript.AppActivity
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import testsupport.TestBackend
import testsupport.returningUser
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = VariantApp::class)
class SplashHotActivityTest {

    @Before
    fun setUp() {
        startBackend()
        clearAdCaches()
        returningUser()
        // Two app starts count two app opens, one more than the server's isShowAd; each takes the group config from
        // /app/common (the g1 config is the one that carries isShowAd and hotTime).
        VariantApp.group = "g1"
        g1Config().addProperty("isShowAd", 1)
        startApp()
        startApp()
    }

    @After
    fun tearDown() {
        VariantApp.group = "g5"
        forgetBackgroundTime()
    }

    private fun g1Config() = TestBackend.server.product("cydd").getAsJsonObject("config").getAsJsonObject("g1")

    /** A returning user's start up to the game page, with the ad SDK group's server config applied; then the app is left. */
    private fun startApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java)
        awaitAdConfig { main.setup() }
        waitFor("game page") { shadowOf(main.get()).nextStartedActivity?.component?.className == AppActivity::class.java.name }
        main.pause().stop().destroy()
    }

    /** Sends the app to the background for [away] and back; returns what the app then opened, and leaves the page again. */
    private fun comeBackAfter(away: Duration): Intent? {
        val host = Robolectric.buildActivity(Activity::class.java).setup()
        host.pause().stop()
        ShadowSystemClock.advanceBy(away)
        host.restart().resume()
        return shadowOf(host.get()).nextStartedActivity.also { host.pause().stop().destroy() }
    }

    @Test
    fun backgroundPastHotTimeOpensSplashThatShowsTheAdAndClosesOnDismiss() {
        // hotTime is in seconds: just past it opens the splash.
        val opened = comeBackAfter(Duration.ofSeconds(AppCache.Group.data.hotTime + 1L))!!
        assertEquals(SplashHotActivity::class.java.name, opened.component!!.className)

        val container = mutableListOf<String>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleCallbacks() {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                activity.findViewById<ViewGroup>(R.id.layout_splash_container)
                    .setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View, child: View) { container += "ad shown" }
                        override fun onChildViewRemoved(parent: View, child: View) { container += "ad closed" }
                    })
            }
        })
        val splash = Robolectric.buildActivity(SplashHotActivity::class.java, opened).setup().get()

        assertEquals(listOf("ad shown", "ad closed"), container)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun noSplashBeforeHotTimeUnderLockTwoOrBelowTheOpenCount() {
        // A second away is well under hotTime (60 s).
        assertNull(comeBackAfter(Duration.ofSeconds(1)))

        // A third start that fetches the product's lock (StepLockTwo).
        TestBackend.server.product("cydd").addProperty("lock", 1)
        startApp()
        assertNull(comeBackAfter(Duration.ofSeconds(90)))

        // A fourth start, unlocked, with the server's isShowAd raised to it: the opens no longer exceed it.
        TestBackend.server.product("cydd").addProperty("lock", 0)
        g1Config().addProperty("isShowAd", 4)
        startApp()
        assertNull(comeBackAfter(Duration.ofSeconds(90)))
    }
}
