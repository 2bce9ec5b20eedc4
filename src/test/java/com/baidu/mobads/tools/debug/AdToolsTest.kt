package com.baidu.mobads.tools.debug

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.baidu.mobads.tools.R
import com.baidu.mobads.tools.config.AdConfigManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdToolsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var logDir: File

    @Before
    fun setUp() {
        BDAdConfig.Builder().setAppsid("app-123").build(app).init()
        MobadsPermissionSettings.setPermissionStorage(true)
        MobadsPermissionSettings.setPermissionLocation(false)
        AdConfigManager.getInstance().setLoggedOut(false)
        logDir = File(app.getExternalFilesDir(null), "bd_tools_log").apply { mkdirs() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(tab: Int): AdToolsActivity {
        val activity = Robolectric.buildActivity(AdToolsActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.tools_tab_bar).getChildAt(tab).performClick()
        idle()
        return activity
    }

    private fun confirmLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm).performClick()
        idle()
    }

    @Test
    fun basicAndStatusTabsShowTheSdkAndPermissionState() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        val activity = launch(1)

        val tabs = activity.findViewById<LinearLayout>(R.id.tools_tab_bar)
        assertEquals(listOf("基础信息", "状态检查", "日志自查", "广告配置"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals("app-123", activity.findViewById<TextView>(R.id.info_appsid).text.toString())
        assertEquals(app.packageName, activity.findViewById<TextView>(R.id.info_package_name).text.toString())
        assertEquals("9.39", activity.findViewById<TextView>(R.id.info_sdk_vid).text.toString())

        val list = activity.findViewById<ExpandableListView>(R.id.listView)
        val adapter = list.expandableListAdapter
        assertEquals(3, adapter.groupCount)
        fun row(group: Int, name: String): Int {
            val index = (0 until adapter.getChildrenCount(group)).first {
                (adapter.getChildView(group, it, false, null, list).findViewById<TextView>(R.id.tv_child)).text == name
            }
            val icon = adapter.getChildView(group, index, false, null, list).findViewById<ImageView>(R.id.permission_check)
            return shadowOf(icon.drawable).createdFromResId
        }
        assertEquals("应用已获得的权限", adapter.getGroup(0))
        assertEquals(R.drawable.permission_correct, row(0, Manifest.permission.INTERNET))
        assertEquals(R.drawable.permission_wrong, row(0, Manifest.permission.READ_PHONE_STATE))
        assertEquals(R.drawable.permission_correct, row(1, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        assertEquals(R.drawable.permission_wrong, row(1, Manifest.permission.ACCESS_FINE_LOCATION))
        assertEquals(R.drawable.permission_correct, row(2, "SDK初始化状态"))
        assertEquals(R.drawable.permission_correct, row(2, "APPSID"))
    }

    @Test
    fun selfCheckTabTogglesCollectionAndDebugModeAndDeletesAllLogs() {
        File(logDir, "a.log").writeText("a")
        File(logDir, "b.log").writeText("b")
        val activity = launch(2)

        val logs = activity.findViewById<ListView>(R.id.log_listview)
        assertEquals(2, logs.adapter.count)

        val collect = activity.findViewById<Button>(R.id.collect_log_btn)
        assertEquals("日志收集中", collect.text.toString())
        collect.performClick()
        assertEquals("日志收集已停止", collect.text.toString())
        assertTrue(AdConfigManager.getInstance().isLoggedOut)
        File(logDir, "c.log").writeText("c")
        collect.performClick()
        assertFalse(AdConfigManager.getInstance().isLoggedOut)
        assertEquals(3, logs.adapter.count)

        activity.findViewById<Switch>(R.id.debug_switch).performClick()
        assertTrue(AdConfigManager.getInstance().buildIntegrationBundle(102).getBoolean("debug_mode"))

        activity.findViewById<Button>(R.id.log_delete_all_btn).performClick()
        idle()
        confirmLatestDialog()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, logs.adapter.count)
        assertEquals(0, logDir.listFiles()!!.size)
    }

    @Test
    fun logRowsDeleteCopyAndKeepTheDailyUploadLimit() {
        File(logDir, "only.log").writeText("x")
        val activity = launch(2)
        val logs = activity.findViewById<ListView>(R.id.log_listview)
        val row = logs.adapter.getView(0, null, logs)
        assertEquals("only.log", row.findViewById<TextView>(R.id.item_log_name).text.toString())

        // Tapping the row opens the log through the tool's FileProvider, as its manifest entry declares it.
        row.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("content://com.baidu.mobads.tools.fileprovider/bd_tools_external_files/only.log", opened.data.toString())

        row.findViewById<Button>(R.id.item_copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(File(logDir, "only.log").path, clip.getItemAt(0).text.toString())

        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        app.getSharedPreferences("ad_tools", Context.MODE_PRIVATE).edit()
            .putString("log_last_upload_date", today).putInt("log_upload_count", 10).commit()
        row.findViewById<Button>(R.id.item_upload_btn).performClick()
        idle()
        confirmLatestDialog()
        assertEquals("今日上传次数已用完", ShadowToast.getTextOfLatestToast())

        row.findViewById<Button>(R.id.item_delete_btn).performClick()
        idle()
        confirmLatestDialog()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertFalse(File(logDir, "only.log").exists())
        assertEquals(0, logs.adapter.count)

        // A second delete at the same row finds no file any more.
        row.findViewById<Button>(R.id.item_delete_btn).performClick()
        idle()
        confirmLatestDialog()
        assertEquals("日志不存在，删除失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun adConfigTabSavesTheChosenTestAdConfig() {
        val activity = launch(3)
        // The SDK's version is at the tool's gate, so no overlay covers the controls.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.overlay).visibility)

        fun choose(spinnerId: Int, position: Int) {
            val spinner = activity.findViewById<Spinner>(spinnerId)
            spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, position.toLong())
            idle()
        }
        choose(R.id.prod_type_spinner, 5)
        choose(R.id.prod_style_spinner, 3)
        assertEquals(1, activity.findViewById<Spinner>(R.id.material_type_spinner).adapter.count)

        activity.findViewById<Button>(R.id.test_ad_btn).performClick()
        idle()
        val prefs = app.getSharedPreferences("ad_tools", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("ad_config_mode", false))
        assertTrue(activity.findViewById<Switch>(R.id.ad_config_switch).isChecked)
        val config = JSONObject(prefs.getString("ad_config_info", null)!!)
        assertEquals("feed", config.getString("prod_type"))
        assertEquals("feed_native_template", config.getString("prod_template"))
        assertEquals("mutable_click", config.getString("prod_style"))
        assertEquals("lp", config.getString("interact_type"))
        assertEquals("image", config.getString("material_type"))
        assertEquals("hor", config.getString("orientation_type"))
        assertEquals("广告配置已保存", ShadowToast.getTextOfLatestToast())

        activity.findViewById<Switch>(R.id.ad_config_switch).performClick()
        assertFalse(prefs.getBoolean("ad_config_mode", true))
    }
}
