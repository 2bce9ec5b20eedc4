/*
 * Wraps MStat with one helper per event type; each helper creates the event, fills extend fields
 * and sends it at once with the default immediate flush. Two shared timestamps link calls:
 * clickWechatLoginTimestamp, set outside this object, lets hitOpenGame report time since the login
 * click, and hitOpenGame records openGameActivityTimestamp so that a later hitGameLoadOver can
 * report load time. Durations are differences against MTime.getElapsedRealtime, so start times
 * passed in must come from that same clock.
 */
package com.velvidex.base.library.tool.stat

import com.velvidex.base.library.tool.MTime

object MStatNew {

    fun hitBusinessEvent(eventAction: String, eventDes: String, otherInfo: String = "") {
        // extend1 holds the description and extend2 the action code, the reverse of the argument
        // order.
        MStat.hit(MStatEvent.BUSINESS_EVENT)
            .put(MStatKey.extend1, eventDes)
            .put(MStatKey.extend2, eventAction)
            .put(MStatKey.extend3, otherInfo)
            .send()
    }

    fun hitLoginEvent(eventAction: String, eventDes: String, otherInfo: String = "") {
        MStat.hit(MStatEvent.LOGIN_EVENT)
            .put(MStatKey.extend1, eventDes)
            .put(MStatKey.extend2, eventAction)
            .put(MStatKey.extend3, otherInfo)
            .send()
    }

    /**
     * A null info is sent as an empty string; both codes go in as numbers, not text.
     */
    fun hitAdLoadStatistics(adTypeCode: Int, adStepCode: Int, info: String? = "") {
        MStat.hit(MStatEvent.AD_LOAD_STATISTICS)
            .put(MStatKey.extend1, adTypeCode)
            .put(MStatKey.extend2, adStepCode)
            .put(MStatKey.extend3, info ?: "")
            .send()
    }

    fun hitAdLoadStep(info: String) {
        MStat.hit(MStatEvent.AD_LOAD_STEP)
            .put(MStatKey.extend1, info)
            .send()
    }

    fun openLoginPage() {
        MStat.hit(MStatEvent.ENTER_LOGIN)
            .put(MStatKey.extend1, "进入登陆页面")
            .send()
    }

    fun hitOpenApp() {
        MStat.hit(MStatEvent.OPEN_APP)
            .put(MStatKey.extend1, "打开APP")
            .send()
    }

    fun hitOpenA() {
        MStat.hit(MStatEvent.OPEN_A)
            .put(MStatKey.extend1, "进入A面")
            .send()
    }

    fun openSplashAd() {
        MStat.hit(MStatEvent.OPEN_SPLASH_AD)
            .put(MStatKey.extend1, "进入闪屏广告页")
            .send()
    }

    fun hitAppForeground(appBackgroundDuration: Long) {
        MStat.hit(MStatEvent.APP_FOREGROUND)
            .put(MStatKey.extend1, "App进入前台")
            .put(MStatKey.extend2, appBackgroundDuration)
            .send()
    }

    fun hitAppBackground(appForegroundDuration: Long) {
        MStat.hit(MStatEvent.APP_BACKGROUND)
            .put(MStatKey.extend1, "App退入后台")
            .put(MStatKey.extend2, appForegroundDuration)
            .send()
    }

    fun hitClick(clickName: String) {
        MStat.hit(MStatEvent.CLICK_EVENT)
            .put(MStatKey.extend1, clickName)
            .send()
    }

    /**
     * Two separate events mark a step: the start call records no duration, and the end call puts
     * the elapsed time since stepStartTimestamp into extend2.
     */
    fun hitEnterStep(stepName: String?, start: Boolean, stepStartTimestamp: Long = 0) {
        if (start) {
            MStat.hit(MStatEvent.ENTER_STEP)
                .put(MStatKey.extend1, "步骤[$stepName]开始")
                .put(MStatKey.extend3, "start")
                .send()
        } else {
            // With the default stepStartTimestamp of 0 the duration equals the full
            // elapsed-realtime value; with a start of 1000 and a current value of 3500 it is 2500
            // ms.
            MStat.hit(MStatEvent.ENTER_STEP)
                .put(MStatKey.extend1, "步骤[$stepName]结束")
                .put(MStatKey.extend3, "end")
                .put(MStatKey.extend2, MTime.getElapsedRealtime() - stepStartTimestamp)
                .send()
        }
    }

    /**
     * Zero means no login click was recorded; any positive value makes hitOpenGame add extend2.
     */
    var clickWechatLoginTimestamp: Long = 0

    //进入游戏页面，若点击过微信登入则记录从点击起的耗时
    fun hitOpenGame() {
        // Recorded before either branch, so every game-page entry resets the base for
        // hitGameLoadOver.
        openGameActivityTimestamp = MTime.getElapsedRealtime()
        // For a click at 20000 and an entry at 26500, extend2 is 6500 ms; otherwise extend2 is
        // omitted.
        if (clickWechatLoginTimestamp > 0) {
            MStat.hit(MStatEvent.OPEN_GAME)
                .put(MStatKey.extend1, "进入游戏页面")
                .put(MStatKey.extend2, MTime.getElapsedRealtime() - clickWechatLoginTimestamp)
                .send()
        } else {
            MStat.hit(MStatEvent.OPEN_GAME)
                .put(MStatKey.extend1, "进入游戏页面")
                .send()
        }
    }

