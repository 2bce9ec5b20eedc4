package com.elravo.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.elravo.sdk.business.engine.AdContext;

/** Looks up the SDK's resources by name in the app's package. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static Drawable getDrawable(String name) {
        Context context = AdContext.getApplicationContext();
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
