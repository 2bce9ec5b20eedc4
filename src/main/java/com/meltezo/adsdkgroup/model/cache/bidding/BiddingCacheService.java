package com.meltezo.adsdkgroup.model.cache.bidding;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.cache.bidding.baidu.BaiduBaseReportService;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app bidding: the cached video competes with the loaded bidders (bidDataList); the highest
 * eCPM is shown. A losing cached video goes back to the cache; Baidu is told whether it won.
 */
public class BiddingCacheService {
    private static final BiddingCacheService INSTANCE = new BiddingCacheService();
    public List<CAdVideoData> bidDataList = new ArrayList<>();

    public static BiddingCacheService getInstance() {
        return INSTANCE;
    }

    private static int ecpm(CAdVideoData data) {
        return data.getECPM() == null ? 0 : data.getECPM();
    }

    /** Loads each GDT bidding slot of the server config (gdtBidPos) that has no valid bidder. */
    public void refill(Activity activity) {
        List<BaseAdRequestConfig> todo = new ArrayList<>();
        synchronized (this) {
            for (BaseAdRequestConfig slot : AdConfigData.getInstance().getConfig().gdtBidPos) {
                if (!hasBidder(slot.getAdType())) {
                    todo.add(slot);
                }
            }
        }
        for (final BaseAdRequestConfig slot : todo) {
            AdSDK.instance().loadRewardVideo(activity, slot, new AdCallBack<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData data) {
                    synchronized (BiddingCacheService.this) {
                        bidDataList.add(data);
                    }
                }

                @Override
                public void onAdFail(String error) {
                    ALog.d("adSdk bidding load fail " + error);
                }
            });
        }
    }

    private boolean hasBidder(int adType) {
        for (CAdVideoData bid : bidDataList) {
            if (bid.getAdType() == adType && bid.isValid()) {
                return true;
            }
        }
        return false;
    }

    public void getMaxEcpmVideo(CAdVideoData cacheData, AdCallBack<CAdVideoData> callBack, String adPage) {
        CAdVideoData winner = cacheData;
        synchronized (this) {
            for (CAdVideoData bid : bidDataList) {
                if (bid.isValid() && (winner == null || ecpm(bid) > ecpm(winner))) {
                    winner = bid;
                }
            }
            bidDataList.remove(winner);
        }
        if (winner == null) {
            callBack.onAdFail("bidding: no ad " + adPage);
            return;
        }
        if (cacheData != null && winner != cacheData) {
            AdCacheManager.getInstance().put(cacheData);
        }
        if (winner.getAdEntity() instanceof RewardVideoAd) {
            BaiduBaseReportService.bdWin(winner);
        }
        synchronized (this) {
            for (CAdVideoData bid : bidDataList) {
                if (bid.getAdEntity() instanceof RewardVideoAd) {
                    BaiduBaseReportService.bdLost((RewardVideoAd) bid.getAdEntity(), winner, "lower ecpm");
                }
            }
        }
        callBack.onAdLoad(winner);
    }
}
