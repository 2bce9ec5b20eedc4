package com.elravo.sdk.business.cache;

import com.elravo.dai.biz.exload.ExloadComputer;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.SdkContext;

import java.util.List;

/** Validity of the ads in the insurance cache ({@link AdCache2}) and the planning of insurance sends. */
public final class InsuranceHelper {
    public static final int VALID = 0;
    public static final int DESTROYED = 2;
    public static final int EXPIRED = 3;
    public static final int NO_PRICE = 4;

    private InsuranceHelper() {
    }

    public interface DistributeCallback {
        void onDistribute(List<AdCache2.SendPlan> plans);
    }

    /** 0 when the ad may be cached; 2 destroyed, 3 past its valid duration, 4 without a price. */
    public static int checkValid(AdnAdapter ad) {
        if (ad.isDestroyed()) {
            return DESTROYED;
        }
        if (System.currentTimeMillis() - ad.getAdAssets().getReceiveTime() >= getValidDuration(ad)) {
            return EXPIRED;
        }
        if (ad.getPrice() <= 0) {
            return NO_PRICE;
        }
        return VALID;
    }

    public static boolean shouldSkipCache(AdnAdapter ad) {
        return ad.isDestroyed() || ad.getAdnInfo().isCacheDisabled();
    }

    /**
     * Plans the insurance sends for the expired ads (best first) by the on-device model, or by
     * {@link AdSendPlanner} when no model decides, and hands the plans on; the second ad may take a
     * send only when it was not packaged into the result.
     */
    public static void distribute(AdEngine engine, List<AdnAdapter> packagedAds, List<AdnAdapter> expiredAds, final DistributeCallback callback) {
        new ExloadComputer().createInsuranceSendPidModelsByCompute(engine, expiredAds, packagedAds, new AdSendPlanner.Callback() {
            @Override
            public void onComplete(List<AdCache2.SendPlan> plans) {
                if (!plans.isEmpty() && callback != null) {
                    callback.onDistribute(plans);
                }
            }
        });
    }

    public static boolean canDistribute(AdnAdapter ad) {
        String pid = ad.getAdnInfo().getPlacementId();
        return pid != null && !pid.isEmpty();
    }

    /** How long an ad stays valid after it was received, in ms. */
    public static long getValidDuration(AdnAdapter ad) {
        long custom = getCustomValidTime(ad);
        return custom > 0 ? custom : ad.getAdnInfo().getCacheExpireTime();
    }

    /** The slot's "noah_extrapool_validtime" in ms, -1 when not set. */
    public static long getCustomValidTime(AdnAdapter ad) {
        if (SdkContext.getAdContext() == null || SdkContext.getAdContext().getConfig() == null) {
            return -1;
        }
        return SdkContext.getAdContext().getConfig().getSlotInt(ad.getAdnInfo().getSlotKey(), "noah_extrapool_validtime", -1);
    }
}
