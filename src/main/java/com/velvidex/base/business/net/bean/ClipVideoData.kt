/*
 * Every field of this video list has a default, so it builds with no arguments.
 */
package com.velvidex.base.business.net.bean

data class ClipVideoData(
    var dsp: String = "",
    var videoType: Int = 0,
    var totalCount: Int = 0,
    var list: java.util.ArrayList<ClipVideoDataItem> = arrayListOf()
)
