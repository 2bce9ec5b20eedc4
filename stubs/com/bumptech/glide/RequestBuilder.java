// Stand-in for Glide (com.bumptech.glide) RequestBuilder: decodes the image a string names (http(s) URL, file path or file/content/android.resource Uri) off the main thread and hands the bitmap to the target on the main thread.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A failed load (no source, unreadable or undecodable) reaches the target's onLoadFailed with no drawable. */
public class RequestBuilder<TranscodeType> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "glide-source");
        t.setDaemon(true);
        return t;
    });

    private final Activity activity;
    private String model;

    RequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        model = string;
        return this;
    }

    public <Y extends Target<TranscodeType>> Y into(final Y target) {
        final String source = model;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(source);
            } catch (IOException | RuntimeException e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            main.post(() -> deliver(target, result));
        });
        return target;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Target<TranscodeType> target, Bitmap bitmap) {
        if (activity.isDestroyed()) return;
        if (bitmap == null) {
            target.onLoadFailed(null);
        } else {
            target.onResourceReady((TranscodeType) bitmap, null);
        }
    }

    private Bitmap decode(String source) throws IOException {
        if (source == null || source.isEmpty()) return null;
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() / 100 != 2) return null;
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                conn.disconnect();
            }
        }
        if ("content".equals(scheme) || "android.resource".equals(scheme) || "file".equals(scheme)) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        }
        return BitmapFactory.decodeFile(source);
    }
}
