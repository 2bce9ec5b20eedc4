package com.velvidex.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvidex.base.R
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
import java.io.File
import org.cocos2dx.javascript.AppActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.TestBackend

/**
 * The start command's host (not part of `mvn test`; the README says how to run it): starts the local server, then the app
 * from its manifest, the launcher first, and follows the activities it opens, playing the user where a screen waits for one
 * (agree to the privacy terms, tap WeChat login). Prints each screen with its visible texts and writes a PNG of it under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens").apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        TestBackend.start()
        NetHost.currentHostSuffix = TestBackend.suffix
        // Robolectric answers getProcessMemoryInfo with null entries; with no process listed the memory report reads 0.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        println("server: ${TestBackend.suffix}, application: ${app.javaClass.name}")

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = open(launcher)
        while (activity !is AppActivity) {
            val next = waitForNext(activity) ?: error("stuck on ${activity.javaClass.simpleName}")
            activity = open(next)
        }
        println("reached the game page")
    }

    private fun open(intent: Intent): Activity {
        val name = intent.component!!.className
        // An activity-alias (WeChat's <package>.wxapi.WXEntryActivity) opens its target.
        val target = app.packageManager.getActivityInfo(intent.component!!, 0).targetActivity ?: name
        val activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity::class.java), intent).setup().get()
        pump()
        screen(activity.javaClass.simpleName, activity.window.decorView)
        if (activity is LoginActivity) activity.findViewById<View>(R.id.wechat_login).performClick()
        return activity
    }

    /** Runs the app until it starts another activity, answering the dialogs it shows on the way. */
    private fun waitForNext(activity: Activity): Intent? {
        val answered = mutableSetOf<Dialog>()
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            pump()
            shadowOf(app).nextStartedActivity?.let {
                if (it.component?.packageName == app.packageName) return it
                println("-- outside the app: $it")
            }
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing && answered.add(dialog)) {
                screen(dialog.javaClass.simpleName, dialog.window!!.decorView)
                dialog.findViewById<View>(R.id.tv_agree)?.performClick()
            }
            Thread.sleep(20)
        }
        return null
    }

    private fun pump() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(name: String, root: View) {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) texts += v.text.toString().replace('\n', ' ')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        val file = File(screens, "%02d-%s.png".format(++shot, name))
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== $name (${file.path}) ==")
        texts.forEach { println("   $it") }
    }
}
