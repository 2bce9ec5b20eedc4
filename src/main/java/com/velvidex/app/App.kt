package com.velvidex.app

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.info.IAppInfo

/**
 * 应用入口：向基础层注入本应用的信息、广告配置和功能实现
 */
class App : BaseApp() {
    override fun injectAppInfo(): IAppInfo = AppInfoImpl()

    override fun injectAdInfo(): IAdInfo = AdInfoImpl()

    override fun injectAppFunc(): IAppFunc = AppFuncImpl()
}
