/*
 * Adapts a Domob feed native ad to the BaseNativeAdn pipeline. Each request loads one ad, and
 * handleAdResponse builds an AdProduct from its material, attaches a render template chosen by
 * creative type when template rendering is on, and wraps the product in a DomobContainerAdapter.
 * mAdMap links each adapter to its raw ad, so view registration, bidding win and loss notices and
 * destroy reach the right DMNativeAd. Construction starts Domob SDK init if it has not begun.
 * Load, empty, template-failure, show and click steps each record a numbered engine event with the
 * ADN name and placement id.
 */
package com.elravo.adn.domob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.domob.sdk.common.code.DMAdBiddingCode;
import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.domob.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAd;
import com.elravo.api.AdError;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.common.Image;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.ActionTextHelper;
import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.adn.BaseAdn;
import com.elravo.sdk.business.adn.BaseNativeAdn;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.AdCacheHelper;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.download.DownloadInfoHelper;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.frequently.FrequencyManager;
import com.elravo.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Domob平台的Adn层实现
 */
public class DomobNativeAdn extends BaseNativeAdn<DMNativeAd> {

    private static final String TAG = "DomobNativeAdn";

    public DomobNativeAdn(AdnConfig config, AdEngine builder) {
        super(config, builder);
        // Only the first construction in the process actually starts SDK init; later constructions
        // return from this call immediately.
        DomobHelper.initIfNeeded(builder.getAdContext());
        mAdnMonitor.bind(getAdnKey());
        mAdEngine.recordEvent(70, new String[]{mAdnConfig.getAdnName(), mAdnConfig.getPlacementId()});
    }

    @Override
    protected void loadAd(final BaseAdn.LoadRequest<DMNativeAd> loadCallback) {
        super.loadAd(loadCallback);
        // The engine session id serves as the Domob request id, and the placement id from the ADN
        // config is the Domob code id.
        DMAdConfig adConfig = new DMAdConfig()
                .setRequestId(mAdEngine.getSessionId())
                .setCodeId(mAdnConfig.getPlacementId())
                .setUseNewExposure(true)
                .setCloseNativeViewClick(true);
        DMAdSdk.getInstance().loadFeedNativeAd(AdContext.getApplicationContext(), adConfig, new DMLoadNativeAdListener() {
            @Override
            public void onSuccess(DMNativeAd nativeAd) {
                // This is recorded before the null check, so a success callback with a null ad
                // still counts as loaded for frequency tracking.
                FrequencyManager.getInstance().recordLoaded(mAdnConfig, nativeAd);
                if (nativeAd == null) {
                    RunLog.e(TAG, "onSuccess but result is null");
                    loadCallback.listener.onAdError(new AdError(-1, "domob load native ad result is null"));
                } else {
                    RunLog.d(TAG, "onSuccess");
                    // Each Domob success delivers a single ad, so the list passed on always has
                    // exactly one element.
                    mAdList = Collections.singletonList(nativeAd);
                    loadCallback.listener.onAdLoaded(mAdList);
                }
            }

            @Override
            public void onFailed(int code, String failReason) {
                RunLog.e(TAG, "onAdFailed: " + failReason);
                FrequencyManager.getInstance().recordFailed(mAdnConfig, null);
                loadCallback.listener.onAdError(new AdError(code, failReason));
            }
        });
    }

    /**
     * Shared by both empty cases in handleAdResponse: it records event 101, reports a load error
     * and logs the empty result.
     */
    private void handleEmptyResponse() {
        mAdEngine.recordEvent(101, new String[]{mAdnConfig.getAdnName(), mAdnConfig.getPlacementId()});
        notifyLoadError(new AdError("native ad response is empty"));
        RunLog.i("Noah-Core", mAdEngine.getSessionId(), mAdEngine.getSlotKey(), TAG, "domob load native ad empty");
    }

