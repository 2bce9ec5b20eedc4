/*
 * Builds the web addresses the app opens for support chat, third-party review, the user agreement
 * and the privacy policy. Most come from the shell config JSON through optString, with a fallback
 * built from base_privacy_url. When ChannelUtils reports a market build on the "oppo" channel, the
 * agreement and privacy links skip the config and return fixed compliance pages.
 */
package com.velvidex.base.business.url

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.GroupUtils

object MUrlGet {

    /**
     * This value is evaluated once, when MUrlGet is first used, so it keeps the group and product
     * seen at that moment. The prefix appears twice in the path: group g10 with product p gives
     * the path segments g10p/g10p.
     */
    private val base_privacy_url =
        "https://privacy.example/app/privacy/${getUrlPrefix()}/${getUrlPrefix()}"//隐私政策基础地址

    private fun getUrlPrefix(): String {
        if (GroupUtils.isG10()) return "g10" + BaseApp.appInfo.product()
        return BaseApp.appInfo.product()
    }

    /*********** 链接地址 ***************/

    //壳配置的特殊配置：
    //
    //custom_agreement : 用户协议 ,{base_privacy_url}-agreement.html
    //custom_privacy : 隐私政策  ,{base_privacy_url}-privacy.html
    //custom_third_share : 第三方审核地址 ,https://share.example/thirdPage.html

    fun keFuUrl(): String {
        return "http://kefu.example/chat.html?groupid=${BaseApp.appInfo.keFuId()}&productName=${BaseApp.appInfo.product()}&userId=${AppCache.User.userId}&appVersion=${BaseApp.appInfo.appVersion()}"
    }

    //第三方审核页面地址
    fun thirdShareUrl(): String = BaseApp.appInfo.getAppShellConfig()
        .optString("custom_third_share", "https://share.example/thirdPage.html")

    //用户协议页面地址
    fun userAgreementUrl(): String {
        if (ChannelUtils.isMarketOppo()) return "${base_privacy_url}-oppo-agreement.html"//oppo渠道跳转合规链接
        // optString returns the fallback only when the key is absent, so an empty string in the
        // config is returned unchanged.
        return BaseApp.appInfo.getAppShellConfig()
            .optString("custom_agreement", "${base_privacy_url}-agreement.html")
    }

    //隐私政策页面地址
    fun userPrivacyUrl(): String {
        if (ChannelUtils.isMarketOppo()) return "${base_privacy_url}-oppo-privacy.html"//oppo渠道跳转合规链接
        return BaseApp.appInfo.getAppShellConfig()
            .optString("custom_privacy", "${base_privacy_url}-privacy.html")
    }
}
