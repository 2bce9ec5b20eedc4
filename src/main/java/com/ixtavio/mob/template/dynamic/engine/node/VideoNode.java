package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

import java.io.File;

/**
 * Plays the video of a url; it pauses and resumes with the scene and stops when destroyed.
 */
public class VideoNode extends ViewNode {

    private String videoUrl;

    public VideoNode(Context context, String key, String action) {
        super(new VideoView(context), key, action);
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null && !new File(url).isAbsolute() && getTemplatePath() != null) {
            uri = Uri.fromFile(new File(getTemplatePath(), url));
        }
        VideoView videoView = (VideoView) view;
        videoView.setVideoURI(uri);
        videoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoUrl != null) {
            ((VideoView) view).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ((VideoView) view).pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((VideoView) view).stopPlayback();
    }
}
