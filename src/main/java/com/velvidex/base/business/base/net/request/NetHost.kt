/*
 * Builds base URLs and a server path prefix for requests from a host suffix kept in MStore and an
 * offline switch. The suffix is read from storage once at initialization and saved back on every
 * reassignment. The host functions read it on each call, so they follow a change at once, while
 * isOffline is fixed after its first read.
 */
package com.velvidex.base.business.base.net.request

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.log.MLog

object NetHost {
  // ============================================================================
  // 域名配置 域名配置 域名配置
  // ============================================================================
  // 可用域名列表
  val hostSuffixList = listOf("backup-one.example", "backup-two.example")

  // 当前域名
  var currentHostSuffix: String = MStore.getString("key_host_suffix", "primary-host.example")
    set(hostSuffix) {
      MLog.d("设置当前域名后缀：$hostSuffix")
      MStore.putString("key_host_suffix", hostSuffix)
      field = hostSuffix
    }

  // 需要将用可选域名后缀重试
  // 默认值：true
  fun needChangeHostSuffixRetry(): Boolean {
    // Always true as written; the alternate suffixes are kept in hostSuffixList.
    return true
  }


  // ============================================================================
  // 服务端前缀 服务端前缀 服务端前缀
  // ============================================================================
  fun getServerPrefix(): String {
    // Group checks run in order and the first match wins; with no group matched the prefix stays
    // empty. For example, G5 with product hhytl gives /shua-hhytl2, while product abc gives
    // /shua-abc.
    var serverPrefix = ""
    if (GroupUtils.isG1()) {
      serverPrefix = "/bubuduo-${BaseApp.appInfo.product()}"
    } else if (GroupUtils.isG5()) {
      serverPrefix = when {
        BaseApp.appInfo.product() == "dfytl" -> "/shua-hhytl"
        BaseApp.appInfo.product() == "hhytl" -> "/shua-hhytl2"
        BaseApp.appInfo.product() == "ddhj2" -> "/shua-ddhj"
        else -> "/shua-${BaseApp.appInfo.product()}"
      }
    } else if (GroupUtils.isG7()) {
      serverPrefix = "/g7-${BaseApp.appInfo.product()}"
    } else if (GroupUtils.isG10()) {
      serverPrefix = "/g10-${BaseApp.appInfo.product()}"
    }
    return serverPrefix
  }


  // ============================================================================
  // 域名获取 域名获取 域名获取
  // ============================================================================
  // 离线开关
  val isOffline: Boolean by lazy {
    MStore.getBoolean("key_debug_net_switch", BaseApp.isDebug)
  }
  private var HOST_BP_API_OFFLINE = "http://bp-api.offline.example"

  fun hostBpApi(): String {
    return if (isOffline) HOST_BP_API_OFFLINE else "https://bp-api.${currentHostSuffix}"
  }

  private var HOST_USER_OFFLINE = "http://user-test.offline.example"

  fun hostUser(): String {
    return if (isOffline) HOST_USER_OFFLINE else "https://user.${currentHostSuffix}"
  }

  /**
   * Unlike hostBpApi and hostUser, this and hostStat ignore isOffline, so they use the current
   * suffix even when offline.
   */
  fun hostSAPI(): String {
    return "https://sapi.${currentHostSuffix}"
  }

  fun hostStat(): String {
    return "https://dcs.${currentHostSuffix}${"/data/v1?project=mvp"}"
  }

}
