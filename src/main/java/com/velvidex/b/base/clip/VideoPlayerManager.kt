/*
 * Drives a single VideoView: playVideo parses the URL, sets it as the source and starts it, pause
 * and play act on the current source, and stopVideo releases it only while it is playing.
 */
package com.velvidex.b.base.clip

import android.content.Context
import android.net.Uri
import android.widget.VideoView

class VideoPlayerManager(private val context: Context, private val videoView: VideoView) {
    fun playVideo(url: String) {
        val rawUri = Uri.parse(url)
        videoView.setVideoURI(rawUri)
        videoView.start() // 开始播放
    }

    fun pause() {
        videoView.pause()
    }

    fun play() {
        videoView.start()
    }

    fun stopVideo() {
        if (videoView.isPlaying) {
            videoView.stopPlayback()
        }
    }

}
