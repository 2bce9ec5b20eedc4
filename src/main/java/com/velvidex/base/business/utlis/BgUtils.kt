/*
 * Swaps the login screen's background and title images based on the shell config's
 * lockUseChannelBg value. If the key is missing, or holds a value other than "oppo" or "other",
 * nothing is changed and the layout's own images stay. For "oppo", the lock state chooses between
 * two image sets.
 */
package com.velvidex.base.business.utlis

import android.widget.ImageView

import com.velvidex.base.R
import com.velvidex.base.business.cache.AppCache

object BgUtils {

    // 登录页按渠道显示背景

    fun bgShow(bg: ImageView,title: ImageView) {
        if (!ShellConfigUtils.hasLockUseChannelBg()) return
        val channelCode = ShellConfigUtils.lockUseChannelBg()
        if (channelCode == "oppo") {
            if (AppCache.Lock.isLock()) {
                bg.setImageResource(R.drawable.login_bg_oppo_lock)
                title.setImageResource(R.drawable.login_title_oppo_lock)
            } else {
                bg.setImageResource(R.drawable.login_bg_oppo)
                title.setImageResource(R.drawable.login_title_oppo)
            }
        } else if (channelCode == "other") {
            bg.setImageResource(R.drawable.login_bg_other)
            title.setImageResource(R.drawable.login_title_other)
        }
    }
}
