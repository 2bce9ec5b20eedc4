package com.meltezo.adsdkgroup.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.meltezo.adsdkgroup.AdSDK;

public class Ui {
    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(AdSDK.instance().getApplication());
    }

    public static int getScreenHeight() {
        return getScreenHeight(AdSDK.instance().getApplication());
    }

    public static int dip2px(int dp) {
        return (int) (dp * metrics(AdSDK.instance().getApplication()).density + 0.5f);
    }

    public static int px2dip(int px) {
        return (int) (px / metrics(AdSDK.instance().getApplication()).density + 0.5f);
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
