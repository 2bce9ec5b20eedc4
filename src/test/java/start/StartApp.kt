package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.CheckBox
import android.widget.TextView
import com.velvidex.base.library.tool.MStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import testsupport.TestBackend
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (`mvn -B test -Dtest=StartApp`, see README): the local backend comes up, then the app runs under
 * Robolectric from its manifest – the Application class, then the launcher activity, following each activity it opens,
 * acting as a first-time user would (agree to the privacy terms, tick the consent box, log in as a guest or,
 * where the build shows no guest button, with WeChat). Each screen
 * reached is printed with its visible texts and saved as a PNG under target/screens/. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private val outDir = File(System.getProperty("screenshot.dir") ?: "target/screens").apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        TestBackend.start(testData = false)
        MStore.putString("key_host_suffix", TestBackend.suffix)
        println("== backend up: host suffix ${TestBackend.suffix}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("== application ${app.javaClass.name}, launcher ${launch.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        var controller: ActivityController<Activity> =
            Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        val seen = HashSet<String>()
        for (step in 0 until 30) {
            settle()
            val activity = controller.get()
            val texts = show(activity)
            val key = activity.javaClass.name + texts
            if (seen.add(key)) {
                println("== screen ${++shot}: ${activity.javaClass.simpleName}${if (dialogRoots().isEmpty()) "" else " + dialog"}")
                texts.forEach { println("   | $it") }
                println("   -> ${save(activity)}")
            }
            val next = shadowOf(app).nextStartedActivity
            if (next != null && next.component != null) {
                println("== opens ${next.component!!.className}")
                controller = Robolectric.buildActivity(activityClass(next), next).setup()
                continue
            }
            if (!act(activity)) break
        }
        println("== end on ${controller.get().javaClass.name}")
    }

    /** The class that the manifest declares for the intent's component (an activity-alias names its target). */
    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent): Class<Activity> {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        return Class.forName(info?.targetActivity ?: info?.name ?: intent.component!!.className) as Class<Activity>
    }

    /** Runs the main looper, waiting (bounded) for network answers that arrive from other threads. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(40) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
        }
        looper.idle()
    }

    /** What a first-time user does on this screen; false when there is nothing left to do. */
    private fun act(activity: Activity): Boolean {
        for (root in dialogRoots() + activity.window.decorView) {
            val agree = find(root, "tv_agree")
            if (agree != null && agree.isShown) return click("agree", agree)
        }
        val box = find(activity.window.decorView, "checkbox_login") as? CheckBox
        if (box != null && box.isShown && !box.isChecked) return click("consent box", box)
        val guest = find(activity.window.decorView, "guest_login")
        if (guest != null && guest.isShown) return click("guest login", guest)
        val wechat = find(activity.window.decorView, "wechat_login")
        if (wechat != null && wechat.isShown) return click("WeChat login", wechat)
        return false
    }

    private fun click(what: String, view: View): Boolean {
        println("   * taps $what")
        return view.performClick()
    }

    private fun find(root: View, name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return if (id == 0) null else root.findViewById(id)
    }

    private fun dialogRoots(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.mapNotNull { global.getRootView(it) }
            .filter { it.isShown && it.width > 0 && (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION }
    }

    private fun show(activity: Activity): List<String> {
        val texts = ArrayList<String>()
        for (root in listOf(activity.window.decorView) + dialogRoots()) collect(root, texts)
        return texts
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString().replace('\n', ' ')
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** The activity's window with the open dialogs drawn over it, centred as the window manager places them. */
    private fun save(activity: Activity): String {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        for (dialog in dialogRoots()) {
            canvas.drawColor(Color.argb(96, 0, 0, 0))
            canvas.save()
            canvas.translate((bitmap.width - dialog.width) / 2f, (bitmap.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val file = File(outDir, "%02d-%s.png".format(shot, activity.javaClass.simpleName))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }
}
