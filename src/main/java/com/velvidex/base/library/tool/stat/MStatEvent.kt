package com.velvidex.base.library.tool.stat

/**
 * Event names sent as the SensorsData event; changing a value starts a new event series on the
 * server side.
 */
object MStatEvent {
    /**
     * @desc BusinessEvent用于记录进行一些业务操作开始和结束的埋点数据
     *  extend1: 事件描述
     *  extend2: 操作动作
     *  extend3: 其他信息
     */
    const val BUSINESS_EVENT = "BusinessEvent"

    /**
     * Values for extend2 of BUSINESS_EVENT.
     */
    object BusinessAction {
        const val START_WECHAT_BUSINESS = "StartWechatBusiness"
        const val WECHAT_VERSION_LOW = "WechatVersionLow"
        const val WECHAT_BUSINESS_SUCCESS = "WechatBusinessSuccess"
        const val WECHAT_BUSINESS_FAILED = "WechatBusinessFailed"
        const val WECHAT_BUSINESS_CANCEL = "WechatBusinessCancel"
    }

    /**
     * 用户点击操作埋点
     * extend1 点击事件
     */
    const val CLICK_EVENT = "ClickEvent"

    /**
     * 步骤埋点
     * extend1 步骤描述
     * extend2 耗时：毫秒
     * extend3 start / end
     */
    const val ENTER_STEP = "EnterStep"

    /**
     * @desc LoginEvent用于记录登入操作的埋点数据
     *  extend1: 事件描述
     *  extend2: 操作动作
     *  extend3: 其他信息
     */
    const val LOGIN_EVENT = "LoginEvent"

    /**
     * Values for extend2 of LOGIN_EVENT.
     */
    object LoginAction {
        const val START_WECHAT_LOGIN = "StartWechatLogin"
        const val WECHAT_NOT_INSTALLED = "WechatNotInstalled"
        const val WECHAT_LOGIN_SUCCESS = "WechatLoginSuccess"
        const val WECHAT_LOGIN_FAILED = "WechatLoginFailed"
        const val WECHAT_LOGIN_CANCEL = "WechatLoginCancel"
        const val WECHAT_TOKEN_EMPTY = "WechatLoginFailedTokenEmpty"
        const val CLICK_WECHAT_LOGIN = "ClickWechatLogin"
        const val CLICK_GUEST_LOGIN = "ClickGuestLogin"

        /**
         * Used when starting the WeChat login itself fails, as distinct from WECHAT_LOGIN_FAILED
         * for a failed result.
         */
        const val START_WECHAT_LOGIN_FAILED = "StartWechatLoginFailed"
    }

    /**
     * 广告加载统计
     * extend1 广告类型代码
     * extend2 步骤代码
     * extend3 附加信息
     */
    const val AD_LOAD_STATISTICS = "AdLoadStatistics"

    /**
     * Carries a single free-text step in extend1, unlike AD_LOAD_STATISTICS, which uses numeric
     * codes.
     */
    const val AD_LOAD_STEP = "AdLoadStep"

    /**
     * 启动
     */
    const val OPEN_APP = "OpenApp"

    /**
     * 闪屏广告
     */
    const val OPEN_SPLASH_AD = "OpenSplashAd"

    /**
     * 登入
     */
    const val ENTER_LOGIN = "OpenLoginPage"

    /**
     * 进入A面
     */
    const val OPEN_A = "OpenAPage"

    /**
     * 前台
     */
    const val APP_FOREGROUND = "AppForeground"

    /**
     * 后台
     */
    const val APP_BACKGROUND = "AppBackground"

    /**
     * 进入游戏
     */
    const val OPEN_GAME = "OpenGamePage"

    /**
     * 用户状态
     */
    const val APP_USE = "AppUse"

    /**
     * 页面数据
     */
    const val APP_PAGE_VIEW = "AppPageView"

    /**
     * 同步服务器时间
     */
    const val SYNC_SERVER_TIME = "syncServerTime"

    /**
     * 私有数据
     */
    const val APP_DATA = "AppData"

    /**
     * 点击数据
     */
    const val APP_CLICK = "AppClick"

    /**
     * 应用通知
     */
    const val APP_NOTIFICATION = "appNotification"

    /**
     * 应用性能
     * extend1: Json值
     */
    const val APP_PERFORMANCE = "AppPerformance"

    /**
     * 游戏加载耗时
     * extend1: 加载完成事件
     * extend2: 加载耗时(ms)
     * extend3: 热更新耗时(ms)
     */
    const val GAME_LOAD_OVER = "GameLoadOver"

    /**
     * 获取OAID失败
     * extend1: 状态(原因)
     */
    const val GET_OAID_FAILED = "GetOaidFailed"

    /**
     * 微信安装检测
     * extend1: 检测信息
     */
    const val WECHAT_INSTALL_CHECK = "WechatInstallCheck"

    /**
     * 过关
     */
    const val LEVEL_PASS = "LevelPass"

    /**
     * 模拟器检测
     * extend1: 状态
     */
    const val EMULATOR_CHECK = "EmulatorCheck"

    /**
     * 网络请求
     * extend1: 请求地址及状态
     * extend2: 请求耗时
     * extend3: 统计信息（错误原因）
     */
    const val HTTP_REQUEST = "HttpRequest"

    /**
     * 网络请求解析错误
     * extend1: 请求地址
     * extend2: 错误信息
     */
    const val HTTP_PARSE_ERROR = "ParserError"

    /**
     * 其他异常
     * extend1: 异常错误
     */
    const val OTHER_ERROR = "OtherError"

    /**
     * Js统计事件
     * extend1: 事件
     * extend2: 信息
     */
    const val JS_STAT = "JsStat"

    /**
     * 获取AndroidId失败
     * extend1: 状态(原因)
     */
    const val GET_ANDROID_ID_FAILED = "GetAndroidIdFailed"

    /**
     * Js调用的功能Native代码
     * extend1: Function 的名称
     * extend2: Function 调用时，携带的参数信息
     */
    const val JS_FUNCTION = "JsCallNative"

}
