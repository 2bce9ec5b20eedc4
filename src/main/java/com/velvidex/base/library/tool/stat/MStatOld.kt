/*
 * Sends analytics events through MStat by naming an event, chaining put calls that add key/value
 * fields, and ending with send. The login, game-page and login-page events share event name
 * AppData and also carry an ad_action tag and the product from BaseApp.appInfo. The usage, click
 * and game-loading events carry only the fields their parameters supply.
 */
package com.velvidex.base.library.tool.stat

import com.velvidex.base.business.base.BaseApp

object MStatOld {
    fun wxLoginSuccess() {
        MStat.hit("AppData").put("extend1", "微信登陆成功 老埋点").put("ad_action", "wx_login").put("product", com.velvidex.base.business.base.BaseApp.appInfo.product()).send()
    }

    fun enterGame() {
        MStat.hit("AppData").put("extend1", "进入游戏页面 老埋点").put("ad_action", "app_home").put("product", com.velvidex.base.business.base.BaseApp.appInfo.product()).send()
    }

    fun enterLogin() {
        MStat.hit("AppData").put("extend1", "进入登陆页面 老埋点").put("ad_action", "wx_page").put("product", com.velvidex.base.business.base.BaseApp.appInfo.product()).send()
    }

    fun appUseTime(time: Long) {
        // The time argument is sent unchanged under the key minus.
        MStat.hit("AppUse").put("extend1", "app使用时长定时上报").put("minus", time).send()
    }

    fun hitAppClick(
        pageName: String,
        elementUri: String,
        elementPage: String,
        elementName: String,
        pageValue: String
    ) {
        // Fields are put in a different order from the parameter list, so match arguments by name.
        MStat.hit("AppClick")
            .put("page_name", pageName)
            .put("element_page", elementPage)
            .put("element_name", elementName)
            .put("element_uri", elementUri)
            .put("extend3", pageValue)
            .send()
    }

    fun hitGameLoading(pageName: String,elementUri:String="") {
        MStat.hit("AppPageView")
            .put("extend1","游戏加载")
            .put("page_name",pageName)
            .put("element_uri",elementUri)
            .send()
    }
}
