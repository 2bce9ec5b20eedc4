package testsupport

import android.view.View
import com.meltezo.adsdkgroup.callback.RewardVideoAdListener
import com.meltezo.adsdkgroup.model.video.CAdVideoData

/** The reward video's callbacks as they come ("show", "click", "complete", "reward", "skip", "close"). */
fun rewardEvents(video: CAdVideoData<*>): MutableList<String> {
    val events = mutableListOf<String>()
    video.setRewardAdListener(object : RewardVideoAdListener {
        override fun onAdShow() { events += "show" }
        override fun onAdClick(view: View?) { events += "click" }
        override fun onVideoComplete() { events += "complete" }
        override fun onReward() { events += "reward" }
        override fun onSkipped() { events += "skip" }
        override fun onAdClose() { events += "close" }
        override fun onInstalled() {}
        override fun onDownloadFinished() {}
        override fun onExtraReward() {}
        override fun onDownLoading(current: Long, total: Long) {}
        override fun onDownloadStart() {}
    })
    return events
}
