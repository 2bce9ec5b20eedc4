package com.ixtavio.mob.template.dynamic.sdk.consts;

/**
 * The data keys a template's nodes can carry, in the order EngineSdk fills them.
 */
public class Keys {
    public static final String[] KEYS = {
            "KEY_AD_TITLE", "KEY_AD_BUTTON_TEXT", "KEY_AD_DESC", "KEY_AD_LOGO_TEXT", "KEY_NETWORK_STATUS",
            "KEY_APP_NAME", "KEY_APP_SIZE", "KEY_APP_DEVELOPER", "KEY_APP_DOWNLOAD_COUNT", "KEY_APP_VERSION_NAME",
            "KEY_FLOAT_TITLE", "KEY_FLOAT_DESC", "KEY_FLOAT_BTN_TITLE", "KEY_HOST_NAME", "KEY_VIP_INFO",
            "KEY_REWARD_TIPS", "KEY_HOST_GREETINGS",
            "KEY_AD_IMAGE", "KEY_AD_LOGO", "KEY_AD_ICON", "KEY_HOST_ICON", "KEY_FLOAT_ICON",
            "KEY_AD_IMAGE_BACKGROUND", "KEY_AD_ICON_BACKGROUND", "KEY_AD_IMAGE_BORDER", "KEY_AD_ICON_GAUSSIANBLUR",
            "KEY_AD_IMAGE_LIST", "KEY_AD_VIDEO", "KEY_SHOW_SKIP_TIME", "KEY_MUTE_VISIBLE",
            "KEY_FEEDBACK_VISIBLE", "KEY_DOWNINFO_VISIBLE", "KEY_VIP_VISIBLE", "KEY_AD_LOGO_VISIBLE",
            "KEY_CLOSE_VISIBLE", "KEY_SIXELEMENTE_VISIBLE",
    };

    /**
     * The name under which the caller's data map holds a key's value; the map uses the template's
     * key names as they are.
     */
    public static String getKeyAlias(String key) {
        return key;
    }
}
