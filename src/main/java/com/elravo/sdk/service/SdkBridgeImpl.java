/*
 * A single shared ISdkBridge implementation, created lazily through a holder class. It mostly
 * forwards calls: context and global config come from AdContext, slot settings from SdkConfig,
 * layout inflaters from DynamicSdkResources, images from SdkImgLoader and threading from
 * ThreadUtil. openWebPage opens SdkBrowserActivity and registers a fresh BridgeWebImpl under a key
 * passed in the intent. createAutoFitImageView builds a CornerImageView and applies the image's
 * radius.
 */
package com.elravo.sdk.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.elravo.api.GlobalConfig;
import com.elravo.api.ISdkBridge;
import com.elravo.api.SdkActivityImpManager;
import com.elravo.api.delegate.ImageDecodeListener;
import com.elravo.api.delegate.ImageDownloadListener;
import com.elravo.api.delegate.ImageLoadingListener;
import com.elravo.baseutil.ThreadUtil;
import com.elravo.common.Image;
import com.elravo.common.ImgSize;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.render.DynamicSdkResources;
import com.elravo.sdk.common.glide.SdkImgLoader;
import com.elravo.sdk.ui.CornerImageView;
import com.elravo.webview.BridgeWebImpl;
import com.elravo.webview.SdkBrowserActivity;

public class SdkBridgeImpl implements ISdkBridge {

    /**
     * The private constructor means instances are obtained only through getInstance.
     */
    private SdkBridgeImpl() {
    }

    public static SdkBridgeImpl getInstance() {
        // The JVM initialises InstanceHolder, and so creates INSTANCE, only on the first access to
        // the holder, which happens here.
        return SdkBridgeImpl.InstanceHolder.INSTANCE;
    }

    @Override
    public Context getContext() {
        return AdContext.getApplicationContext();
    }

    @Override
    public GlobalConfig getSdkGlobalConfig() {
        return AdContext.getGlobalConfig();
    }

    @Override
    public String getSdkConfigFromBridge(String slotKey, String paramKey, String defaultVal) {
        // Reads a per-slot string setting; defaultVal is returned when the slot has no value for
        // paramKey.
        return ServiceLocator.getAdContext().getSdkConfig().getSlotString(slotKey, paramKey, defaultVal);
    }

    @Override
    public LayoutInflater openLayoutInflater(Context context) {
        return DynamicSdkResources.getNoahLayoutInflater(context);
    }

    @Override
    public void openWebPage(Context context, String title, String url, String content) {
        Intent intent = new Intent();
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context, such as the application context this bridge hands out.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ad_title", title);
        intent.putExtra("ad_url", url);
        intent.putExtra("html_content", content);
        intent.setClass(context, SdkBrowserActivity.class);

        BridgeWebImpl impl = new BridgeWebImpl();
        // The key is the impl's hashCode as a string. It travels in the "bridge_imp" extra so the
        // activity side can find the registered instance by it.
        String implKey = String.valueOf(impl.hashCode());
        intent.putExtra("bridge_imp", implKey);
        // Registration happens before startActivity, so the impl is already stored under its key
        // when the activity is launched.
        SdkActivityImpManager.register(implKey, impl);

        context.startActivity(intent);
    }

    @Override
    public void decodeNetImage(String url, ImageDecodeListener listener) {
        SdkImgLoader.getInstance().decodeNetImage(url, listener);
    }

    @Override
    public void loadImage(String url, ImgSize expectSize, ImageLoadingListener listener) {
        SdkImgLoader.getInstance().loadImage(url, expectSize, listener);
    }

    @Override
    public void downloadImage(String url, ImageDownloadListener listener) {
        SdkImgLoader.getInstance().downloadImage(url, listener);
    }

    @Override
    public Bitmap decodeLocalImage(final String filePath, final BitmapFactory.Options options) {
        return SdkImgLoader.getInstance().decodeLocalImage(filePath, options);
    }

    @Override
    public boolean enableRecycleBitmap() {
        return SdkImgLoader.getInstance().enableRecycleBitmap();
    }

    @Override
    public ImageView createAutoFitImageView(Context context, Image image) {
        CornerImageView view = new CornerImageView(context, image);
        // The corner radius is set only for positive values; zero or negative leaves the view's
        // default.
        if (image.getRadius() > 0) {
            view.setCornerRadius(image.getRadius());
        }
        return view;
    }

    @Override
    public void execute(Runnable r) {
        ThreadUtil.execute(r);
    }

    @Override
    public void postMain(Runnable r) {
        // postMain and postMainDelay both post through ThreadUtil with id 2, while execute goes to
        // ThreadUtil.execute instead.
        ThreadUtil.post(2, r);
    }

    @Override
    public void removeRunnable(Runnable r) {
        ThreadUtil.removeRunnable(r);
    }

    @Override
    public void postMainDelay(Runnable r, long delay) {
        ThreadUtil.postDelayed(2, r, delay);
    }

    /**
     * Holds the single instance that getInstance returns.
     */
    static class InstanceHolder {
        static SdkBridgeImpl INSTANCE = new SdkBridgeImpl();
    }
}
