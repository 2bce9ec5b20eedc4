package com.elravo.sdk.service;

import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.struct.AdvertiserInfo;

/**
 * The inputs of rule and config matching for one ad (ADN, price, creative, categories and the
 * slide/shake settings), filled field by field by its builder.
 */
public class AdConfigParams {
    public AdProduct adProduct;
    public AdProduct adData;
    public int adnId;
    public String slotKey;
    public double price;
    public int createType;
    public String hcDsp;
    public String extraInfo;
    public int slideType;
    public int shakeStyle;
    public int displayType;
    public int shakeLogo;
    public int slideTouch;
    public int slideScroll;
    public int scrollStyle;
    public int shakeType;
    public int intSetting;
    public String accountId;
    public String industry1;
    public String industry2;
    public String industry3;
    public String firstCategory;
    public String secondCategory;
    public String thirdCategory;
    public String styleType;
    public int mediaType;

    /** The config that slot-level values are read from; none unless the builder supplies one. */
    public RemoteConfig getConfig() {
        return null;
    }

    public RemoteConfig getConfigProvider() {
        return getConfig();
    }

    public AdProduct getAdProduct() {
        return adProduct != null ? adProduct : adData;
    }

    public int getAdnId() {
        return adnId;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public double getPrice() {
        return price;
    }

    public int getCreateType() {
        return createType;
    }

    public String getHcDsp() {
        return hcDsp;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getIndustry1() {
        return industry1;
    }

    public String getIndustry2() {
        return industry2;
    }

    public String getIndustry3() {
        return industry3;
    }

    public String getInd1() {
        return industry1;
    }

    /** The non-empty industries, comma separated; null when there is none. */
    public String getIndustries() {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{industry1, industry2, industry3}) {
            if (s != null && !s.isEmpty()) {
                sb.append(sb.length() > 0 ? "," : "").append(s);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    /** The advertiser's name, when the ad's data has it. */
    public String getAdvertiser() {
        AdProduct product = getAdProduct();
        AdvertiserInfo info = product == null ? null : product.getAdvertiserInfo();
        return info == null ? null : info.advName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getSdkOpenSlideTouch() {
        return slideTouch;
    }

    public int getScrollStyle() {
        return scrollStyle;
    }

    public int getNativeShakeStyle() {
        return shakeStyle;
    }

    public int getNativeShakeLogo() {
        return shakeLogo;
    }
}
