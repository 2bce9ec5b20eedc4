package com.meltezo.adsdkgroup.model.cache;

import android.app.Activity;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.callback.CacheCallBack;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.helper.ALog;
import com.meltezo.adsdkgroup.model.cache.bidding.BiddingCacheService;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reward-video cache keyed by adType. The server config names the slots to keep loaded
 * (videoCachePos); a lookup hands out the highest-eCPM valid video and the cache then refills the
 * slots left empty, loading on the activity of the last video request.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<Integer, List<CAdVideoData>> videoCacheMapList = new LinkedHashMap<>();
    private final Set<Integer> loading = new HashSet<>();
    private WeakReference<Activity> host = new WeakReference<>(null);

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public static void startExpToLoad(CacheEventType eventType) {
        ALog.d("adSdk cache refill on " + eventType);
        getInstance().refill();
    }

    public void setActivity(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /** The activity of the last video request, where its video is shown; null once it is gone. */
    public Activity getActivity() {
        return host.get();
    }

    public synchronized Map<Integer, List<CAdVideoData>> getVideoCacheMapList() {
        return new LinkedHashMap<>(videoCacheMapList);
    }

    public synchronized void put(CAdVideoData data) {
        List<CAdVideoData> list = videoCacheMapList.get(data.getAdType());
        if (list == null) {
            list = new ArrayList<>();
            videoCacheMapList.put(data.getAdType(), list);
        }
        list.add(data);
    }

    public synchronized void removeInvalidData(CAdVideoData data) {
        List<CAdVideoData> list = videoCacheMapList.get(data.getAdType());
        if (list != null) {
            list.remove(data);
        }
    }

    /** The highest-eCPM valid cached video, left in the cache; null when there is none. */
    public synchronized CAdVideoData getMaxEcpmAd() {
        CAdVideoData max = null;
        for (List<CAdVideoData> list : videoCacheMapList.values()) {
            for (CAdVideoData data : list) {
                if (data.isValid() && (max == null || ecpm(data) > ecpm(max))) {
                    max = data;
                }
            }
        }
        return max;
    }

    private static int ecpm(CAdVideoData data) {
        return data.getECPM() == null ? 0 : data.getECPM();
    }

    public void getVideoAd_one(BaseAdRequestConfig config, CacheCallBack<CAdVideoData> callBack) {
        List<BaseAdRequestConfig> slots = AdConfigData.getInstance().getConfig().videoCachePos;
        if (slots == null || slots.isEmpty()) {
            callBack.noConfig();
            return;
        }
        CAdVideoData best;
        int empty;
        synchronized (this) {
            dropInvalid();
            best = getMaxEcpmAd();
            if (best != null) {
                removeInvalidData(best);
            }
            empty = emptySlots(slots).size();
        }
        if (best == null) {
            callBack.noCache();
        } else {
            callBack.loaded(best);
        }
        if (empty > 0) {
            callBack.loadMore(empty);
            refill();
        }
    }

    private void dropInvalid() {
        for (List<CAdVideoData> list : videoCacheMapList.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (!list.get(i).isValid()) {
                    list.remove(i);
                }
            }
        }
    }

    private List<BaseAdRequestConfig> emptySlots(List<BaseAdRequestConfig> slots) {
        List<BaseAdRequestConfig> empty = new ArrayList<>();
        for (BaseAdRequestConfig slot : slots) {
            List<CAdVideoData> list = videoCacheMapList.get(slot.getAdType());
            if ((list == null || list.isEmpty()) && !loading.contains(slot.getAdType())) {
                empty.add(slot);
            }
        }
        return empty;
    }

    /**
     * Loads every configured slot that has nothing cached and is not loading already, and the
     * bidders of the config's GDT bidding slots.
     */
    public void refill() {
        Activity activity = host.get();
        if (activity == null) {
            return;
        }
        BiddingCacheService.getInstance().refill(activity);
        List<BaseAdRequestConfig> todo;
        synchronized (this) {
            dropInvalid();
            todo = emptySlots(AdConfigData.getInstance().getConfig().videoCachePos);
            for (BaseAdRequestConfig slot : todo) {
                loading.add(slot.getAdType());
            }
        }
        for (final BaseAdRequestConfig slot : todo) {
            AdSDK.instance().loadRewardVideo(activity, slot, new AdCallBack<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData data) {
                    synchronized (AdCacheManager.this) {
                        loading.remove(slot.getAdType());
                        put(data);
                    }
                }

                @Override
                public void onAdFail(String error) {
                    synchronized (AdCacheManager.this) {
                        loading.remove(slot.getAdType());
                    }
                    ALog.d("adSdk cache load fail " + error);
                }
            });
        }
    }
}
