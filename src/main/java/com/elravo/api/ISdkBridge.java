package com.elravo.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.elravo.api.delegate.ImageDecodeListener;
import com.elravo.api.delegate.ImageDownloadListener;
import com.elravo.api.delegate.ImageLoadingListener;
import com.elravo.common.Image;
import com.elravo.common.ImgSize;

/**
 * SDK 与宿主之间的桥：上下文、配置、网页、图片与线程能力。
 */
public interface ISdkBridge {
    Context getContext();

    GlobalConfig getSdkGlobalConfig();

    String getSdkConfigFromBridge(String slotKey, String paramKey, String defaultVal);

    LayoutInflater openLayoutInflater(Context context);

    void openWebPage(Context context, String title, String url, String content);

    void decodeNetImage(String url, ImageDecodeListener listener);

    void loadImage(String url, ImgSize expectSize, ImageLoadingListener listener);

    void downloadImage(String url, ImageDownloadListener listener);

    Bitmap decodeLocalImage(String filePath, BitmapFactory.Options options);

    boolean enableRecycleBitmap();

    ImageView createAutoFitImageView(Context context, Image image);

    void execute(Runnable r);

    void postMain(Runnable r);

    void removeRunnable(Runnable r);

    void postMainDelay(Runnable r, long delay);
}
