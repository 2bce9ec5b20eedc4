package com.velvidex.base.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.velvidex.base.R
import com.velvidex.base.library.tool.MStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.cocos2dx.javascript.AppActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DebugPluginTest {

    @After
    fun tearDown() {
        DebugPlugin.instance.destroyDebugPlugin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun unlockedPluginShowsFloatButtonThatTogglesTheTabPage() {
        MStore.putBoolean("key_debug_show_manual_switch", true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DebugPlugin.instance.showDebugPlugin(0)
        idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val button = content.findViewById<View>(R.id.debug_plugin_drag_btn)
        assertNotNull(button)

        button.performClick()
        idle()
        val tabs = content.findViewById<LinearLayout>(R.id.debug_plugin_content_tab)
        val names = (0 until tabs.childCount).map {
            tabs.getChildAt(it).findViewById<TextView>(R.id.debug_plugin_tab_item_text).text.toString()
        }
        assertEquals(listOf("调试", "信息", "日志", "内存", "设置"), names)
        assertEquals(View.GONE, button.visibility)

        content.findViewById<View>(R.id.debug_plugin_cancel).performClick()
        idle()
        assertNull(content.findViewById(R.id.debug_plugin_content_tab))
        assertEquals(View.VISIBLE, button.visibility)
    }

    @Test
    fun skipStoredBeforeOpeningIsConfirmedWithTheStoredEcpm() {
        MStore.putBoolean("key_debug_show_manual_switch", true)
        MStore.putBoolean("key_debug_ad_skip", true)
        MStore.putInt("key_debug_ad_skip_ecpm", 300)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DebugPlugin.instance.showDebugPlugin(0)
        idle()
        activity.findViewById<View>(R.id.debug_plugin_drag_btn).performClick()
        idle()
        // The ecpm field opens empty; confirming keeps the stored ecpm.
        activity.findViewById<View>(R.id.ad_skip_confirm).performClick()
        assertEquals(300, MStore.getInt("key_debug_ad_skip_ecpm", 100))
        assertEquals("跳过广告已生效 ecpm=300", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun debugAndSettingTabsOnTheGamePageReadDarkOnTheWhitePanel() {
        MStore.putBoolean("key_debug_show_manual_switch", true)
        val game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        game.findViewById<View>(R.id.debug_plugin_drag_btn).performClick()
        idle()
        val panel = game.findViewById<ViewGroup>(R.id.debug_plugin_content)
        val colors = ArrayList<Int>()
        fun collect(view: View) {
            if (view is RadioButton) colors += view.currentTextColor
            if (view is EditText) colors += listOf(view.currentTextColor, view.currentHintTextColor)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        assertNotNull(panel.findViewById(R.id.channel_input_edit))
        collect(panel)
        game.findViewById<LinearLayout>(R.id.debug_plugin_content_tab).getChildAt(4).performClick()
        idle()
        assertNotNull(panel.findViewById(R.id.debug_plugin_setting_item_tag_group_top))
        collect(panel)
        // Radio labels of both tabs, and the DEBUG tab's inputs with their hints.
        assertTrue(colors.size >= 6 + 5 * 2 + 4)
        for (color in colors) assertTrue(Integer.toHexString(color), Color.luminance(color) < 0.5f)
    }

    @Test
    fun fifteenthTapAsksForThePasswordAndOnlyTheRightOneUnlocks() {
        MStore.putBoolean("key_debug_show_manual_switch", false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        repeat(14) { DebugPlugin.instance.showDebugPluginByFrequentlyClick(activity) }
        assertNull(ShadowDialog.getLatestDialog())

        DebugPlugin.instance.showDebugPluginByFrequentlyClick(activity)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.findViewsWithClass(EditText::class.java).setText("wrong")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(MStore.getBoolean("key_debug_show_manual_switch", false))

        repeat(15) { DebugPlugin.instance.showDebugPluginByFrequentlyClick(activity) }
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.window!!.decorView.findViewsWithClass(EditText::class.java)
            .setText(activity.getString(R.string.b_debug_password))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(MStore.getBoolean("key_debug_show_manual_switch", false))
        assertNotNull(activity.findViewById(R.id.debug_plugin_drag_btn))
    }

    private fun View.findViewsWithClass(type: Class<EditText>): EditText {
        if (type.isInstance(this)) return type.cast(this)!!
        if (this is ViewGroup) for (i in 0 until childCount) {
            runCatching { return getChildAt(i).findViewsWithClass(type) }
        }
        throw NoSuchElementException()
    }
}
