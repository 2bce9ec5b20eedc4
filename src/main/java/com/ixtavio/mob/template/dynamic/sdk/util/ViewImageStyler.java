package com.ixtavio.mob.template.dynamic.sdk.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;
import com.ixtavio.mob.template.dynamic.engine.util.ImageLoader;

/**
 * Puts an image behind a node's view: as it is, Gaussian-blurred, or as a border framing the
 * view's content.
 */
public class ViewImageStyler {

    private static final int BLUR_RADIUS = 8;
    private static final int BORDER_DP = 4;

    public static void setBackground(String url, String md5, final ViewNode node) {
        ImageLoader.load(url, md5, node.getTemplatePath(), new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                View view = node.getView();
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            }
        });
    }

    public static void setBlurBackground(String url, String md5, final ViewNode node) {
        ImageLoader.load(url, md5, node.getTemplatePath(), new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                View view = node.getView();
                view.setBackground(new BitmapDrawable(view.getResources(), blur(bitmap, BLUR_RADIUS)));
            }
        });
    }

    public static void setBorder(String url, String md5, final ViewNode node) {
        ImageLoader.load(url, md5, node.getTemplatePath(), new ImageLoader.Callback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                View view = node.getView();
                int border = (int) (BORDER_DP * view.getResources().getDisplayMetrics().density);
                view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
                view.setPadding(border, border, border, border);
            }
        });
    }

    /**
     * Three box-blur passes in each direction, which come close to a Gaussian blur.
     */
    static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

}
