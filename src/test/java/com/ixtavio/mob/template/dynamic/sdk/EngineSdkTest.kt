package com.ixtavio.mob.template.dynamic.sdk

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixtavio.mob.template.dynamic.engine.api.EngineConfig
import com.ixtavio.mob.template.dynamic.engine.view.SoundView
import com.ixtavio.mob.template.dynamic.sdk.callback.SceneActionCallback
import com.ixtavio.mob.template.dynamic.sdk.callback.SceneCallback
import com.ixtavio.mob.template.dynamic.sdk.data.ImageData
import com.ixtavio.mob.template.dynamic.sdk.data.ImageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EngineSdkTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var templateDir: File

    private val template = """
        {"scenes": [
          {"type": "container", "children": [
            {"type": "text", "key": "KEY_AD_TITLE"},
            {"type": "image", "key": "KEY_AD_IMAGE", "action": "ACTION_AD_CLICK"},
            {"type": "text", "key": "KEY_CLOSE_VISIBLE", "action": "ACTION_CLOSE_CLICK"},
            {"type": "countDown", "key": "KEY_SHOW_SKIP_TIME"},
            {"type": "chooseButton", "key": "KEY_MUTE_VISIBLE", "action": "ACTION_SOUND_CLICK"}
          ]},
          {"type": "container", "children": [
            {"type": "text", "key": "KEY_AD_IMAGE_LIST"}
          ]}
        ]}
    """

    private class Result : SceneCallback {
        var scene: Scene? = null
        var code = 0
        override fun onSuccess(scene: Scene) { this.scene = scene }
        override fun onFailure(code: Int, message: String) { this.code = code }
    }

    private class Actions : SceneActionCallback {
        val seen = mutableListOf<String>()
        override fun onCloseClick(view: View, xy: IntArray) { seen += "close" }
        override fun onAdClick(view: View, xy: IntArray) { seen += "ad" }
        override fun onInteractiveClick(view: View, xy: IntArray) { seen += "interactive" }
        override fun onVideoClick(view: View, xy: IntArray) { seen += "video" }
        override fun onVipClick(view: View, xy: IntArray) { seen += "vip" }
        override fun onAdExtClick(view: View, xy: IntArray) { seen += "adExt" }
        override fun onFeedbackClick(view: View, xy: IntArray) { seen += "feedback" }
        override fun onAppSafeClick(view: View, xy: IntArray) { seen += "appSafe" }
        override fun onAppPermissionClick(view: View, xy: IntArray) { seen += "appPermission" }
        override fun onEndPageBtnClick(view: View, xy: IntArray) { seen += "endPageBtn" }
        override fun onEndPageExtClick(view: View, xy: IntArray) { seen += "endPageExt" }
        override fun onSoundClick(view: View, xy: IntArray, soundOn: Boolean) { seen += "sound:$soundOn" }
        override fun onAppIntroduceClick(view: View, xy: IntArray) { seen += "appIntroduce" }
        override fun onEvent(event: String) { seen += event }
    }

    @Before
    fun setUp() {
        templateDir = folder.newFolder("tpl")
        File(templateDir, "template.json").writeText(template)
        File(templateDir, "ad.png").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        EngineSdk.getInstance().init(EngineConfig())
    }

    private fun load(dir: String, index: Int, data: Map<String, Any>, useCache: Boolean = false) =
        Result().also { EngineSdk.getInstance().loadView(context, dir, index, data, useCache, it) }

    /** The count-down ticks while the scene's view is shown. */
    private fun show(scene: Scene) = Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(scene.view)

    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun loadedSceneIsFilledAndReportsItsClicksAndEvents() {
        val data = mapOf<String, Any>(
            "KEY_AD_TITLE" to "今日好礼",
            "KEY_AD_IMAGE" to ImageData(listOf(ImageItem("ad.png", ""))),
            "KEY_CLOSE_VISIBLE" to false,
            "KEY_SHOW_SKIP_TIME" to 3,
            "KEY_MUTE_VISIBLE" to 0,
        )
        val scene = load(templateDir.path, 0, data).scene!!
        val root = scene.view as ViewGroup
        assertEquals("今日好礼", (root.getChildAt(0) as TextView).text.toString())
        assertNotNull((root.getChildAt(1) as ImageView).drawable)
        assertEquals(View.GONE, root.getChildAt(2).visibility)
        assertEquals("3", (root.getChildAt(3) as TextView).text.toString())

        val actions = Actions()
        scene.setActionCallback(actions)
        show(scene)
        root.getChildAt(1).performClick()
        (root.getChildAt(4) as SoundView).performClick()
        advance(3)
        assertEquals(listOf("ad", "sound:true", "EVENT_COUNT_DOWN_FINISH"), actions.seen)
        assertEquals("0", (root.getChildAt(3) as TextView).text.toString())
    }

    @Test
    fun pausedSceneHoldsItsCountDownAndCachedTemplateNeedsNoFile() {
        val scene = load(templateDir.path, 0, mapOf("KEY_SHOW_SKIP_TIME" to 5), useCache = true).scene!!
        val countDown = (scene.view as ViewGroup).getChildAt(3) as TextView
        show(scene)
        EngineSdk.getInstance().onPause2(scene)
        advance(3)
        assertEquals("5", countDown.text.toString())
        EngineSdk.getInstance().onResume2(scene)
        advance(2)
        assertEquals("3", countDown.text.toString())

        File(templateDir, "template.json").delete()
        val again = load(templateDir.path, 0, mapOf("KEY_AD_TITLE" to "再次"), useCache = true).scene!!
        // The cached template gives the second scene views of its own.
        assertNotSame(scene.view, again.view)
        assertEquals(10001, load(templateDir.path, 0, emptyMap(), useCache = false).code)
    }

    @Test
    fun failuresReportTheirCodes() {
        assertEquals(10001, load(File(folder.root, "missing").path, 0, emptyMap()).code)
        File(folder.newFolder("broken"), "template.json").writeText("""{"scenes": [{"type": "marquee"}]}""")
        assertEquals(10002, load(File(folder.root, "broken").path, 0, emptyMap()).code)

        assertEquals(20101, load(templateDir.path, 2, emptyMap()).code)
        assertEquals(20201, load(templateDir.path, 0, mapOf("KEY_AD_TITLE" to 7)).code)
        assertEquals(20202, load(templateDir.path, 0, mapOf("KEY_AD_IMAGE" to "ad.png")).code)
        assertEquals(20204, load(templateDir.path, 0, mapOf("KEY_SHOW_SKIP_TIME" to "3")).code)
        assertEquals(20102, load(templateDir.path, 1, mapOf("KEY_AD_IMAGE_LIST" to ImageData(listOf(ImageItem("ad.png", ""))))).code)

        // An image whose bytes do not match its md5 is not shown.
        val scene = load(templateDir.path, 0, mapOf("KEY_AD_IMAGE" to ImageData(listOf(ImageItem("ad.png", "0".repeat(32)))))).scene!!
        assertNull(((scene.view as ViewGroup).getChildAt(1) as ImageView).drawable)
    }
}
