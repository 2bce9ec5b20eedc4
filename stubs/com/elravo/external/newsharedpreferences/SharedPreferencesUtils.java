// Stand-in for the SDK's repackaged "newsharedpreferences": hands out the platform's private SharedPreferences.
package com.elravo.external.newsharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtils {
    private SharedPreferencesUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
