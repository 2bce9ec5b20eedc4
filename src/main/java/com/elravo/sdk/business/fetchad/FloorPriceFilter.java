/*
 * Removes ad adapters whose price falls below a floor and reports which floor applied.
 * filterByFloorPrice takes one dynamic floor for the whole list, then asks isFilteredByFloorPrice
 * about each adapter. That method first passes the config gates in isPriorityFilterApplicable and
 * then compares the price with the result of computeFloorPrice. computeFloorPrice uses a numeric
 * rule-engine result when enabled; otherwise it takes the source's own floor, raised to the media
 * or dynamic floor when those are positive and higher. It caches the pair on the ad item together
 * with the dynamic floor used, and buildFloorPriceStats later reads that cache.
 */
package com.elravo.sdk.business.fetchad;

import android.util.Log;
import android.util.Pair;

import com.elravo.api.SdkDebugEnvoy;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.NumberUtil;
import com.elravo.baseutil.SdkLog;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.ruleengine.RuleEngineService;
import com.elravo.sdk.service.ServiceLocator;
import com.elravo.sdk.service.ServiceRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统一底价过滤机制
 * 底价取规则结果，或动态底价、媒体侧底价、广告源底价中的最大值
 */
public class FloorPriceFilter {
    private static final String TAG = "AdFloorPriceFilter";
    /**
     * These codes fill the second element of the pair from computeFloorPrice; NO_FLOOR_SOURCE
     * means the source's own floor was kept because no positive media or dynamic floor exceeded
     * it.
     */
    private static final int NO_FLOOR_SOURCE = -1;
    private static final int DYNAMIC_FLOOR_SOURCE = 1;
    private static final int MEDIA_FLOOR_SOURCE = 2;
    private static final int RULE_FLOOR_SOURCE = 3;
    /**
     * Key in the request's appParams under which the media side passes its floor as a string, read
     * by getClientFloorPrice.
     */
    private static final String CLIENT_FLOOR_PRICE_KEY = "client_request_ad_floor_price";

    /**
     * 根据最高的底价配置过滤，全部被过滤时返回 true
     */
    public static boolean filterByFloorPrice(AdEngine adEngine, List<AdnAdapter> adnAdapterList) {
        // An empty list does no work and returns false, so "all filtered" is only reported for a
        // list that had items.
        if (adnAdapterList.size() > 0) {
            SdkLog.debug(TAG, "-----------------before sort price-----------------");
            // Computed once so every adapter in the list is compared against the same dynamic
            // floor.
            double dynamicFloorPrice = getDynamicFloorPrice(adnAdapterList);
            Iterator<AdnAdapter> iterator = adnAdapterList.iterator();
            List<String> hcDiscardIdList = new ArrayList<>();
            while (iterator.hasNext()) {
                AdnAdapter adnAdapter = iterator.next();
                // NaN prices are dropped without a floor check; otherwise isSecondTry is true
                // here, so a filtered item is marked "1" under key 1107.
                if (Double.isNaN(adnAdapter.getPrice()) || isFilteredByFloorPrice(adnAdapter, dynamicFloorPrice, true)) {
                    // Dropped ads with adn id 16 have their ad ids collected so the engine gets
                    // them in a single event after the loop.
                    if (adnAdapter.getAdnInfo().getAdnId() == 16) {//hc
                        hcDiscardIdList.add(adnAdapter.getAdItemInfo().getAdId());
                        SdkLog.debug(TAG, "noah discard hc title:" + adnAdapter.getAdItemInfo().getTitle()
                                + " pid:" + adnAdapter.getAdItemInfo().getPlacementId() + " demand:" + adnAdapter.getAdItemInfo().getDemand() + " id:" + adnAdapter.getAdItemInfo().getAdId());
                    }
                    // Removal goes through the iterator and changes the caller's list in place,
                    // leaving only surviving adapters.
                    iterator.remove();
                }
            }
            // The event is sent only when at least one adn 16 ad was dropped and an engine was
            // passed in.
            if (!CollectionUtil.isEmpty(hcDiscardIdList) && adEngine != null) {
                Map<String, Object> param = new HashMap<>();
                param.put("ids", hcDiscardIdList);
                adEngine.notifyEvent("filter_by_floor_price", param);
            }
            if (adnAdapterList.size() == 0) {
                SdkLog.debug(TAG, "noah filter all");
                return true;
            }
        }
        return false;
    }

