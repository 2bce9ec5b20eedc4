package com.elravo.sdk.business.engine;

import android.net.Uri;

import com.elravo.api.AdError;
import com.elravo.api.NoahSdk;
import com.elravo.api.NoahSdkConfig;
import com.elravo.api.SdkConfig;
import com.elravo.baseutil.ThreadHelper;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.common.net.request.Request;
import com.elravo.sdk.common.net.request.RequestCallback;
import com.elravo.sdk.common.net.request.RequestError;
import com.elravo.sdk.common.net.request.RequestExecutor;
import com.elravo.sdk.common.net.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes sure the slot's remote config is there before loading. A missing one is fetched from the
 * SDK's config server ({@link NoahSdkConfig#getConfigUrl()}, with the app key and slot key): its
 * answer {@code {"code":0,"data":{"remote_config":{…},"sdk_config":{…}}}} replaces the context's
 * server config, and its SDK config when it carries one.
 */
public class ConfigProcessor {
    private static final String TAG = "Noah-Config";

    public interface Callback {
        void onConfigProcessed(AdEngine engine, String slotKey, String exchangeKey);

        void onConfigFailed(AdEngine engine, String msg);
    }

    private final Callback callback;

    public ConfigProcessor(Callback callback) {
        this.callback = callback;
    }

    private boolean hasConfig(AdEngine engine) {
        return engine.getAdContext().getRemoteConfig() != null
                && engine.getAdContext().getRemoteConfig().getModuleConfig(engine.getSlotKey()) != null;
    }

    public void process(AdEngine engine) {
        if (hasConfig(engine)) {
            callback.onConfigProcessed(engine, engine.getSlotKey(), null);
        } else {
            fetch(engine, true);
        }
    }

    /** Fetches the slot's config ahead when it is not there yet. */
    public void prefetch(AdEngine engine) {
        boolean ready = hasConfig(engine);
        RunLog.d(TAG, "prefetch " + engine.getSlotKey() + " config ready: " + ready);
        if (!ready) {
            fetch(engine, false);
        }
    }

    /** The outcome reaches the callback on the main thread when report is set. */
    private void fetch(final AdEngine engine, final boolean report) {
        NoahSdkConfig sdkConfig = NoahSdk.getConfig();
        String url = sdkConfig == null ? null : sdkConfig.getConfigUrl();
        if (url == null || url.isEmpty()) {
            finish(engine, report, "no config server for " + engine.getSlotKey());
            return;
        }
        String query = Uri.parse(url).buildUpon()
                .appendQueryParameter("app_key", engine.getAppKey())
                .appendQueryParameter("slot_key", engine.getSlotKey())
                .build().toString();
        new RequestExecutor().newCall(Request.newBuilder().url(query).get().build()).enqueue(new RequestCallback() {
            @Override
            public void onFailure(Request request, RequestError error) {
                finish(engine, report, "config request failed: " + error.getErrorCode() + " " + error.getMessage());
            }

            @Override
            public void onSuccess(final Response response) {
                ThreadHelper.post(ThreadHelper.THREAD_MAIN, new Runnable() {
                    @Override
                    public void run() {
                        String error = apply(engine.getAdContext(), response.getBody());
                        if (error == null && !hasConfig(engine)) {
                            error = "no config for " + engine.getSlotKey();
                        }
                        finish(engine, report, error);
                    }
                });
            }
        });
    }

    /** Puts the server's answer into the context; the reason it could not, or null. */
    private static String apply(AdContext adContext, String body) {
        try {
            JSONObject answer = new JSONObject(body == null ? "" : body);
            if (answer.optInt("code", -1) != 0) {
                return answer.optString("message", "config answer code " + answer.opt("code"));
            }
            JSONObject data = answer.getJSONObject("data");
            JSONObject sdk = data.optJSONObject("sdk_config");
            if (sdk != null) {
                SdkConfig old = adContext.getSdkConfig();
                adContext.setSdkConfig(new SdkConfig(old != null && old.isDebug(), sdk));
            }
            adContext.getRemoteConfig().update(data.getJSONObject("remote_config"));
            return null;
        } catch (JSONException e) {
            return "bad config answer: " + e.getMessage();
        }
    }

    private void finish(final AdEngine engine, boolean report, final String error) {
        if (!report) {
            if (error != null) {
                RunLog.e(TAG, "prefetch " + engine.getSlotKey() + ": " + error);
            }
            return;
        }
        ThreadHelper.post(ThreadHelper.THREAD_MAIN, new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onConfigProcessed(engine, engine.getSlotKey(), null);
                } else {
                    // The reason goes with the request's config error to its caller.
                    engine.recordError(new AdError(error));
                    callback.onConfigFailed(engine, error);
                }
            }
        });
    }
}
