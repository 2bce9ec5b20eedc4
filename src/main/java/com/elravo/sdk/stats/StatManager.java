package com.elravo.sdk.stats;

import android.util.Log;

import com.elravo.sdk.common.model.StatEvent;

import java.util.Map;

/** The SDK's stat sink. Stats are logged; nothing is uploaded. */
public class StatManager {
    private static final String TAG = "Noah-Stat";

    public void report(StatEvent event) {
        Log.i(TAG, event.category + "/" + event.action + " " + event);
    }

    public void track(String category, String event, Map<String, String> params) {
        Log.i(TAG, category + "/" + event + " " + params);
    }
}