    /**
     * 获取直客出的底价
     */
    private static double getDynamicFloorPrice(List<AdnAdapter> adnAdapterList) {
        // Returns the first positive dynamic floor in list order, not the largest: floors 0, 3.5,
        // 8 give 3.5; -1 means no item carries one.
        for (AdnAdapter adnAdapter : adnAdapterList) {
            double floorPrice = adnAdapter.getAdItemInfo().getDynamicFloorPrice();
            if (floorPrice > 0) {
                return floorPrice;
            }
        }
        return -1;
    }

    /**
     * 按照比价优先级判断是否需要底价过滤
     */
    public static boolean isPriorityFilterApplicable(AdEngine adEngine, AdnAdapter adnAdapter) {
        // The debug switch overrides every config value below.
        if (SdkDebugEnvoy.getInstance().disableFloorPriceFilter()) {
            return false;
        }

        // Per-slot switch that is on unless configured as 0.
        if (adEngine.getAdContext().getSdkConfig().getIntConfig(adnAdapter.getAdnInfo().getSlotKey(), "enable_floor_price_filter", 1) == 0) {
            return false;
        }
        // The "start|end" range is the inclusive priority band that gets floor filtering, 90 to
        // 100 by default; fewer than two parts or a bound parsed as negative (unparsable gives -1)
        // turns filtering off. With the default, priority 95 goes on to the list check and
        // priority 80 returns false.
        String floorPricePriorityFilterRange = adEngine.getAdContext().getSdkConfig().getStringConfig(adnAdapter.getAdnInfo().getSlotKey(), "floor_price_priority_filter_range", "90|100");
        String[] range = StringUtil.split(floorPricePriorityFilterRange, "|");
        if (range.length > 1) {
            float start = NumberUtil.parseFloat(range[0], -1F);
            float end = NumberUtil.parseFloat(range[1], -1F);
            double priority = adnAdapter.getAdItemInfo().getPriority();
            if (end >= 0 && start >= 0 && priority >= start && priority <= end) {
                // Inside the band an ad is still exempt when its adn id appears in the
                // "|"-separated floor_price_filter_list; the empty default exempts none.
                String floorPriceBlackList = adEngine.getAdContext().getSdkConfig().getStringConfig(adnAdapter.getAdnInfo().getSlotKey(), "floor_price_filter_list", "");
                String[] floorPriceBlackListArray = StringUtil.split(floorPriceBlackList, "|");
                List<String> floorPriceBlackListItemList = Arrays.asList(floorPriceBlackListArray);
                return !floorPriceBlackListItemList.contains(String.valueOf(adnAdapter.getAdItemInfo().getAdnId()));
            }
        }
        return false;
    }

    /**
     * 当前价格是否由于底价过滤
     */
    public static boolean isFilteredByFloorPrice(AdnAdapter adnAdapter, double dynamicFloorPrice, boolean isSecondTry) {
        boolean isFilter;
        final AdEngine adEngine = adnAdapter.getAdEngine();
        // Adapters that fail the gates are never filtered here, whatever their price.
        if (isPriorityFilterApplicable(adEngine, adnAdapter)) {
            Pair<Double, Integer> floorPriceAndSource = computeFloorPrice(adnAdapter, dynamicFloorPrice);
            final double floorPrice = floorPriceAndSource.first;
            double price = adnAdapter.getPrice();
            // A floor of zero or below means no floor, while a NaN price is always filtered. Price
            // 4.0 against floor 5.0 is filtered; against floor -1 it is kept.
            isFilter = Double.isNaN(price) || (floorPrice > 0 && price < floorPrice);
            if (isFilter) {
                // Stores the floor that caused the drop under 1108 and under 1107 whether it
                // happened on the second try ("1") or the first ("0"); buildFloorPriceStats
                // reports 1107 as bidding_floor_filter.
                adnAdapter.getAdItemInfo().put(1108, floorPrice);
                adnAdapter.getAdItemInfo().put(1107, isSecondTry ? "1" : "0");
            }

            SdkLog.debug(TAG, (isFilter ? "filter" : "not filter") + (isSecondTry ? " 第二次 price:" : " 第一次 price:") + price + " floorPrice:" + floorPrice
                    + (adEngine.isPreload() ? " 来自preload" : "") + " adnId:" + adnAdapter.getAdnInfo().getAdnId() + " ssp_price:" + adnAdapter.getAdnInfo().getSspFloorPrice()
                    + " media_price:" + getClientFloorPrice(adEngine)
                    + " dynamic_price:" + dynamicFloorPrice + " priority:" + adnAdapter.getAdItemInfo().getPriority() + " id:" + adnAdapter.getAdItemInfo().getAdId()
                    + " pid:" + adnAdapter.getAdItemInfo().getPlacementId()
                    + " demand:" + adnAdapter.getAdItemInfo().getDemand()
                    + " title:" + adnAdapter.getAdItemInfo().getTitle()
                    + " task:" + adEngine.getTaskId()
            );
        } else {
            isFilter = false;
            SdkLog.debug(TAG, "jump priority:" + adnAdapter.getAdItemInfo().getPriority() + (isSecondTry ? " 第二次" : " 第一次") + (adEngine.isPreload() ? " 来自preload" : "") + " adnId:" + adnAdapter.getAdnInfo().getAdnId() + " id:" + adnAdapter.getAdItemInfo().getAdId() + " pid:" + adnAdapter.getAdItemInfo().getPlacementId() + " demand:"
                    + adnAdapter.getAdItemInfo().getDemand() + " title:" + adnAdapter.getAdItemInfo().getTitle()
                    + " task:" + adEngine.getTaskId()
            );
        }
        return isFilter;
    }

