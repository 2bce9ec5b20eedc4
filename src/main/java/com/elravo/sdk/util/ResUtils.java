package com.elravo.sdk.util;

import android.graphics.drawable.Drawable;

/** The SDK's resources by name, as {@link ResourceUtil} finds them. */
public final class ResUtils {
    private ResUtils() {
    }

    public static Drawable getDrawable(String name) {
        return ResourceUtil.getDrawable(name);
    }
}
