package com.velvidex.b.base.js

import android.app.Activity
import android.os.Bundle

import com.velvidex.base.business.browser.BrowserActivity

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object HDeepLink {

    /**
     * Each constant is compared as a whole, case-sensitive string against the part of the link
     * before "?", so the query string never affects which branch jump takes.
     */
    const val LOGIN = "ne://login"

    const val OPEN_AGREEMENT = "ne://agreement"
    const val OPEN_PRIVACY = "ne://privacy"
    const val OPEN_WEB = "ne://open-web"
    const val OPEN_WEB_NO_ACTIONBAR = "ne://open-web-no-actionbar"
    const val OPEN_KEFU = "ne://go_kefu"
    const val OPEN_KEFU_H5 = "ne://go_kefu_h5"
    const val OPEN_IMPROVE_INSTALL = "ne://openImproveInstall"
    const val OPEN_WALK = "ne://go-home"

    const val Login_PAGE = "ne://login_page"

    const val OPEN_ME = "ne://profile"
    const val OPEN_ABOUT = "ne://about"
    /* 邀请好友 */
    const val INVITE_FRIEND = "ne://invite_friend"
    /* 奖励明细 */
    const val INVITE_INCOME = "ne://invite_income"
    /* 填写邀请码 */
    const val INVITE_CODE = "ne://invite-code"
    const val INVITE_PAGE = "ne://invite-page"


    /* 游戏内新人双倍奖励 */
    const val OPEN_BONUS = "ne://openBonus"

    const val SETTING_WHITELIST = "ne://setting-whitelist"

    /** 核销码 */
    const val WRITE_OFF = "ne://write_off"

    /* 刷剧 */
    const val OPEN_DRAMA = "ne://open_drama"

    /** 我的计算力页面 */
    const val COMPUTE_ABILITY = "ne://my-calculature"

    /** 底部激励视频跳转Tab页地址 */
    const val REWARD_VIDEO = "ne://reward_video"

    /* 60秒任务页面 */
    const val OPEN_60_TASKS = "ne://open60sTasks"

    /* 新人有礼 */
    const val NEW_USER_BAG = "ne://new-user-bag"

    /* 阅读任务 */
    const val READ_TASK = "ne://read_task"
    /* 发现任务 */
    const val CHECK_APP_TASK = "ne://check_app_task"
    /* 启动任务 */
    const val NOTIFICATION_TASK = "ne://notification_task"
    /* 电量任务 */
    const val BATTERY_TASK = "ne://battery_task"
    /* 阅读类型任务 */
    const val NOVEL_TASK = "ne://novel-task"

    /***
     * 跳转H5首页幸运红包 Tab
     * 现金红包Tab
     * 我的Tab
     ***/
    const val TAB_TASK = "ne://tab_task"
    const val TAB_LUCKY = "ne://tab_lucky"
    const val TAB_ME = "ne://tab_me"


    /* 视频裁剪 */
    const val CLIP_VIDEO = "ne://clip_video"

    const val joinQQGroup = "ne://joinQQGroup"

    /**
     * 加载js url中的协议 全局意义上 扩展 无论是哪个模块调用了都全局触发
     */
    fun jump(fragment: Activity?, schema: String?, fromTab: Boolean): Boolean {
        var isIntercept = false
        if (schema.isNullOrBlank() || fragment == null) {
            return isIntercept
        }

        // parse fills this map in place, and each value has already been URL-decoded once; a
        // repeated key keeps its last value.
        val params = HashMap<String, String>()
        val path = parse(schema, params)
        when (path) {
            LOGIN -> {
                isIntercept = true
            }
            OPEN_IMPROVE_INSTALL -> {
                isIntercept = true
            }
            OPEN_WEB -> {
                // A missing url becomes an empty string, so no browser starts, yet the link still
                // counts as handled.
                val url = params["url"] ?: ""
                if(url.isNotBlank()) BrowserActivity.start(fragment, url)
                isIntercept = true
            }
            OPEN_BONUS -> {
                isIntercept = true
            }
            OPEN_60_TASKS -> {

                val url = params["url"]
                isIntercept = true
            }
            NEW_USER_BAG -> {

                isIntercept = true
            }
            CHECK_APP_TASK -> {
                isIntercept = true
                val taskId = params["taskId"]?.toIntOrNull()
            }

            OPEN_ME -> {
                isIntercept = true
            }
            INVITE_CODE -> {

                isIntercept = true
            }

            BATTERY_TASK -> {

                isIntercept = true
            }
            REWARD_VIDEO -> {
                isIntercept = true
            }
            COMPUTE_ABILITY -> {
                isIntercept = true
            }

            READ_TASK -> {
                var url = params["url"]
                val inner = params["inner"]
                val time = params["time"]
                val taskId = params["taskId"]
                val rewardGold = params["gold"]
                val rewardType = params["type"]
                val skip = params["skip"]
                // If any of these four is missing or empty, jump returns false before the link is
                // marked handled; gold, type and skip are not checked here.
                if (taskId.isNullOrEmpty() || inner.isNullOrEmpty() || time.isNullOrEmpty() || url.isNullOrEmpty()) {
                    return isIntercept
                }
                try {
                    // parseParam already decoded this value once, so this is a second pass:
                    // "a%2520b" in the link is "a%20b" in the map and "a b" after this line.
                    url = URLDecoder.decode(url, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                val innerString = "1"
                if (innerString == inner) {
                    var skipInt = 0
                    if (skip != null) {
                        // An absent skip defaults to 0, but a skip that is present and not an
                        // integer, such as skip=abc, ends the jump with false.
                        skipInt = skip.toIntOrNull() ?: return isIntercept
                    }
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    bundle.putInt(
                        "time",
                        time.toIntOrNull() ?: return isIntercept
                    )
                    bundle.putInt(
                        "taskId",
                        taskId.toIntOrNull() ?: return isIntercept
                    )
                    // gold was not required above, so a missing or non-numeric gold also ends the
                    // jump here with false.
                    bundle.putInt(
                        "gold",
                        rewardGold?.toIntOrNull() ?: return isIntercept
                    )
                    bundle.putString("rewardType", rewardType)
                    bundle.putInt("skip", skipInt)


                } else if ("0" == inner) {

                }
                isIntercept = true
            }

            NOVEL_TASK -> {

                isIntercept = true
            }

            TAB_TASK -> {
                isIntercept = true
            }

            TAB_LUCKY -> {
                // Closes the current activity instead of opening anything new.
                fragment.finish()
                isIntercept = true
            }
            TAB_ME -> {

                isIntercept = true
            }

            else -> {
            }
        }
        return isIntercept
    }

    fun isNe(url: String?) = url?.startsWith("ne://") ?: false
    fun isHttp(url: String?): Boolean {
        return !url.isNullOrBlank() && url.lowercase().let { it.startsWith("http://") || it.startsWith("https://") }
    }

    fun parse(schema: String, params: HashMap<String, String>): String {
        return if (schema.contains("?")) {
            val path = schema.substring(0, schema.indexOf("?"))
            val kvPair = schema.substring(schema.indexOf("?") + 1)
            if (kvPair.contains("&")) {
                kvPair.split("&").toTypedArray().forEach { kvPairStr ->
                    parseParam(kvPairStr, params)
                }
            } else {
                parseParam(kvPair, params)
            }
            path
        } else {
            schema
        }
    }

    /**
     * The key is the text before the first "=" and the value is the piece between the first and
     * second "=", so "a=b=c" stores a→b; a pair without "=" is skipped.
     */
    private fun parseParam(kvPairStr: String, params: HashMap<String, String>) {
        val kvPairArray = kvPairStr.split("=").toTypedArray()
        try {
            if (kvPairArray.size > 1) {
                params.put(kvPairArray[0], URLDecoder.decode(kvPairArray[1]))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // Retries after turning every "%" not followed by two hex digits into "%25", so
                // "p=50%" stores "50%" instead of being dropped; if this also fails, the key is
                // left out.
                params.put(kvPairArray[0], URLDecoder.decode(Regex("%(?![0-9a-fA-F]{2})").replace(kvPairArray[1], "%25")))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