    /**
     * 计算底价及其来源，结果按动态底价缓存
     */
    private static Pair<Double, Integer> computeFloorPrice(AdnAdapter adnAdapter, double dynamicFloorPrice) {
        // The pair cached under 1141 is reused only when 1142 holds the same dynamic floor, so
        // moving from -1 on one pass to 3.0 on another forces recomputation.
        Pair<Double, Integer> floorCacheValue = adnAdapter.getAdItemInfo().get(1141, null);
        if (floorCacheValue != null) {
            Double dynamicPriceCache = adnAdapter.getAdItemInfo().get(1142, null);
            if (dynamicPriceCache != null && dynamicPriceCache == dynamicFloorPrice) {
                RunLog.d("Noah-RuleEngine", TAG + " ,get max floor price, use cache value, adId: " + adnAdapter.getAdItemInfo().getAssetId());
                return floorCacheValue;
            }
        }
        //优先从规则获取，如果能够获取到，且满足条件，则使用规则结果
        if (isFloorPriceFromRuleEnabled(adnAdapter)) {
            Pair<Double, Integer> floorPriceFromRule = getFloorPriceFromRule(adnAdapter, dynamicFloorPrice);
            if (floorPriceFromRule != null) {
                adnAdapter.getAdItemInfo().put(1141, floorPriceFromRule);
                adnAdapter.getAdItemInfo().put(1142, dynamicFloorPrice);
                return floorPriceFromRule;
            }
        }
        //从广告源获取底价
        double priceThreshold = adnAdapter.getAdnInfo().getSspFloorPrice();
        int mark = NO_FLOOR_SOURCE;
        //对比从媒体侧传入的数据，并比较，取最大值
        double mediaFloorPrice = getClientFloorPrice(adnAdapter.getAdEngine());
        if (mediaFloorPrice > 0 && Double.compare(mediaFloorPrice, priceThreshold) > 0) {
            priceThreshold = mediaFloorPrice;
            mark = MEDIA_FLOOR_SOURCE;
        }

        //直客没有出底价或者出的比当前底价还低，可直接忽略
        if (dynamicFloorPrice > 0 && Double.compare(dynamicFloorPrice, priceThreshold) > 0) {
            priceThreshold = dynamicFloorPrice;
            mark = DYNAMIC_FLOOR_SOURCE;
        }
        // The result and the dynamic floor it was computed with are both cached, so the next call
        // with the same dynamic floor skips this work.
        Pair<Double, Integer> priceThresholdPair = new Pair<>(priceThreshold, mark);
        adnAdapter.getAdItemInfo().put(1141, priceThresholdPair);
        adnAdapter.getAdItemInfo().put(1142, dynamicFloorPrice);
        return priceThresholdPair;
    }


