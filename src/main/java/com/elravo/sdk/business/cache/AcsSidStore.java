/*
 * Persists one sid string per ad slot in a named SharedPreferences file, keyed by a fixed prefix
 * plus the engine's slot key. saveSid takes the value from the request's data, and getSavedSid
 * reads it back for the same slot.
 */
package com.elravo.sdk.business.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.elravo.external.newsharedpreferences.SharedPreferencesUtils;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.common.net.request.AdRequest;

public class AcsSidStore {
    private static final String SERVICE_NAME = "noah_sdk_acs_service";
    private static final String SLOT_KEY_PREFIX = "noah_sdk_acs_slot_";

    public static String getSavedSid(AdEngine adEngine) {
        Context context = adEngine.getAdContext().getAppContext();
        String slotKey = adEngine.getSlotKey();

        SharedPreferences mSharedPreferences =
            SharedPreferencesUtils.getSharedPreferences(context, SERVICE_NAME);

        // Returns an empty string when nothing has been saved for this slot.
        return mSharedPreferences.getString(SLOT_KEY_PREFIX + slotKey, "");
    }

    public static void saveSid(AdEngine adEngine, AdRequest adRequest) {
        Context context = adEngine.getAdContext().getAppContext();
        String slotKey = adEngine.getSlotKey();


        SharedPreferences mSharedPreferences =
            SharedPreferencesUtils.getSharedPreferences(context, SERVICE_NAME);
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putString(SLOT_KEY_PREFIX + slotKey, extractSid(adRequest));
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    private static String extractSid(AdRequest adRequest) {
        Object object = adRequest.getRequestData().get("key_sid");

        // A missing or non-string "key_sid" yields an empty string, and saveSid then stores that
        // over any earlier sid for the slot.
        if (object instanceof String) {
            return (String) object;
        }
        return "";
    }
}
