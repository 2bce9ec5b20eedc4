package com.elravo.sdk.business.struct;

import org.json.JSONObject;

/** One ad's content to be structured, and the fields the model predicts for it. */
public class StructMaterial {
    public int adnId;
    public String placementId;
    public String adId;
    public String content;

    public String advertiser;
    public String appName;
    public String source;
    public String predAdId;
    public String description;
    public String packageName;
    public String title;
    public int predAdnId;
    public String industry;
    public String image;
    public String video;
    public String targetUrl;
    public String deeplink;
    public String imageId;
    public int indicator1;
    public JSONObject rawJson;

    /** A material without content cannot be structured. */
    public boolean isInvalid() {
        return content == null || content.isEmpty();
    }
}
