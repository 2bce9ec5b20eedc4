package com.ixtavio.mob.template.dynamic.engine.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.mob.template.dynamic.engine.log.EngineLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Loads the image of a url for a node: http(s) urls are fetched off the main thread, file urls,
 * absolute paths and paths relative to the template directory are read at once. A non-empty md5
 * must match the bytes, or the image is dropped. The bitmap is delivered on the main thread.
 */
public class ImageLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(final String url, final String md5, String templatePath, final Callback callback) {
        if (TextUtils.isEmpty(url)) {
            EngineLog.error("ImageLoader", "empty image url");
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(fetch(url), md5, url);
                    if (bitmap != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoaded(bitmap);
                            }
                        });
                    }
                }
            }, "template-image").start();
            return;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        File file = new File(path);
        if (!file.isAbsolute() && templatePath != null) {
            file = new File(templatePath, path);
        }
        Bitmap bitmap = decode(read(file), md5, url);
        if (bitmap != null) {
            callback.onLoaded(bitmap);
        }
    }

    private static Bitmap decode(byte[] data, String md5, String url) {
        if (data == null) {
            EngineLog.error("ImageLoader", "image not readable: " + url);
            return null;
        }
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(data))) {
            EngineLog.error("ImageLoader", "image md5 mismatch: " + url);
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            EngineLog.error("ImageLoader", "image not decodable: " + url);
        }
        return bitmap;
    }

    private static String md5Of(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            return readAll(conn.getInputStream());
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static byte[] read(File file) {
        try {
            return readAll(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
