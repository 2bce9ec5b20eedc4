// Stand-in for Walle's channel reader: reads the channel JSON from the installed APK's signing block (pair 0x71777777).
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.sourceDir == null) return defaultChannel;
        byte[] value = ApkPayloads.signingBlockPairs(new File(info.sourceDir)).get(CHANNEL_BLOCK_ID);
        if (value == null) return defaultChannel;
        try {
            String channel = new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", "");
            return channel.isEmpty() ? defaultChannel : channel;
        } catch (JSONException e) {
            return defaultChannel;
        }
    }
}
