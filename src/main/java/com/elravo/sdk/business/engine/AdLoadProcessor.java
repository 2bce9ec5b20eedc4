package com.elravo.sdk.business.engine;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdnFactory;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.adn.BaseAdn;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.bidding.BiddingResult;
import com.elravo.sdk.business.bidding.PriceCallback;
import com.elravo.sdk.business.cache.AdCache2;
import com.elravo.sdk.business.cache.RecycleService;
import com.elravo.sdk.business.cache.RerankRecycler;
import com.elravo.sdk.business.cache.ReuseCacheService;
import com.elravo.sdk.business.cache.StandardRerankRecycleService;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.fetchad.AdCallback;
import com.elravo.sdk.business.fetchad.AdFetchCallback;
import com.elravo.sdk.business.fetchad.AdnFilter;
import com.elravo.sdk.business.fetchad.FloorPriceFilter;
import com.elravo.sdk.business.fetchad.ssp.AdSorter;
import com.elravo.sdk.business.interact.InteractStrategyManager;
import com.elravo.sdk.business.ruleengine.RuleEngineService;
import com.elravo.sdk.common.model.AdModel;
import com.elravo.sdk.service.HcBidSelector;
import com.elravo.sdk.service.ServiceManager;
import com.elravo.dai.biz.exload.ExloadPreprocessor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads a request: every ADN placement of the slot's "adn_list" nodes (reward-query entries,
 * api_type 12, aside) is built through {@link AdnFactory}, gets its price and is loaded; when all
 * have answered, the bid settles the ads (see {@link #settleBid}) and the winners are handed on
 * best first, or "no fill".
 */
public class AdLoadProcessor {
    private final AdFetchCallback callback;

    public AdLoadProcessor(AdFetchCallback callback) {
        this.callback = callback;
    }

    public void load(final AdEngine engine) {
        final List<BaseAdn> hosts = new ArrayList<>();
        RecycleService recycleService = new StandardRerankRecycleService();
        for (AdnConfig config : loadConfigs(engine)) {
            BaseAdn adn = AdnFactory.createAdn(config, engine);
            if (adn != null) {
                adn.attachRecyleService(recycleService);
                hosts.add(adn);
            }
        }
        if (hosts.isEmpty()) {
            callback.onAdFetchError(engine, new AdError("no adn to load"));
            return;
        }
        final List<AdnAdapter> ads = new ArrayList<>();
        final AtomicInteger pending = new AtomicInteger(hosts.size());
        final AdCallback adCallback = new AdCallback() {
            @Override
            public void onAdLoaded(AdEngine adEngine, List<AdnAdapter> loaded) {
                synchronized (ads) {
                    ads.addAll(loaded);
                }
                finishOne();
            }

            @Override
            public void onAdFailed(AdEngine adEngine, AdnHost host, AdError error) {
                finishOne();
            }

            private void finishOne() {
                if (pending.decrementAndGet() != 0) {
                    return;
                }
                List<AdnAdapter> result;
                synchronized (ads) {
                    result = new ArrayList<>(ads);
                }
                List<AdnAdapter> winners = settleBid(engine, hosts, result);
                if (winners.isEmpty()) {
                    callback.onAdFetchError(engine, new AdError("no fill"));
                } else {
                    callback.onAdsFetched(engine, winners);
                }
            }
        };
        // A placement loads once its price is known, so its ads are priced with it.
        PriceCallback priceCallback = new PriceCallback() {
            @Override
            public void onPriceResult(AdnHost host) {
                host.loadAd(adCallback);
            }
        };
        for (BaseAdn adn : hosts) {
            adn.fetchPrice(priceCallback);
        }
    }

    /**
     * The bid over the loaded ads and the insurance cache's: ads under the floor price are dropped,
     * the rest ranked best first; the first requestCount win (all when the request names no count),
     * and an HC ad may take a winner's place. Then the placements hear the outcome, the winners get
     * their interact settings, and the reuse records, the rerank recycle and the insurance cache
     * take what the bid left. Returns the winners.
     */
    private static List<AdnAdapter> settleBid(AdEngine engine, List<BaseAdn> hosts, List<AdnAdapter> loaded) {
        List<AdnAdapter> bidAds = new ArrayList<>(loaded);
        bidAds.addAll(AdCache2.getInstance().getBidCacheAds(engine));
        List<AdnAdapter> underFloor = new ArrayList<>(bidAds);
        FloorPriceFilter.filterByFloorPrice(engine, bidAds);
        underFloor.removeAll(bidAds);
        AdSorter.sort(bidAds);

        RuleEngineService ruleEngineService = ServiceManager.getRuleEngineService();
        if (ruleEngineService != null && ruleEngineService.isEnable()) {
            ruleEngineService.onAdTaskBid(bidAds);
        }

        HcBidSelector.selectReplacements(engine, bidAds);
        int requestCount = engine.getRequestInfo().getRequestCount();
        List<AdnAdapter> winners = new ArrayList<>(bidAds.subList(0,
                requestCount > 0 ? Math.min(requestCount, bidAds.size()) : bidAds.size()));

        BiddingResult result = new BiddingResult();
        result.winners.addAll(winners);
        result.losers.addAll(loaded);
        result.losers.removeAll(winners);
        for (BaseAdn adn : hosts) {
            adn.notifyBid(result);
        }

        // applyToAll reads the strategies that getInstance builds.
        InteractStrategyManager.getInstance();
        InteractStrategyManager.applyToAll(engine, winners);

        ReuseCacheService.getInstance().onBidComplete(engine, winners);
        RerankRecycler.recycleAds(engine, winners, bidAds);
        AdCache2.sendRecycledAds(engine, winners, bidAds, underFloor);
        new ExloadPreprocessor().preprocess(toModels(engine, bidAds));
        return winners;
    }

    /** The bid's ads as records for the on-device models. */
    private static List<AdModel> toModels(AdEngine engine, List<AdnAdapter> ads) {
        List<AdModel> models = new ArrayList<>();
        for (AdnAdapter ad : ads) {
            AdModel model = new AdModel();
            model.slotKey = engine.getSlotKey();
            model.adnId = ad.getAdnInfo().getAdnId();
            model.placementId = ad.getAdnInfo().getPlacementId();
            model.adId = ad.getAdAssets().getAdId();
            model.price = ad.getPrice();
            model.event = "bid";
            model.time = System.currentTimeMillis();
            models.add(model);
        }
        return models;
    }

    private static List<AdnConfig> loadConfigs(AdEngine engine) {
        List<AdnConfig> configs = new ArrayList<>();
        JSONArray nodes = engine.getAdContext().getRemoteConfig() == null ? null
                : engine.getAdContext().getRemoteConfig().getJsonArrayList(engine.getSlotKey());
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            JSONArray adns = node == null ? null : node.optJSONArray("adns");
            for (int j = 0; adns != null && j < adns.length(); j++) {
                JSONObject adnJson = adns.optJSONObject(j);
                if (adnJson == null || adnJson.optInt("api_type", -1) == 12) {
                    continue;
                }
                AdnConfig config = new AdnConfig(adnJson);
                config.setSlotKey(engine.getSlotKey());
                config.setPriority(node.optInt("priority"));
                config.setNodeIndex(i);
                if (AdnFilter.isAvailable(config, engine)) {
                    configs.add(config);
                }
            }
        }
        return configs;
    }
}
