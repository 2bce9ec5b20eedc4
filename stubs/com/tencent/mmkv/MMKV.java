// Stand-in for MMKV (com.tencent:mmkv): a key-value store persisted over SharedPreferences, one file per MMKV id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    /** Suffix of the companion key holding a value's expiry time (epoch milliseconds). */
    private static final String EXPIRE_SUFFIX = "\u0000expire";
    /** Marks a String value that holds a marshalled Parcelable. */
    private static final String PARCEL_PREFIX = "\u0000parcel:";

    private static Context appContext;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Looked up on each use, so a held instance follows a later initialize() with another context. */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context, MMKVLogLevel level) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        logLevel = level;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static synchronized MMKV mmkvWithID(String mmapID) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID);
            instances.put(mmapID, kv);
        }
        return kv;
    }

    public String mmapID() {
        return mmapID;
    }

    // ---- encode ----

    public boolean encode(String key, boolean value, int expireDurationInSecond) {
        return put(prefs().edit().putBoolean(key, value), key, expireDurationInSecond);
    }

    public boolean encode(String key, int value, int expireDurationInSecond) {
        return put(prefs().edit().putInt(key, value), key, expireDurationInSecond);
    }

    public boolean encode(String key, long value, int expireDurationInSecond) {
        return put(prefs().edit().putLong(key, value), key, expireDurationInSecond);
    }

    public boolean encode(String key, String value, int expireDurationInSecond) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(prefs().edit().putString(key, value), key, expireDurationInSecond);
    }

    public boolean encode(String key, Parcelable value, int expireDurationInSecond) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            String data = PARCEL_PREFIX + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            return put(prefs().edit().putString(key, data), key, expireDurationInSecond);
        } finally {
            parcel.recycle();
        }
    }

    /** A duration of 0 (or less) never expires. */
    private boolean put(SharedPreferences.Editor editor, String key, int expireDurationInSecond) {
        if (expireDurationInSecond > 0) {
            editor.putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + expireDurationInSecond * 1000L);
        } else {
            editor.remove(key + EXPIRE_SUFFIX);
        }
        editor.apply();
        return true;
    }

    // ---- decode ----

    /** True when the key holds a live value; an expired value is removed first. */
    private boolean present(String key) {
        if (!prefs().contains(key)) {
            return false;
        }
        long expireAt = prefs().getLong(key + EXPIRE_SUFFIX, 0L);
        if (expireAt > 0 && System.currentTimeMillis() >= expireAt) {
            removeValueForKey(key);
            return false;
        }
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        if (!present(key)) return defaultValue;
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        if (!present(key)) return defaultValue;
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        if (!present(key)) return defaultValue;
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key, String defaultValue) {
        if (!present(key)) return defaultValue;
        try {
            String value = prefs().getString(key, defaultValue);
            return value != null && value.startsWith(PARCEL_PREFIX) ? defaultValue : value;
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        if (!present(key) || tClass == null) return null;
        String value;
        try {
            value = prefs().getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
        if (value == null || !value.startsWith(PARCEL_PREFIX)) return null;
        byte[] bytes = Base64.decode(value.substring(PARCEL_PREFIX.length()), Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) tClass.getField("CREATOR").get(null);
            return tClass.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    // ---- removal ----

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).remove(key + EXPIRE_SUFFIX).apply();
    }

    public void clearAll() {
        prefs().edit().clear().apply();
    }
}
