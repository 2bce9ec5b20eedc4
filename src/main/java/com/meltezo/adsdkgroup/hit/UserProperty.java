package com.meltezo.adsdkgroup.hit;

/**
 * The user and device profile the host app hands to the SDK.
 */
public class UserProperty {
    private int appid;
    private String oaid;
    private boolean isColdBoot;
    private long userid;
    private String activeChannel;
    private boolean anonymous;
    private boolean filterRegion;
    private String vestPackge;
    private String product;
    private boolean lockedByApi;
    private boolean isLc;
    private String imei;
    private String androidId;

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public boolean isColdBoot() {
        return isColdBoot;
    }

    public String getProduct() {
        return product;
    }

    public String getVestPackge() {
        return vestPackge;
    }

    public String getActiveChannel() {
        return activeChannel;
    }

    public String getAndroidId() {
        return androidId;
    }

    public static class Builder {
        private final UserProperty p = new UserProperty();

        public Builder setAppid(int appid) {
            p.appid = appid;
            return this;
        }

        public Builder setOaid(String oaid) {
            p.oaid = oaid;
            return this;
        }

        public Builder setIsColdBoot(boolean isColdBoot) {
            p.isColdBoot = isColdBoot;
            return this;
        }

        public Builder setUserid(long userid) {
            p.userid = userid;
            return this;
        }

        public Builder setActiveChannel(String activeChannel) {
            p.activeChannel = activeChannel;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            p.anonymous = anonymous;
            return this;
        }

        public Builder setFilterRegion(boolean filterRegion) {
            p.filterRegion = filterRegion;
            return this;
        }

        public Builder setVestPackge(String vestPackge) {
            p.vestPackge = vestPackge;
            return this;
        }

        public Builder setProduct(String product) {
            p.product = product;
            return this;
        }

        public Builder setLockedByApi(boolean lockedByApi) {
            p.lockedByApi = lockedByApi;
            return this;
        }

        public Builder setIsLc(boolean isLc) {
            p.isLc = isLc;
            return this;
        }

        public UserProperty build() {
            return p;
        }
    }
}
