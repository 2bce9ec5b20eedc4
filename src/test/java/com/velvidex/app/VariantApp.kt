package com.velvidex.app

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.info.IAppInfo

/**
 * The app as another build of it is made: App's own Impl classes, with the build-time choices that AppInfoImpl fixes
 * (flavor, privacy second chance, game group) taken from [flavor], [privacyConfirm] and [group].
 */
class VariantApp : BaseApp() {
    override fun injectAppInfo(): IAppInfo = object : IAppInfo by AppInfoImpl() {
        override fun flavor() = flavor
        override fun showPrivacyConfirm() = privacyConfirm
        override fun group() = group
    }

    override fun injectAdInfo() = AdInfoImpl()

    override fun injectAppFunc() = AppFuncImpl()

    companion object {
        var flavor = "toufang"
        var privacyConfirm = false
        var group = "g5"
    }
}
