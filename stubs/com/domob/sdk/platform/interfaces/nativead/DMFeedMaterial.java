// Stand-in for the Domob ad SDK: the material of a native ad; the stand-in has no texts, images or app details, only the size asked for.
package com.domob.sdk.platform.interfaces.nativead;

import java.util.Collections;
import java.util.List;

public class DMFeedMaterial {
    /** Material type of an image ad. */
    public static final int MATERIAL_TYPE_IMAGE = 2;
    /** Action type of an ad that opens a page (not a download). */
    public static final int ACTION_TYPE_PAGE = 1;

    private final int width;
    private final int height;

    public DMFeedMaterial(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_IMAGE;
    }

    public List<String> getImgUrlList() {
        return Collections.emptyList();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdActionType() {
        return ACTION_TYPE_PAGE;
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getAdWords() {
        return "";
    }

    public String getAdSource() {
        return "";
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAppDeveloper() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public long getAppSize() {
        return 0L;
    }

    public String getAppPermissionUrl() {
        return "";
    }

    public String getAppIntroductionUrl() {
        return "";
    }
}