    @Override
    protected void handleAdResponse(List<DMNativeAd> list) {
        super.handleAdResponse(list);
        if (CollectionUtil.isEmpty(list)) {
            handleEmptyResponse();
            return;
        }
        // Only the first ad is used; any further entries are ignored.
        DMNativeAd rawAd = list.get(0);
        if (rawAd == null) {
            handleEmptyResponse();
            return;
        }
        AdProduct adnProduct = buildAdnProduct(rawAd);
        JSONObject resultContent = null;
        // Under template rendering, a creative type with no template fails the whole load with
        // event 102. This happens before mAd or any adapter is set, so nothing from this response
        // is kept.
        if (isTemplateRender()) {
            int originSdkCreateType = getCreateType(rawAd);
            RunLog.d("Noah-Debug", TAG, "domob origin creative type: " + originSdkCreateType + " result creative type: " + originSdkCreateType);
            resultContent = getTemplate(originSdkCreateType);
            if (resultContent == null) {
                mAdEngine.recordEvent(102, new String[]{mAdnConfig.getAdnName(), mAdnConfig.getPlacementId()});
                notifyLoadError(AdError.TEMPLATE_ERROR);
                return;
            }
        }
        this.mAd = rawAd;
        // Overwrites the value that buildAdnProduct stored under the same key with the template
        // fetched here, or with null when template rendering is off.
        adnProduct.put(1042, resultContent);
        this.mAdapter = new DomobContainerAdapter(adnProduct, this, mAdEngine);
        this.mAdapters.add(this.mAdapter);

        // registerViewForInteraction and both bidding notices use this map to find the raw ad from
        // its adapter.
        this.mAdMap.put(this.mAdapter, this.mAd);

        // isVideoAd returns false for every ad, so preloading the covers depends only on the
        // request's enableImagePreDownload flag.
        if (!DomobHelper.isVideoAd(rawAd)) {
            if (mAdEngine.getRequestInfo().enableImagePreDownload) {
                preloadImages(adnProduct.getCovers());
            }
        }

        bindDownloadInfo(rawAd, adnProduct, this.mAdapter);
    }

    private void bindDownloadInfo(final DMNativeAd rawAd, AdProduct adnProduct, final AdnAdapter adapter) {
        // Download details are attached only to download ads that carry feed material. The
        // provider reads app name, version, developer, size and URLs from that material when
        // asked, and always gives an empty icon URL.
        if (adnProduct.isDownload() && rawAd.getNativeResponse() != null) {
            final DMFeedMaterial material = rawAd.getNativeResponse();
            DownloadInfoHelper downloadTask = new DownloadInfoHelper(mAdEngine, adapter, new DownloadInfoHelper.AppInfoProvider() {
                @Override
                public String appName() {
                    return material.getAppName();
                }

                @Override
                public String versionName() {
                    return material.getAppVersion();
                }

                @Override
                public String authorName() {
                    return material.getAppDeveloper();
                }

                @Override
                public String iconUrl() {
                    return "";
                }

                @Override
                public String privacyAgreementUrl() {
                    return material.getAppPrivacyUrl();
                }

                @Override
                public long fileSize() {
                    return material.getAppSize();
                }

                @Override
                public String permissionUrl() {
                    return material.getAppPermissionUrl();
                }

                @Override
                public String functionDescUrl() {
                    return material.getAppIntroductionUrl();
                }
            });
            // The helper is prepared first, and then kept per adapter only when mDownloadHelpers
            // exists.
            downloadTask.prepare();
            if (mDownloadHelpers != null) {
                mDownloadHelpers.put(adapter, downloadTask);
            }
        }
    }

    @Override
    protected int getCreateType(Object rawAd) {
        // Any object that is not a DMNativeAd gets -1, the same value getSdkCreateType returns for
        // unsupported material.
        if (rawAd instanceof DMNativeAd) {
            return DomobHelper.getSdkCreateType((DMNativeAd) rawAd, isLandscape(), isExpressMode());
        }
        return -1;
    }

    /**
     * Without material, the text, logo and image keys stay unset and the ad counts as non-action.
     * isAction holds when the material's action type is 2, and it is written as opposite codes
     * under two keys: 2 or 1 under 106, and 1 or 2 under 401.
     */
    protected AdProduct buildAdnProduct(DMNativeAd rawAd) {
        AdProduct adProduct = createBaseAdnProduct();
        int sdkCreateType = getCreateType(rawAd);
        adProduct.put(1042, isTemplateRender() ? getTemplate(sdkCreateType) : null);
        DMFeedMaterial material = rawAd.getNativeResponse();
        boolean isAction = false;
        if (material != null) {
            isAction = material.getAdActionType() == 2;
            adProduct.put(101, material.getDesc());
            adProduct.put(100, material.getTitle());
            adProduct.put(1024, material.getAdWords());
            adProduct.put(527, material.getAdSource());
            String logoUrl = material.getAdLogoUrl();
            if (StringUtil.isNotEmpty(logoUrl)) {
                Image logoImage = new Image(logoUrl, -1, -1);
                adProduct.put(201, logoImage);
            }
            List<Image> images = new ArrayList<>();
            List<String> imageUrls = material.getImgUrlList();
            if (!CollectionUtil.isEmpty(imageUrls)) {
                int width = -1;
                int height = -1;
                if (rawAd.getNativeResponse() != null) {
                    width = rawAd.getNativeResponse().getWidth();
                    height = rawAd.getNativeResponse().getHeight();
                }
                // Every image gets the material's single width and height, so a three-image ad
                // sized 640x360 yields three 640x360 Image entries.
                for (String imageUrl : imageUrls) {
                    Image image = new Image(imageUrl, width, height);
                    images.add(image);
                }
            }
            adProduct.put(301, images);
        }
        adProduct.put(106, isAction ? 2 : 1);
        adProduct.put(1053, AdCacheHelper.buildCacheKey(rawAd));

        adProduct.put(1010, sdkCreateType);
        adProduct.put(102, ActionTextHelper.getText(getSlotKey(), isAction));

        adProduct.put(401, isAction ? 1 : 2);

        adProduct.put(105, getRawAdExtra(rawAd));

        adProduct.put(1060, getPrice(rawAd));

        fillProductInfo(adProduct, rawAd);

        adProduct.put(1116, ResourceUtil.getDrawable("noah_sdk_domob_ad_logo"));
        adProduct.put(526, DomobHelper.isVideoAd(rawAd));
        // The protobuf message is read along contentFieldPath. When it resolves, its JSON is
        // stored and its creativeId becomes the ad id; otherwise the ad id stays an empty string.
        JSONObject content = DomobHelper.getResponseContent(rawAd, DomobHelper.contentFieldPath);
        String adId = "";
        if (content != null) {
            adId = DomobHelper.getAdId(content);
            adProduct.put(1021, content.toString());
        }
        adProduct.put(1049, adId);
        return adProduct;
    }

