package com.elravo.sdk.business.render;

import android.content.Context;
import android.view.LayoutInflater;

/** The inflater for the SDK's own layouts; the SDK's resources are packaged with the app. */
public final class DynamicSdkResources {
    private DynamicSdkResources() {
    }

    public static LayoutInflater getNoahLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
