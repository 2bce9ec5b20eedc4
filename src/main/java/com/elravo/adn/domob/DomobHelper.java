/*
 * Starts the Domob SDK once, tracks whether it is ready for callers that need it, and registers a
 * factory that builds native, splash or rewarded-video Domob placements. initIfNeeded moves a
 * shared state from not started (1) to in progress (2) to done (3). checkInit either answers at
 * once or queues its callback under a lock until initIfNeeded drains the queue. The other static
 * helpers work on a loaded DMNativeAd: they pick a creative type from its material, and read a
 * protobuf message out of it by reflection as a JSONObject that carries an ad id.
 */
package com.elravo.adn.domob;

import android.location.Location;
import android.util.Log;

import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.common.config.PermissionConfig;
import com.domob.sdk.platform.DMAdSdk;
import com.domob.sdk.platform.interfaces.nativead.DMFeedMaterial;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAd;
import com.domob.sdk.protobuf.Message;
import com.elravo.adn.domob.protobufutil.ProtoJsonConverter;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdnFactory;
import com.elravo.sdk.business.adn.BaseAdn;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.monitor.ReflectUtil;
import com.elravo.sdk.util.AdnInitCallback;
import com.elravo.sdk.util.DeviceUtil;
import com.elravo.sdk.util.OaidUtil;
import com.elravo.sdk.util.PrivacyInfoHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class DomobHelper {

    private static final String TAG = "DomobHelper";

    /** Domob's ADN id in the slot configs. */
    public static final int ADN_ID = 28;
    /** A slot's "ad_type": which Domob placement serves it. */
    public static final int AD_TYPE_NATIVE = 1;
    public static final int AD_TYPE_SPLASH = 2;
    public static final int AD_TYPE_REWARD_VIDEO = 3;

    /**
     * Field names that getResponseContent follows in order, each one read from the object the
     * previous step returned; DomobNativeAdn passes contentFieldPath with the raw native ad.
     */
    public static final String[] contentFieldPath = new String[]{"a", "b", "k"};
    public static final String[] nativeFieldPath = new String[]{"a"};
    public static final String[] feedFieldPath = new String[]{"a"};

    /**
     * Init state shared by initIfNeeded and checkInit: 1 is not started, 2 is SDK init in progress
     * and 3 is done; no code here moves it back.
     */
    private static final AtomicInteger initState = new AtomicInteger(1);

    /**
     * Holds callbacks from checkInit that arrived while the state was 2; it is touched only while
     * sInitLock is held, and it is emptied when initIfNeeded reaches state 3.
     */
    private static final List<AdnInitCallback> sInitCallbacks = new ArrayList<>();

    private static final ReentrantLock sInitLock = new ReentrantLock();

    public static void initIfNeeded(AdContext adContext) {
        // The compare-and-set lets only the first caller run SDK init; later or concurrent callers
        // return at once and must use checkInit to wait for the result.
        if (initState.compareAndSet(1, 2)) {
            DMAdSdk.getInstance().init(adContext.getAppContext(), new DMConfig()
                    .debug(adContext.getSdkConfig().isDebug())
                    .setPermission(new PermissionConfig() {
                        @Override
                        public List<String> getAppList() {
                            return super.getAppList();
                        }

                        @Override
                        public Location getLocation() {
                            return PrivacyInfoHelper.getLocation();
                        }

                        @Override
                        public String getOAID() {
                            return OaidUtil.getOAID();
                        }

                        @Override
                        public String getAndroidId() {
                            return DeviceUtil.getAndroidId();
                        }

                        @Override
                        public String getImei() {
                            return DeviceUtil.getImei(AdContext.getApplicationContext());
                        }

                        @Override
                        public boolean isCanGetAppList() {
                            return false;
                        }

                        @Override
                        public boolean isCanGetLocation() {
                            return false;
                        }

                        @Override
                        public boolean isCanGetPhoneState() {
                            return false;
                        }

                        @Override
                        public boolean isCanGetOAID() {
                            return super.isCanGetOAID();
                        }

                        @Override
                        public boolean isCanGetAndroidId() {
                            return false;
                        }

                        @Override
                        public boolean isUsePersonalRecommend() {
                            return false;
                        }

                        @Override
                        public boolean isCanUseStorage() {
                            return false;
                        }
                    })
            );
            // State 3 is set and the queue is copied under the same lock that checkInit takes. A
            // concurrent checkInit therefore either sees 3 and succeeds at once, or has already
            // queued its callback into the copy, so no callback is lost or run twice.
            sInitLock.lock();
            initState.set(3);
            List<AdnInitCallback> list = new ArrayList<>(sInitCallbacks);
            sInitCallbacks.clear();
            sInitLock.unlock();
            // The copied callbacks run after the unlock, so checkInit calls on other threads are
            // not blocked by callback code; null entries are skipped.
            Iterator<AdnInitCallback> iterator = list.iterator();
            while (iterator.hasNext()) {
                AdnInitCallback callback = iterator.next();
                if (callback != null) {
                    callback.success();
                }
                iterator.remove();
            }
        }
    }

    /**
     * Registers the Domob placements with {@link AdnFactory}: the slot's "ad_type" picks native,
     * splash or rewarded video; another type has no Domob placement.
     */
    public static void registerAdns() {
        AdnFactory.register(ADN_ID, new AdnFactory.Creator() {
            @Override
            public BaseAdn<?> create(AdnConfig config, AdEngine engine) {
                // The int stored in remote config under the slot key picks the placement: for
                // example, 2 builds a DomobSplashAdn. An unmatched value logs and hands null to
                // the factory.
                switch (engine.getAdContext().getRemoteConfig().getIntValueByKey(config.getSlotKey())) {
                    case AD_TYPE_NATIVE:
                        return new DomobNativeAdn(config, engine);
                    case AD_TYPE_SPLASH:
                        return new DomobSplashAdn(config, engine);
                    case AD_TYPE_REWARD_VIDEO:
                        return new DomobRewardedVideoAdn(config, engine);
                    default:
                        RunLog.e(TAG, "no domob placement for the ad type of " + config.getSlotKey());
                        return null;
                }
            }
        });
    }

    /**
     * The result depends on initState, read under sInitLock. State 3 calls success right away,
     * state 2 queues the callback for initIfNeeded, and state 1 (init never started) reports error
     * -1 at once. Callbacks are always called after the lock is released.
     */
    public static void checkInit(AdnInitCallback callback) {
        sInitLock.lock();
        if (initState.get() == 3) {
            sInitLock.unlock();
            callback.success();
        } else if (initState.get() == 2) {
            sInitCallbacks.add(callback);
            sInitLock.unlock();
        } else {
            sInitLock.unlock();
            callback.error(-1, "init error");
        }
    }

    /**
     * Returns false for every ad, so callers treat each Domob native ad as non-video.
     */
    public static boolean isVideoAd(DMNativeAd nativeAd) {
        return false;
    }

    public static String getSdkVer() {
        return DMAdSdk.config().getSdkVersion();
    }

    /**
     * The type is -1 unless the material exists and has type 2. One image gives 1 when width >=
     * height and 9 otherwise. Any other image count, including zero, gives 3, unless isEx is set,
     * in which case orientation picks 1 or 9. For example, three images at 640x360 give 3, or 1
     * with isEx true.
     */
    public static int getSdkCreateType(DMNativeAd nativeAd, boolean isLandscape, boolean isEx) {
        DMFeedMaterial response = nativeAd.getNativeResponse();
        int creativeType = -1;
        if (response != null && response.getMaterialType() == 2) {
            List<String> imageList = response.getImgUrlList();
            int width = response.getWidth();
            int height = response.getHeight();
            int imageSize = imageList.size();
            if (imageSize == 1) {
                if (width >= height) {
                    creativeType = 1;
                } else {
                    creativeType = 9;
                }
            } else if (width >= height) {
                creativeType = isEx ? 1 : 3;
            } else {
                creativeType = isEx ? 9 : 3;
            }
        }
        return creativeType;
    }

    /**
     * Returns the creativeId value, or an empty string when the key is absent, since optString
     * defaults to an empty string; null is returned only for null content.
     */
    public static String getAdId(JSONObject content) {
        if (content != null) {
            return content.optString("creativeId");
        }
        return null;
    }

    /**
     * Replaces response with one named field's value per step. A null name, or a name with no
     * matching field, leaves response unchanged for the next step. Only a protobuf Message at the
     * end becomes JSON; any other result, a null along the way, or any thrown error (which is
     * logged) yields null.
     */
    public static JSONObject getResponseContent(Object response, String... fieldPaths) {
        try {
            for (String path : fieldPaths) {
                if (response != null && path != null) {
                    Field field = ReflectUtil.findField(response.getClass(), path);
                    if (field != null) {
                        field.setAccessible(true);
                        response = field.get(response);
                    }
                }
            }
            if (response instanceof Message) {
                String str = ProtoJsonConverter.getInstance().toJson((Message) response);
                return new JSONObject(str);
            }
        } catch (Throwable e) {
            RunLog.e(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

}