    /**
     * Evaluates the rule model "floor_price_model" under the engine's slot key with the request's
     * floor inputs; returns the number tagged RULE_FLOOR_SOURCE, or null when the service is
     * missing or disabled or the result is not a number, which makes computeFloorPrice fall back.
     */
    private static Pair<Double, Integer> getFloorPriceFromRule(AdnAdapter adnAdapter, double dynamicFloorPrice) {
        RuleEngineService ruleEngineService = ServiceRegistry.getRuleEngineService();
        if (ruleEngineService != null && ruleEngineService.isEnable()) {
            JSONObject data = new JSONObject();
            try {
                double adnOriFloorPrice = adnAdapter.getAdnInfo().getSspFloorPrice();
                double mediaFloorPrice = getClientFloorPrice(adnAdapter.getAdEngine());
                Map<String, String> appParams = adnAdapter.getAdEngine().getRequestInfo().appParams;
                String level = "";
                String tag = "";
                // Without appParams the user level and tag stay empty strings; a present map
                // lacking the keys yields null values instead.
                if (appParams != null) {
                    tag = appParams.get("user_tag");
                    level = appParams.get("user_level");
                }
                data.put("slot_key", adnAdapter.getAdnInfo().getSlotKey());
                data.put("cms_user_level", level);
                data.put("cms_user_tag", tag);
                data.put("adn_floor_price", adnOriFloorPrice);
                data.put("app_floor_price", mediaFloorPrice);
                data.put("hc_bid_floor_price", dynamicFloorPrice);
                data.put("adn_id", adnAdapter.getAdnInfo().getAdnId());
                data.put("placement_id", adnAdapter.getAdnInfo().getPlacementId());
                data.put("hc_account_id", adnAdapter.getAdItemInfo().getAccountId());
                data.put("hc_ad_source_type", adnAdapter.getAdSourceType());

                // -1 marks no value, and then the key is left out of the input.
                if (adnAdapter.getAdItemInfo().getSplSens() != -1) {
                    data.put("spl_sens", adnAdapter.getAdItemInfo().getSplSens());
                }

                RunLog.d("Noah-RuleEngine", TAG + " ,get max floor price from rule, input data: " + data);
            } catch (Throwable e) {
                // The catch only logs, so evaluation still runs with whatever fields were added
                // before the failure.
                RunLog.e("Noah-RuleEngine", TAG + " ,get max floor price from rule, input data error", e);
            }
            Object value = ruleEngineService.evaluate(adnAdapter.getAdEngine().getSlotKey(), "floor_price_model", data);
            if (value instanceof Number) {
                return new Pair<>(((Number)value).doubleValue(), RULE_FLOOR_SOURCE);
            } else {
                return null;
            }
        } else {
            Log.i("Noah-RuleEngine", "getMaxFloorPriceFromRuleEngine is disable");
        }
        return null;
    }

    private static boolean isFloorPriceFromRuleEnabled(AdnAdapter adnAdapter) {
        // Off unless the config for the engine's slot key is exactly 1; the config comes from
        // ServiceLocator's context rather than the engine's.
        return ServiceLocator.getAdContext().getSdkConfig().getIntConfig(adnAdapter.getAdEngine().getSlotKey(), "floor_price_from_rule_enable", 0) == 1;
    }

    /**
     * 媒体侧传入的底价
     */
    private static double getClientFloorPrice(AdEngine adEngine) {
        // Returns -1 when appParams or the key is missing or empty; otherwise whatever
        // NumberUtil.parseDouble produces.
        Map<String, String> appParams = adEngine.getRequestInfo().appParams;
        if (appParams != null && StringUtil.isNotEmpty(appParams.get(CLIENT_FLOOR_PRICE_KEY))) {
            String clientFloorPrice = appParams.get(CLIENT_FLOOR_PRICE_KEY);
            return NumberUtil.parseDouble(clientFloorPrice);
        }
        return -1;
    }

    /**
     * Builds string-valued floor stats for the chosen adapter. It reuses the pair cached under
     * 1141 without checking its dynamic floor, and computes and caches one only if none exists.
     * bidding_floor_filter falls back to "0" when the ad was never filtered.
     */
    public static Map<String, String> buildFloorPriceStats(List<AdnAdapter> adnAdapters, AdnAdapter selectedSingleAdnAdapter) {
        Map<String, String> info = new HashMap<>();
        double sspfloorPrice = selectedSingleAdnAdapter.getAdnInfo().getSspFloorPrice();
        double dynamicFloorPrice = getDynamicFloorPrice(adnAdapters);
        double mediaFloorPrice = getClientFloorPrice(selectedSingleAdnAdapter.getAdEngine());
        info.put("ssp_floor_price", String.valueOf(sspfloorPrice));
        info.put("dynamic_floor_price", String.valueOf(dynamicFloorPrice));
        info.put("media_floor_price", String.valueOf(mediaFloorPrice));
        Pair<Double, Integer> floorPriceAndSource = selectedSingleAdnAdapter.getAdItemInfo().get(1141, null);
        if (floorPriceAndSource == null) {
            floorPriceAndSource = computeFloorPrice(selectedSingleAdnAdapter, dynamicFloorPrice);
        }
        info.put("floor_price", String.valueOf(floorPriceAndSource.first));
        info.put("floor_price_from", String.valueOf(floorPriceAndSource.second));
        info.put("bidding_floor_filter", selectedSingleAdnAdapter.getAdItemInfo().get(1107, "0"));
        SdkLog.debug(TAG, "stat info:" + info.toString() + " ad：" + selectedSingleAdnAdapter.getAdItemInfo().getAssetId());
        return info;
    }
}
