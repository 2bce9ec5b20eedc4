package com.elravo.sdk.business.engine;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.elravo.api.AdError;
import com.elravo.api.IRewardsQueryCallback;
import com.elravo.api.RequestInfo;
import com.elravo.apm.model.CtType;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;

import org.json.JSONObject;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One ad request (task) of the app: which slot it asks for, with what request info, in which
 * context, and where its result goes. It also keeps the request's own records: steps and stages,
 * per-ADN results, the error, the bid detail, timing spans and stat tasks held back while paused.
 */
public class AdEngine {
    private static final String TAG = "Noah-Request";

    /** Where the result of a request goes. */
    public interface Listener {
        void onAdLoaded(List<AdnAdapter> ads);

        void onAdError(AdError error);
    }

    private final AdContext adContext;
    private final String appKey;
    private final String slotKey;
    private final RequestInfo requestInfo;
    private final int type;
    private final int adCallerType;
    private final Reference<? extends Activity> activityRef;
    private final Listener listener;
    private final String sessionId = UUID.randomUUID().toString();
    private final long taskStartTime = System.currentTimeMillis();
    private IRewardsQueryCallback rewardsCallback;
    private int requestType;
    private boolean preRequest;
    private boolean preload;
    private boolean parallel;
    private volatile boolean statPaused;
    private volatile AdError adError;
    private final List<String> records = Collections.synchronizedList(new ArrayList<String>());
    private final List<Runnable> pendingStatTasks = Collections.synchronizedList(new ArrayList<Runnable>());
    private final Map<String, String> mediaOpt = Collections.synchronizedMap(new HashMap<String, String>());
    private final JSONObject bidDetail = new JSONObject();
    private final CtTracker ctTracker = new CtTracker();

    /**
     * @param type 1 asks for the rewards of a rewarded video instead of ads
     * @param adCallerType the caller kind; 1, 5 and 100 run in parallel
     */
    public AdEngine(AdContext adContext, String appKey, String slotKey, RequestInfo requestInfo, int type, int adCallerType,
                    Activity activity, Listener listener) {
        this.adContext = adContext;
        this.appKey = appKey;
        this.slotKey = slotKey;
        this.requestInfo = requestInfo != null ? requestInfo : new RequestInfo();
        this.type = type;
        this.adCallerType = adCallerType;
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    public AdContext getAdContext() {
        return adContext;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTaskId() {
        return sessionId;
    }

    public String getProcessKey() {
        return "process_" + sessionId;
    }

    /** The scene of the request, or null. */
    public String getSceneId() {
        return requestInfo.scene == null ? null : requestInfo.scene.getKey();
    }

    public long getTaskStartTime() {
        return taskStartTime;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public Reference<? extends Activity> getActivityRef() {
        return activityRef;
    }

    public int getType() {
        return type;
    }

    public int getAdCallerType() {
        return adCallerType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public boolean isPreRequest() {
        return preRequest;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isParallel() {
        return parallel;
    }

    /** A pre-request never waits in the request queue. */
    public boolean shouldBypassQueue() {
        return preRequest;
    }

    public IRewardsQueryCallback getRewardsCallback() {
        return rewardsCallback;
    }

    public void setRewardsCallback(IRewardsQueryCallback rewardsCallback) {
        this.rewardsCallback = rewardsCallback;
    }

    public AdError getAdError() {
        return adError;
    }

    public void recordError(AdError error) {
        this.adError = error;
    }

    /** 1 when the request got its assets, 0 otherwise. */
    public int getAssetRequestResult() {
        return records.contains("asset_ok") ? 1 : 0;
    }

    public JSONObject getBidDetail() {
        return bidDetail;
    }

    public CtTracker getCtTracker() {
        return ctTracker;
    }

    public List<Runnable> getPendingStatTasks() {
        return pendingStatTasks;
    }

    public boolean isStatPaused() {
        return statPaused;
    }

    public void setStatPaused(boolean statPaused) {
        this.statPaused = statPaused;
    }

    public Map<String, String> getMediaOpt() {
        return mediaOpt;
    }

    public void trackStep(int step, String[] args) {
        records.add("step" + step + (args == null || args.length == 0 ? "" : ":" + String.join(",", args)));
    }

    public void recordEvent(int step, String[] args) {
        trackStep(step, args);
    }

    public void notifyState(int step, String[] args) {
        trackStep(step, args);
    }

    public void reportEvent(int step, String[] args) {
        trackStep(step, args);
    }

    public void recordStage(int stage, String[] args) {
        records.add("stage" + stage + (args == null || args.length == 0 ? "" : ":" + String.join(",", args)));
    }

    /** Notes one ADN's outcome: -1 sent, 0 failed, 1 received (with its price). */
    public void onAdnResult(AdnConfig adnConfig, int status, double price) {
        synchronized (bidDetail) {
            try {
                JSONObject adn = new JSONObject();
                adn.put("status", status);
                adn.put("price", price);
                bidDetail.put(adnConfig.getAdnId() + "_" + adnConfig.getPlacementId(), adn);
            } catch (org.json.JSONException ignore) {
                // keys and values are plain
            }
        }
    }

    public void reportStats(String event, Map<String, Object> stats) {
        Log.d(TAG, "[" + sessionId + "] stats " + event + " " + stats);
    }

    public void reportEvent(String event, Map<String, ?> params) {
        Log.d(TAG, "[" + sessionId + "] event " + event + " " + params);
    }

    public void notifyEvent(String event, Map<String, Object> params) {
        reportEvent(event, params);
    }

    public void logInfo(String fmt, Object... args) {
        Log.i(TAG, "[" + slotKey + "][" + sessionId + "] " + format(fmt, args));
    }

    public void logError(String fmt, Object... args) {
        Log.e(TAG, "[" + slotKey + "][" + sessionId + "] " + format(fmt, args));
    }

    private static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? fmt : String.format(fmt, args);
    }

    public void onAdLoaded(List<AdnAdapter> ads) {
        if (listener != null) {
            listener.onAdLoaded(ads);
        }
    }

    public void onAdError(AdError error) {
        recordError(error);
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    /** Timing spans of the request, by {@link CtType}. */
    public static class CtTracker {
        private final Map<String, Long> starts = new HashMap<>();
        private final Map<String, Long> spans = new HashMap<>();

        public synchronized void start(CtType type) {
            starts.put(type.type, SystemClock.elapsedRealtime());
        }

        public synchronized void end(String type) {
            Long start = starts.remove(type);
            if (start != null) {
                spans.put(type, SystemClock.elapsedRealtime() - start);
            }
        }
    }
}
