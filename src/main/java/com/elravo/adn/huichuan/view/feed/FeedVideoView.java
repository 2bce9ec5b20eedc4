package com.elravo.adn.huichuan.view.feed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 信息流视频视图。
 */
public class FeedVideoView extends FrameLayout {
    public FeedVideoView(Context context) {
        super(context);
    }
}