    //同步服务器时间
    //extend1： 同步服务器时间
    //extend2： 手机时间
    //extend3： 时间差
    fun hitSyncSeverTime(serverTime: Long, phoneTime: Long, timeInterval: Long) {
        // Both times are formatted by MTime, while timeInterval is sent raw inside the text.
        MStat.hit(MStatEvent.SYNC_SERVER_TIME)
            .put(MStatKey.extend1, "同步服务器时间 ${MTime.getFormatedTime(serverTime)}")
            .put(MStatKey.extend2, "手机时间 ${MTime.getFormatedTime(phoneTime)}")
            .put(MStatKey.extend3, "时间差：$timeInterval")
            .send()
    }

    /**
     * 开关通知数据
     */
    fun hitNotificationStatus(isOpen: Boolean) {
        // The status is sent as one of two fixed strings rather than a boolean.
        MStat.hit(MStatEvent.APP_NOTIFICATION)
            .put(MStatKey.extend1, "通知开启状态")
            .put(MStatKey.extend2, if (isOpen) "开" else "关")
            .send()
    }

    /**
     * 应用性能
     * extend1: JSON值
     */
    fun uploadAppPerformance(jsonData: String) {
        MStat.hit(MStatEvent.APP_PERFORMANCE)
            .put(MStatKey.extend1, jsonData)
            .send()
    }

    /**
     * 游戏加载耗时
     * extend1: 加载完成事件
     * extend2: 加载耗时(ms)
     * extend3: 热更新耗时(ms)
     */
    var openGameActivityTimestamp: Long = 0
    /**
     * Reports time since the last hitOpenGame call; if hitOpenGame never ran, extend2 is -1
     * instead of a duration. For example, an entry at 40000 and a call at 52000 gives 12000 ms;
     * hotUpdateTime is sent unchanged.
     */
    fun hitGameLoadOver(hotUpdateTime: Int) {
        val timerStamp: Long
        if (openGameActivityTimestamp > 0) {
            timerStamp = MTime.getElapsedRealtime() - openGameActivityTimestamp
        } else {
            timerStamp = -1
        }
        MStat.hit(MStatEvent.GAME_LOAD_OVER)
            .put(MStatKey.extend1, "游戏加载完成")
            .put(MStatKey.extend2, timerStamp)
            .put(MStatKey.extend3, hotUpdateTime)
            .send()
    }

    /**
     * 获取OAID失败
     * extend1: 状态(原因)
     */
    fun hitGetOaidFailed(info: String) {
        MStat.hit(MStatEvent.GET_OAID_FAILED)
            .put(MStatKey.extend1, info)
            .send()
    }

    /**
     * 获取AndroidId失败
     * extend1: 状态(原因)
     */
    fun hitGetAndroidIdFailed(info: String) {
        MStat.hit(MStatEvent.GET_ANDROID_ID_FAILED)
            .put(MStatKey.extend1, info)
            .send()
    }

    /**
     * 微信安装检测
     * extend1: 检测信息
     */
    fun hitWechatInstall(info: String) {
        MStat.hit(MStatEvent.WECHAT_INSTALL_CHECK)
            .put(MStatKey.extend1, info)
            .send()
    }

    /**
     * 模拟器检测
     * extend1: 状态
     */
    fun hitEmulator() {
        MStat.hit(MStatEvent.EMULATOR_CHECK)
            .put(MStatKey.extend1, "模拟器上报")
            .send()
    }

    /**
     * 网络请求
     * extend1: 请求地址及状态
     * extend2: 请求耗时
     * extend3: 统计信息
     */
    fun hitHttpRequest(url: String, success: Boolean, startTime: Long, info: String = "") {
        // Only the part before the first question mark is kept, so "/api/user?id=3" is reported as
        // "/api/user" and query parameters never reach the event; a url without one is used whole.
        val separator = url.indexOf("?")
        val urlAddress: String = if (separator != -1) {
            url.substring(0, separator)
        } else {
            url
        }
        // extend1 joins the path and the result as text, for example "/api/user request failed",
        // and extend2 is the elapsed time since startTime.
        MStat.hit(MStatEvent.HTTP_REQUEST)
            .put(MStatKey.extend1, "$urlAddress request ${if (success) "success" else "failed"}")
            .put(MStatKey.extend2, MTime.getElapsedRealtime() - startTime)
            .put(MStatKey.extend3, info)
            .send()
    }

    /**
     * 网络请求解析错误
     */
    fun hitHttpParseError(url: String, info: String = "") {
        // Same query stripping as hitHttpRequest, with no timing or result added.
        val separator = url.indexOf("?")
        val urlAddress: String = if (separator != -1) {
            url.substring(0, separator)
        } else {
            url
        }
        MStat.hit(MStatEvent.HTTP_PARSE_ERROR)
            .put(MStatKey.extend1, urlAddress)
            .put(MStatKey.extend2, info)
            .send()
    }

    /**
     * 其他异常
     * extend1: 异常错误
     */
    fun hitOtherError(info: String) {
        MStat.hit(MStatEvent.OTHER_ERROR)
            .put(MStatKey.extend1, info)
            .send()
    }

    /**
     * Js统计事件
     * extend1: 事件
     * extend2: 信息
     */
    fun hitJsStat(event: String, info: String) {
        MStat.hit(MStatEvent.JS_STAT)
            .put(MStatKey.extend1, event)
            .put(MStatKey.extend2, info)
            .send()
    }

    /**
     * Js调用的功能Native代码
     * extend1: Function 的名称
     * extend2: Function 调用时，携带的参数信息
     */
    fun hitJsFunction(function: String, params: String = "") {
        // The params string is sent as given, empty by default.
        MStat.hit(MStatEvent.JS_FUNCTION)
            .put(MStatKey.extend1, function)
            .put(MStatKey.extend2, params)
            .send()
    }

}
