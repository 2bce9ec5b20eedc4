/*
 * Holds string literals for function names, callbacks and result fields, grouped into nested
 * objects with no logic. A caller uses a constant's value, not its Kotlin name. Editing a value
 * changes the string that is used, while renaming a constant changes only Kotlin references.
 */
package com.velvidex.b.base.js

object JSConstant {

    /**
     * Ends with a dot so it can be put in front of a callback name: "cc.NativeUtils." +
     * COCOSINITCALLBACK gives "cc.NativeUtils.cocosInitCallback".
     */
    const val COCOS_NATIVE = "cc.NativeUtils."
    const val COCOSINITCALLBACK = "cocosInitCallback"
    const val COCOSRSACALLBACK = "RsaCallback"
    const val WECHARTLOGINCALLBACK = "wechartLoginCallback"
    const val WECHAT_BUSINESS_CALL_BACK = "callNativeWechatPayCallback"
    const val OPENWEBVIEWCALLBACK = "openWebViewCallback"
    const val OPENNATIVEVIEWCALLBACK = "openNativeViewCallback"
    const val SHOWVIDEOADCALLBACK = "showVideoAdCallback"
    const val SCREENADSCALLBACK = "screenAdsCallBack"

    object G10 {
        const val GAME_LOAD_OVER = "gameLoadOver"
    }

    object G5 {
        const val SUCCESS = "success"
        const val FAIL = "fail"
        const val TOKEN_EXPIRED = "tokenExpired"
        const val COPY_STR = "copyStrToClipboard"
        const val ONLINE_SERVICE = "navigateOnlineService"
        const val NAVIGATE_AGREEMENT = "navigateAgreement"
        const val NAVIGATE_PRIVACY = "navigatePrivacy"
        const val GAME_RELOAD = "gameReload"
        /**
         * Same value as G10.GAME_LOAD_OVER, so both constants give the identical string
         * "gameLoadOver".
         */
        const val GAME_LOAD_OVER = "gameLoadOver"
        const val COCOS_CRASH = "cocosCrash"
        const val HIDE_LOADING = "hideLoading"
        const val CALL_NATIVE_VIDEO_WITH_ECPM = "callNativeVideoWithEcpm"
        const val CALL_NATIVE_VIDEO = "callNativeVideo"
        const val FAKE_WITHDRAW = "fakeWithdraw"
        const val FAKE_VIDEO = "fakeVideo"
        const val CHECK_UPDATE = "checkUpdate"
        const val BLACK_BOX = "getBlackBox"
        // 底部login页面日志打点信息
        const val HIT_PAGE = "hitPage"

        // 底部login页面日志打点信息
        const val HIT_CLICK = "hitClick"

        // 界面震动
        const val DEVICE_VIBRATE = "deviceVibrate"
        /**
         * START_VIBRATE, START_VIBRATE_CONFIG and DEVICE_VIBRATE are three distinct strings, so
         * comparing against one never matches the others.
         */
        const val START_VIBRATE = "startVibrate"
        // 用户登录注销
        const val LOGOUT = "logout"
        // 获取设备基础信息
        const val DEVICE_INFO = "listDeviceInfo"
        // 关卡完成打点
        const val HIT_LEVEL = "hitLevelPass"
        const val START_VIBRATE_CONFIG = "startVibrateConfig"
        const val ALERT_INSERT = "alertInsertAd"
        const val ALERT_INSERT_NOW = "alertInsertAdNow"
    }

    object ResultCallBack {
        const val EXPOSURE = "exposure"
        const val ONKEYBACKCALLBACK = "onKeyBackCallback"
        const val SDKVERSION = "sdkVersion"
        /**
         * Unlike most values here, these use snake case, so exact comparisons need "screen_close"
         * with its underscore.
         */
        const val SCREENCLOSE = "screen_close"
        const val FULLSCREENCLOSE = "full_screen_close"
        const val ADID = "adid"
        const val SUCCESS = "success"
        const val SKIP = "skip"
        const val CANCEL = "cancel"
        const val ERROR = "error"
        const val HID = "hid"
        const val ECPM = "ecpm"
        const val RESULT = "result"
    }
}
