package com.elravo.sdk.common.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.elravo.api.delegate.ImageDecodeListener;
import com.elravo.api.delegate.ImageDownloadListener;
import com.elravo.api.delegate.ImageLoadingListener;
import com.elravo.baseutil.ThreadUtil;
import com.elravo.common.ImgSize;
import com.elravo.logger.util.RunLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The SDK's image loader: fetches images in the background into a memory cache, decodes local files. */
public final class SdkImgLoader {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private SdkImgLoader() {
    }

    public static SdkImgLoader getInstance() {
        return Holder.INSTANCE;
    }

    private void fetch(final String url) {
        if (url == null || cache.get(url) != null) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            cache.put(url, bitmap);
                        }
                    }
                } catch (Exception e) {
                    RunLog.w("Noah-Image", "load failed " + url, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    public void decodeNetImage(String url, ImageDecodeListener listener) {
        fetch(url);
    }

    public void loadImage(String url, ImgSize size, ImageLoadingListener listener) {
        fetch(url);
    }

    public void downloadImage(String url, ImageDownloadListener listener) {
        fetch(url);
    }

    public Bitmap decodeLocalImage(String filePath, BitmapFactory.Options options) {
        return filePath == null ? null : BitmapFactory.decodeFile(filePath, options);
    }

    /** Bitmaps stay with their views; the loader does not recycle them. */
    public boolean enableRecycleBitmap() {
        return false;
    }

    private static final class Holder {
        private static final SdkImgLoader INSTANCE = new SdkImgLoader();
    }
}
