/*
 * Mutable request bean carrying device and app identifiers, a package list and several flags.
 * Apart from setPkgs, each accessor stores or returns its field unchanged. setPkgs URL-encodes its
 * input as UTF-8 before storing it, so getPkgs returns the encoded form. The constructor does not
 * set pkgs, lcPkgs or isPkgSw, which start as null, null and false.
 */
package com.meltezo.adsdkgroup.mid.req;

import com.meltezo.adsdkgroup.helper.ALog;
import com.elravo.apm.utils.StringUtils;

import java.net.URLEncoder;

public class AndroidLokReq {
    String product;
    String channel;
    String oaid;
    String imei;
    String androidId;
    String pkgs;
    String userId;
    String lcPkgs;
    String mac;
    String appVersion;
    String ua;
    String model;
    /**
     * This default and isVp's false apply only until the constructor runs, because it assigns both
     * from its arguments, null included.
     */
    Integer scRecord = 0;
    Boolean isVp = false;

    /**
     * Stays false until setPkgSw is called, since the constructor does not take it.
     */
    Boolean isPkgSw = false;

    public Boolean getPkgSw() {
        return isPkgSw;
    }

    public void setPkgSw(Boolean pkgSw) {
        isPkgSw = pkgSw;
    }

    /**
     * Takes every field except pkgs, lcPkgs and isPkgSw, which must be set afterwards through
     * their setters.
     */
    public AndroidLokReq(String product, String channel, String oaid,String imei
            , String androidId,String userId,String mac,String appVersion,String ua
            ,String model,Integer scRecord,Boolean isVp) {
        this.product = product;
        this.channel = channel;
        this.oaid = oaid;
        this.imei = imei;
        this.isVp = isVp;
        this.androidId = androidId;
        this.userId = userId;
        this.mac = mac;
        this.appVersion = appVersion;
        this.ua = ua;
        this.model = model;
        this.scRecord = scRecord;
    }

    public String getProduct() {
        return product;
    }

    public String getChannel() {
        return channel;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei() {
        return imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getPkgs() {
        return pkgs;
    }

    public String getUserId() {
        return userId;
    }

    public String getLcPkgs() {
        return lcPkgs;
    }

    /**
     * Stored raw, unlike pkgs, which setPkgs URL-encodes.
     */
    public void setLcPkgs(String lcPkgs) {
        this.lcPkgs = lcPkgs;
    }

    public String getMac() {
        return mac;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUa() {
        return ua;
    }

    public String getModel() {
        return model;
    }

    public Integer getScRecord() {
        return scRecord;
    }

    public Boolean getVp() {
        return isVp;
    }

    public void setVp(Boolean vp) {
        isVp = vp;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * A null or empty argument leaves the previous value in place rather than clearing it. For
     * example, "a,b" is stored as "a%2Cb". If encoding throws, the failure is logged and the old
     * value is kept.
     */
    public void setPkgs(String pkgs) {
        if(StringUtils.isNotEmpty(pkgs)){
            try {
                this.pkgs = URLEncoder.encode(pkgs,"UTF-8");
            } catch (Exception e) {
                ALog.d("adSdk encode pkgs " + pkgs + " " + e.getMessage());
            }
        }

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setScRecord(Integer scRecord) {
        this.scRecord = scRecord;
    }
}
