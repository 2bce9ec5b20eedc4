package com.elravo.sdk.business.adn;

import com.elravo.api.DownloadApkInfo;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.IFetchDownloadApkInfoCallback;
import com.elravo.api.IRewardsQueryCallback;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.bidding.BiddingResult;
import com.elravo.sdk.business.bidding.PriceCallback;
import com.elravo.sdk.business.cache.RecycleService;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.fetchad.AdCallback;
import com.elravo.sdk.business.fetchad.DemandCallback;
import com.elravo.sdk.business.fetchad.PriceInfo;

import java.util.List;
import java.util.Map;

/** One ADN placement as the request pipeline and the bidding see it. */
public interface AdnHost {
    void loadAd(AdCallback callback);

    void loadDemandAd(DemandCallback callback, Map<String, String> pairs);

    void onAbort(int error);

    AdnAdapter getAdAdapter();

    List<AdnAdapter> getAdAdapters();

    AdnConfig getAdnInfo();

    PriceInfo getPriceInfo();

    int getStatus();

    double getPrice();

    void fetchPrice(PriceCallback callback);

    void notifyBid(BiddingResult result);

    void attachRecyleService(RecycleService service);

    boolean isReadyForShow(AdnAdapter adapter);

    int getApkDownloadStatus(AdnAdapter adapter);

    boolean isValid();

    void queryRewards(IRewardsQueryCallback callback);

    void retryLoadAd();

    void recycleRerankAd(AdnAdapter adapter, Map<String, String> extraMap);

    DownloadApkInfo getDownloadApkInfo(AdnAdapter adapter);

    void fetchDownloadApkInfo(AdnAdapter adapter, IFetchDownloadApkInfoCallback callback);

    void setDownloadConfirmListener(AdnAdapter adapter, IDownloadConfirmListener listener);

    void sendWinNotification(AdnAdapter adnAdapter, int adnPrice);

    void sendLossNotification(AdnAdapter adnAdapter, int winPrice, int lossReason);
}
