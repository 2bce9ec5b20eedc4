package com.elravo.sdk.business.adn;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elravo.api.AdError;
import com.elravo.common.Image;
import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.download.DownloadTask;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.common.glide.SdkImgLoader;

import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the native (self-rendered or template) network placements: the network code loads its
 * raw ads through {@link #loadAd(LoadRequest)} and turns them into adapters in
 * {@link #handleAdResponse(List)}.
 */
public abstract class BaseNativeAdn<T> extends BaseAdn<T> {
    protected final AdEngine mAdEngine;
    protected final AdnConfig mAdnConfig;
    protected final Monitor mAdnMonitor = new Monitor();
    protected List<T> mAdList;
    protected T mAd;
    protected AdnAdapter mAdapter;
    protected final Collection<AdnAdapter> mAdapters = adAdapters;
    protected final Map<AdnAdapter, T> mAdMap = new HashMap<>();
    protected final Map<AdnAdapter, DownloadTask> mDownloadHelpers = downloadTasks;
    private AdLoader.Request<T> request;

    protected BaseNativeAdn(AdnConfig config, AdEngine engine) {
        super(config, engine);
        mAdEngine = engine;
        mAdnConfig = config;
    }

    public String getAdnKey() {
        return adnConfig.getAdnTag();
    }

    @Override
    protected final void loadAds(final AdLoader.Request<T> request) {
        this.request = request;
        LoadRequest<T> loadRequest = new LoadRequest<>();
        loadRequest.listener = new LoadRequest.Listener<T>() {
            @Override
            public void onAdLoaded(List<T> ads) {
                request.callback.onAdLoaded(ads);
            }

            @Override
            public void onAdError(AdError error) {
                request.callback.onError(error);
            }
        };
        loadAd(loadRequest);
    }

    protected void loadAd(LoadRequest<T> request) {
        this.request.callback.onRequestStart();
    }

    @Override
    protected void prepareAds(List<T> ads) {
        handleAdResponse(ads);
        if (currentAdapter == null) {
            currentAdapter = mAdapter;
        }
    }

    protected void handleAdResponse(List<T> ads) {
        mAdList = ads;
    }

    /** Ends the current load with the error; a load that has already ended is not ended again. */
    protected void notifyLoadError(AdError error) {
        if (request != null) {
            request.callback.onError(error);
        } else {
            dispatchError(error);
        }
    }

    public boolean isTemplateRender() {
        return serverConfig != null && serverConfig.getAdnInt(adnConfig.getSlotKey(), adnConfig.getAdnId(), "template_render", 0) == 1;
    }

    /** The slot's render template for the creative type, or null when there is none. */
    public JSONObject getTemplate(int createType) {
        JSONObject module = serverConfig == null ? null : serverConfig.getModuleConfig(adnConfig.getSlotKey());
        JSONObject templates = module == null ? null : module.optJSONObject("templates");
        return templates == null ? null : templates.optJSONObject(String.valueOf(createType));
    }

    protected int getCreateType(Object ad) {
        return super.getAdType(ad);
    }

    @Override
    protected int getAdType(Object ad) {
        return getCreateType(ad);
    }

    public boolean isLandscape() {
        Context context = getContext();
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isExpressMode() {
        return isTemplateRender();
    }

    public void preloadImages(List<Image> images) {
        if (images == null) {
            return;
        }
        for (Image image : images) {
            if (image != null && image.getUrl() != null) {
                SdkImgLoader.getInstance().downloadImage(image.getUrl(), null);
            }
        }
    }

    protected Object getRawAdExtra(T ad) {
        return getResolvedPrice(ad);
    }

    protected double getPrice(Object ad) {
        return super.getBasePrice(ad);
    }

    @Override
    protected double getBasePrice(Object ad) {
        return getPrice(ad);
    }

    protected void fillProductInfo(AdProduct product, T ad) {
        fillProduct(product, ad);
    }

    public void registerViewForInteraction(AdnAdapter adapter, ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> closeViews) {
    }

    protected void notifyAdShown(AdnAdapter adapter) {
        onAdShown(adapter);
    }

    protected void notifyAdClicked(AdnAdapter adapter) {
        onAdClicked(adapter);
    }

    public View getMediaView(AdnAdapter adapter) {
        return null;
    }

    /** An image view for the first cover, whose image is fetched through the SDK image loader. */
    protected View createMediaView(Context context, List<Image> covers, AdnAdapter adapter) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (covers != null && !covers.isEmpty() && covers.get(0) != null) {
            view.setTag(covers.get(0).getUrl());
            SdkImgLoader.getInstance().loadImage(covers.get(0).getUrl(), null, null);
        }
        return view;
    }

    @Override
    public void destroy(AdnAdapter adapter) {
        mAdMap.remove(adapter);
        super.destroy(adapter);
    }

    /** Turns this placement's ad monitoring on. */
    protected final class Monitor {
        public void bind(String adnKey) {
            monitorEnabled = true;
        }
    }
}
