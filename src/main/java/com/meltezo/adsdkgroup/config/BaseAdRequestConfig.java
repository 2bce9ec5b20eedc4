package com.meltezo.adsdkgroup.config;

import android.view.ViewGroup;

/**
 * One ad request. The app fills the position (requestPosId), page, size and parent view; the
 * server's ad config fills the network slot (adType, posId, adid, appId, hid, eCPM).
 */
public class BaseAdRequestConfig implements Cloneable {
    /** Extra data of the slot from the server config. */
    public static class AdExt {
        public int ecpm;
    }

    private int requestPosid;
    private String posId;
    private int adid;
    private String appId;
    private String hid = "";
    private int adType;
    private int adCount;
    private int adWidth;
    private int adHight;
    private String adPage;
    private int hitAdPostion;
    private boolean defaultAd;
    private boolean goldPosition;
    private AdExt adExt = new AdExt();
    private ViewGroup parentView;

    public int getRequestPosid() {
        return requestPosid;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdid() {
        return adid;
    }

    public String getAppId() {
        return appId;
    }

    public String getHid() {
        return hid;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHight() {
        return adHight;
    }

    public void setAdHight(int adHight) {
        this.adHight = adHight;
    }

    public String getAdPage() {
        return adPage;
    }

    public int getHitAdPostion() {
        return hitAdPostion;
    }

    public boolean isDefaultAd() {
        return defaultAd;
    }

    public boolean isGoldPosition() {
        return goldPosition;
    }

    public AdExt getAdExt() {
        return adExt;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    /** This server slot filled in with what the app asked for (page, position, size, parent view). */
    public BaseAdRequestConfig forRequest(BaseAdRequestConfig request) {
        BaseAdRequestConfig c;
        try {
            c = (BaseAdRequestConfig) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        c.requestPosid = request.requestPosid;
        c.adPage = request.adPage;
        c.hitAdPostion = request.hitAdPostion;
        c.goldPosition = request.goldPosition;
        c.parentView = request.parentView;
        if (request.adWidth > 0) {
            c.adWidth = request.adWidth;
        }
        if (request.adHight > 0) {
            c.adHight = request.adHight;
        }
        return c;
    }

    public static class Builder {
        private final BaseAdRequestConfig c = new BaseAdRequestConfig();

        public Builder setRequestPosId(int requestPosId) {
            c.requestPosid = requestPosId;
            return this;
        }

        public Builder setGoldPostion(boolean goldPosition) {
            c.goldPosition = goldPosition;
            return this;
        }

        public Builder setAdPage(String adPage) {
            c.adPage = adPage;
            return this;
        }

        public Builder setPosition(int position) {
            c.hitAdPostion = position;
            return this;
        }

        public Builder setAdWidth(int adWidth) {
            c.adWidth = adWidth;
            return this;
        }

        public Builder setAdHeight(int adHeight) {
            c.adHight = adHeight;
            return this;
        }

        public Builder setParentView(ViewGroup parentView) {
            c.parentView = parentView;
            return this;
        }

        public Builder setAdType(int adType) {
            c.adType = adType;
            return this;
        }

        public Builder setPosId(String posId) {
            c.posId = posId;
            return this;
        }

        public Builder setAdid(int adid) {
            c.adid = adid;
            return this;
        }

        public Builder setAppId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder setHid(String hid) {
            c.hid = hid;
            return this;
        }

        public Builder setAdCount(int adCount) {
            c.adCount = adCount;
            return this;
        }

        public Builder setEcpm(int ecpm) {
            c.adExt.ecpm = ecpm;
            return this;
        }

        public BaseAdRequestConfig build() {
            return c;
        }
    }
}