    @Override
    protected double getPrice(Object rawAd) {
        if (rawAd instanceof DMNativeAd) {
            // Domob ads are priced by the bid price they report; any other object falls back to
            // the base price.
            return ((DMNativeAd) rawAd).getBidPrice();
        }
        return super.getPrice(rawAd);
    }

    @Override
    public void registerViewForInteraction(final AdnAdapter adapter, final ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> closeViews) {
        super.registerViewForInteraction(adapter, container, clickViews, creativeViews, closeViews);
        // Only an ad that handleAdResponse mapped to this adapter is registered. The container is
        // passed both as the root and as the only entry of the view list, while clickViews,
        // creativeViews and closeViews reach only the base class.
        final DMNativeAd nativeAd = mAdMap.get(adapter);
        List<View> tempContainers = new ArrayList<>();
        tempContainers.add(container);
        if (nativeAd != null) {
            nativeAd.registerNativeAdInteraction(getDisplayContext(), container, tempContainers, new DMNativeAd.NativeAdListener() {

                @Override
                public void onAdShow() {
                    mAdEngine.recordEvent(97, new String[]{mAdnConfig.getAdnName(), mAdnConfig.getPlacementId()});
                    RunLog.i("Noah-Core", mAdEngine.getSessionId(), mAdEngine.getSlotKey(), TAG, "onShow");
                    notifyAdShown(adapter);
                }

                @Override
                public void onAdClick() {
                    mAdEngine.recordEvent(98, new String[]{mAdnConfig.getAdnName(), mAdnConfig.getPlacementId()});
                    RunLog.i("Noah-Core", mAdEngine.getSessionId(), mAdEngine.getSlotKey(), TAG, "onAdClicked");
                    notifyAdClicked(adapter);
                }
            });
        }
    }

    /**
     * Prefers the engine's current Activity and falls back to the application context when no
     * reference is set or it yields null.
     */
    private Context getDisplayContext() {
        Activity activity = null;
        if (mAdEngine.getActivityRef() != null) {
            activity = mAdEngine.getActivityRef().get();
        }
        return activity == null ? AdContext.getApplicationContext() : activity;
    }

    @Override
    public View getMediaView(AdnAdapter adapter) {
        try {
            // Builds the view from the mAd and mAdapter fields rather than the adapter argument,
            // using the covers of the last adapter that handleAdResponse created. Any error is
            // reported and yields null.
            if (mAd != null && mAdapter != null) {
                return createMediaView(mContext, mAdapter.getAdnProduct().getCovers(), mAdapter);
            }
        } catch (Throwable e) {
            NHLogger.sendException(e);
        }
        return null;
    }

    @Override
    public void sendLossNotification(AdnAdapter adapter, int winPrice, int lossCode) {
        super.sendLossNotification(adapter, winPrice, lossCode);
        DMNativeAd nativeAd = mAdMap.get(adapter);
        if (nativeAd != null) {
            // Domob is told of a loss with price -1 and an unknown reason code, whatever winPrice
            // and lossCode were passed.
            nativeAd.biddingFailed(-1, DMAdBiddingCode.UNKNOWN);
        }
    }

    @Override
    public void sendWinNotification(AdnAdapter adapter, int price) {
        super.sendWinNotification(adapter, price);
        DMNativeAd nativeAd = mAdMap.get(adapter);
        if (nativeAd != null) {
            // The winning price is forwarded to Domob unchanged.
            nativeAd.biddingSuccess(price);
        }
    }

    @Override
    public void destroy(AdnAdapter adapter) {
        // Destroys mAd, the ad from the last handled response, before the base class releases the
        // adapter.
        if (mAd != null) {
            mAd.destroy();
        }
        super.destroy(adapter);
    }
}
