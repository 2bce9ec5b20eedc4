package com.velvidex.b.base.clip

import com.velvidex.base.business.net.bean.ClipVideoData
import com.velvidex.base.business.net.bean.ClipVideoDataItem
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.log.MLog

class LoadClipAd private constructor() {
    object Holder {
        val instance = LoadClipAd()
    }

    companion object {
        fun instance(): LoadClipAd {
            return Holder.instance
        }
    }

    private val TAG = "LoadClipAd"

    private val cacheList = mutableListOf<ClipVideoDataItem>()   // 缓存的数据
    private var index = 0       // 缓存游标

    fun initData() {
        MNet.getClipData(object : MCallbackNet<ClipVideoData>() {
            override fun onFailed(errorCode: Int, errorInfo: String) {
                MLog.d(TAG, "获取假广告失败：$errorCode, $errorInfo")
            }

            override fun onSuccess(result: ClipVideoData) {
                MLog.d(TAG, "获取假广告成功：$result")
                initVideo(result)
            }
        })
    }

    private fun initVideo(clipVideoData: ClipVideoData?) {
        if (clipVideoData != null) {
            val list = clipVideoData.list
            MLog.d(TAG, "缓存的视频: $list")
            if (list.isNotEmpty()) {
                cacheList.addAll(list)
            }
        }
    }

    fun getCacheVideo(): ClipVideoDataItem? {
        if (index >= cacheList.size) {
            index = 0
        }
        if (cacheList.isNotEmpty()) {
            return cacheList[index++]
        }
        return null
    }


}
